/*
 * Shows one user's photo album as a full-size pager over a horizontal thumbnail strip, with an
 * action bar for someone else's album and a comment input overlay. onCreate builds the screen,
 * wires the views, then fetches the photo list from /user/UserPhoto. The result fills both the
 * thumbnail adapter and one PhotoAlbumListFragment per photo. The pager and strip stay in step
 * through currenttab: a thumbnail tap moves the pager, and a page change moves the strip highlight
 * and the page label. Fragments call set发送评论的页面 to open the input overlay, and the send button
 * hands the text back to that fragment.
 */
package cc.kl.com.Activity.Album;

import cc.kl.com.Tools.KlStringUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Tools.UserHandlerManager;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evnotec.online.gAdapter.GFragmentViewPagerAdapter;
import evnotec.online.gViews.GSnackBar;
import evnotec.online.gViews.GViewPager;

public class PhotoAlbum extends ActivityBase implements View.OnClickListener {


    private GViewPager fragmentPager;
    private RecyclerView recyclerView;
    private PhotoAlbumAdapter mAdapter;
    /**
     * Index of the page shown in the pager; the delete button uses it to pick its fragment, and
     * onPageSelected uses it to skip repeat updates.
     */
    int currenttab=0;
    private TextView 页码;
    private View shanchu;
    private TextView 留言悄悄话发送;
    private EditText 留言悄悄话输入框;
    private View 隐藏键盘;
    private View editLayout;
    private View bottomBOX;
    private ImageView chat;
    private ImageView jilu;
    private ImageView yinshen;
    private ImageView jianzhi;
    private ImageView tousu;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_photoalbum);
        // The title uses "我" when extra "2" equals the signed-in user's ID, otherwise the name
        // from extra "1".
        setNavTitleText((getIntent().getIntExtra("2",0)==UserInfor.getUserID(this)?"我":getIntent().getStringExtra("1"))+"的相册");
        setNavBackButton();
        setResult(555);

        // Order matters: findViewById must run before initView, which reads bottomBOX, and
        // initView creates mAdapter and fragmentPager, which UserPhoto's result uses.
        findViewById();
        initView();
        UserPhoto();


    }

    @Override
    protected void findViewById() {
        页码 =(TextView)findViewById(R.id.页码);
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(),0.03888889f),页码);
        留言悄悄话输入框 = (EditText)findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = (TextView)findViewById(R.id.留言悄悄话发送);
        editLayout = findViewById(R.id.editLayout);
        隐藏键盘 = findViewById(R.id.隐藏键盘);
        隐藏键盘.setOnClickListener(this);
        留言悄悄话发送.setOnClickListener(this);
        editLayout.setOnClickListener(this);

        bottomBOX = findViewById(R.id.bottomBOX);
        chat = (ImageView) findViewById(R.id.chat);
        jilu = (ImageView) findViewById(R.id.jilu);
        yinshen = (ImageView)findViewById(R.id.yinshen);
        jianzhi = (ImageView)findViewById(R.id.jianzhi);
        tousu = (ImageView)findViewById(R.id.tousu);
        chat.setOnClickListener(this);
        jilu.setOnClickListener(this);
        yinshen.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        tousu.setOnClickListener(this);

    }
    /**
     * True only for a nonzero extra "2" equal to the signed-in user's ID, so a missing ID (default
     * 0) never counts as the own album.
     */
    public boolean isMe(){
        int ID=getIntent().getIntExtra("2",0);
        return ID!=0&&ID==UserInfor.getUserID(getBaseContext());
    }
    @Override
    protected void initView() {
        shanchu = findViewById(R.id.shanchu);
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoAlbumListFragment)((GFragmentViewPagerAdapter)fragmentPager.getAdapter()).getItem(currenttab)).删除一张照片();
            }
        });

        // The own album hides the action bar; both branches keep the delete button hidden.
        if (isMe()){
            shanchu.setVisibility(View.GONE);//右上角删除按钮   隐藏
            bottomBOX.setVisibility(View.GONE);
        }else{
            shanchu.setVisibility(View.GONE);//右上角删除按钮   隐藏
            bottomBOX.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.yemashanchuLP).getLayoutParams().width=SetView.WindowsWidthMultiple(getBaseContext(),0.9166667f); //set页码删除那一栏的大小
        fragmentPager=(GViewPager)findViewById(R.id.fragmentPager);
        // Paging is turned off here and back on at the end of initGviewpager, after the page
        // listener is attached.
        fragmentPager.setScrollable(false);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)recyclerView.getLayoutParams();
        layoutParams.height=SetView.WindowsWidthMultiple(getBaseContext(),0.23055555f);      //set下方小图的高度
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter=new PhotoAlbumAdapter(getBaseContext(),recyclerView));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A thumbnail's position is also its page index, since the strip and the pages are built
        // from the same list in the same order.
        mAdapter.setOnSelectListener(new PhotoAlbumAdapter.selectListener() {                 //小图视图任一图片点击事件
            @Override
            public void onSelect(int position, Map<String, Object> data) {
                fragmentPager.setCurrentItem(position);
            }
        });

        initGviewpager();
    }

    protected  void initGviewpager(){
        fragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item and returns when it equals currenttab, which
                // skips re-selecting the strip when nothing changed. For page index 2 of 5 the
                // label becomes "第3张  共5张".
                int pos=fragmentPager.getCurrentItem();
                if (pos==currenttab) {
                    return;
                }
                mAdapter.setSelection(pos);
                currenttab=fragmentPager.getCurrentItem();
                页码.setText("第"+(pos+1)+"张  共"+fragmentPager.getAdapter().getCount()+"张");
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to five pages on each side of the current one alive, so nearby photo fragments
        // are not rebuilt when swiping back.
        fragmentPager.setOffscreenPageLimit(5);
        fragmentPager.setScrollable(true);
    }

    /**
     * Sends extra "2" as UserID and rebuilds the strip, pager and label in postExecute.
     */
    public void UserPhoto(){                 //获取用户相册
        GHttpLoad<List> load=new GHttpLoad<List>("/user/UserPhoto",getBaseContext(),List.class){
            @Override
            public void postExecute(List listmap) {
                // A null result leaves the screen as it is.
                if (listmap==null){
                    return;
                }
                // An empty album clears the strip, hides the pager and delete button, and shows
                // "第0张  共0张".
                if (listmap.size()==0){
                    mAdapter.removeAllData();
                    mAdapter.onDateChange(listmap);
                    fragmentPager.setVisibility(View.GONE);
                    shanchu.setVisibility(View.GONE);
                    页码.setText("第0张  共0张");
                    return;
                }
                // onDateChange appends, so the old thumbnails are removed first; otherwise a
                // reload would show each photo twice.
                mAdapter.removeAllData();
                mAdapter.onDateChange(listmap);
                List<Fragment> fragments=new ArrayList<>();

                for (int i = 0;i < listmap.size(); i++) {
                    Map<String,Object> map=(Map<String, Object>)listmap.get(i);
                    // A photo without PhotoID gets id "0", so parseInt yields 0 for it.
                    String id="0";
                    if (map.get("PhotoID")!=null) {
                        id = KlStringUtil.idText(map.get("PhotoID"));
                    }
                    fragments.add(PhotoAlbumListFragment.newInstance(Integer.parseInt(id),map,PhotoAlbum.this));
                }
                // currenttab is reset along with the new adapter, so the label starts at the first
                // photo, e.g. "第1张  共3张" for three photos.
                fragmentPager.setCurrentItem(0);
                currenttab=0;
                fragmentPager.setAdapter(new GFragmentViewPagerAdapter(getSupportFragmentManager(),fragments));
                页码.setText("第"+(currenttab+1)+"张  共"+fragmentPager.getAdapter().getCount()+"张");
                // The "first" marker is written into this activity's intent, so only the first
                // successful load jumps to the start index in extra "0"; later reloads stay on the
                // first photo.
                if (getIntent().getStringExtra("first")==null){
                    getIntent().putExtra("first","yeah");
                    fragmentPager.setCurrentItem(getIntent().getIntExtra("0",0));
                }
            }
        };
        load.addParam("UserID",getIntent().getIntExtra("2",0));
        load.parallel();
    }

    @Override
    public void onClick(View v) {
        // Each action-bar button passes extra "2" to UserHandlerManager as the target user's ID.
        switch (v.getId()){
            case R.id.chat:
                String username=getIntent().getStringExtra("1");
                UserHandlerManager.goChatActivity(this,getIntent().getIntExtra("2",0),username,getIntent().getStringExtra("4"));
                break;
            case R.id.jilu:
                UserHandlerManager.guanzhu(this,getIntent().getIntExtra("2",0));
                break;
            case R.id.yinshen:
                UserHandlerManager.约见(this,getIntent().getIntExtra("2",0));
                break;
            case R.id.jianzhi:
                UserHandlerManager.showInputDialog(this,getIntent().getIntExtra("2",0),"点我输入留言内容！",1);
                break;
            case R.id.tousu:
                UserHandlerManager.qiaoQiaoHua(this,getIntent().getIntExtra("2",0));
                break;
            // Closes the input overlay and restores the bar as initView set it: hidden on the own
            // album, shown otherwise.
            case R.id.隐藏键盘:
                隐藏键盘.setVisibility(View.GONE);
                bottomBOX.setVisibility(isMe()?View.GONE:View.VISIBLE);                                        //显示聊天和评论条
                hideInputMethodManager();
                break;
            case R.id.留言悄悄话发送:
                String content=留言悄悄话输入框.getText().toString().trim();
                // Trimmed text that is empty only shows a snackbar; the overlay and keyboard close
                // in either case.
                if (content.equals("")){
                    GSnackBar.make(留言悄悄话输入框,"发送内容不能为空");
                }else{
                    发送评论的页面.评论(content);
                }
                隐藏键盘.setVisibility(View.GONE);
                bottomBOX.setVisibility(isMe()?View.GONE:View.VISIBLE);                                        //显示聊天和评论条
                hideInputMethodManager();
                break;
        }
    }
    /**
     * Fragment that last opened the input overlay; send passes the text to its 评论 method, so it
     * has to be set through set发送评论的页面 first.
     */
    private PhotoAlbumListFragment 发送评论的页面;

    /**
     * Shows 隐藏键盘, hides the action bar, clears the field and brings up the keyboard with the caret
     * at the end.
     */
    public void set发送评论的页面(PhotoAlbumListFragment 发送评论的页面) {
        this.发送评论的页面 = 发送评论的页面;
        隐藏键盘.setVisibility(View.VISIBLE);
        bottomBOX.setVisibility(View.GONE);
        留言悄悄话输入框.setText("");
        留言悄悄话输入框.setHint("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
        留言悄悄话输入框.setSelection(留言悄悄话输入框.length());
    }

    public void set发送评论的页面(PhotoAlbumListFragment 发送评论的页面,String name) {
        this.发送评论的页面 = 发送评论的页面;
        隐藏键盘.setVisibility(View.VISIBLE);
        bottomBOX.setVisibility(View.GONE);
        留言悄悄话输入框.setText("@"+name+"："+"");
        留言悄悄话输入框.setHint("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
        留言悄悄话输入框.setSelection(留言悄悄话输入框.length());
    }
}
