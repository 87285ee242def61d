/*
 * Shows a paged list of photo posts for one user, or for everyone when intent extra "0" (a user
 * id) is 0, loaded from "/takephoto/show" into liuyingAdapter. onCreate stores a "mode" extra in
 * the activity's own intent (0 no user, 1 own posts, 2 another user's), and the adapter reads it
 * on every count and bind. Scroll, pull-to-refresh and photo upload all end in getListData, which
 * shares the page object and the refresh spinner as its in-flight flag. Comment sending goes
 * through the LiuyingItemAdapter registered with setSender after 准备评论 opens the input.
 */
package cc.kl.com.Activity.TakeThePhoto;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.Liuying;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.FloatButtonHelper;
import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.UploadingLiuyingNew;
import cc.kl.com.Tools.UserHandlerManager;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

public class SaveYingActivity extends ActivityBase implements View.OnClickListener{

    /**
     * Page size sent with every request; refresh builds a new page object with it, starting at
     * page 1.
     */
    int pageSize = 30;
    Liuying page = new Liuying(1,pageSize);
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView recyclerView;
    private liuyingAdapter mAdapter;
    private CaptureUtil mCaptureUtil;

    public EditText 留言悄悄话输入框;
    private View 隐藏键盘;
    private TextView 留言悄悄话发送;

    /**
     * Set from outside through setSender; onClick sends comments through it, so it must be set
     * before the send button is used.
     */
    private LiuyingItemAdapter sender;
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

        addViewFillInRoot(R.layout.activity_liuying);


        // Extra "1" is read here as a name String and at the mode block as an int flag. A Bundle
        // read of the wrong type returns the default, so a caller passing int 1 gets the plain
        // title "留影".
        setNavTitleText(getIntent().getStringExtra("1")==null?"留影":(getIntent().getStringExtra("1")+"的留影"));
        setNavBackButton();


        // findViewById must run first, because initView reads bottomBOX and the adapter is created
        // there.
        findViewById();

        initView();

        // The mode is put into the intent itself so that liuyingAdapter, which only holds the
        // activity, can read it. It is set before getListData, so the first notify already counts
        // rows with it.
        if (getIntent().getIntExtra("0",0)!=0) {
            if (UserInfor.getUserID(this) == getIntent().getIntExtra("0", 0) ) {
                getIntent().putExtra("mode", 1);//本人模式
            } else {
                getIntent().putExtra("mode", 2);//其他用戶模式
            }

        }else {
            // initView has just shown bottomBOX, because isMe is false for id 0. With no user it
            // is hidden here, since the buttons act on a user id.
            bottomBOX.setVisibility(View.GONE);
        }
        if ( getIntent().getIntExtra("0",0)==0) {
            getIntent().putExtra("mode", 0);
            if (getIntent().getIntExtra("1",0)==1){

                // Posting defers the popup until after onCreate returns and the views are
                // attached; a drop-down needs a laid-out anchor.
                recyclerView.post(new Runnable() {
                    public void run() {
                        showSelectImage(mTitleGroup);
                    }
                });


            }
        }

        getListData();
        ImageView 回收二 =findViewById(R.id.liuying_fab_huishou);
        ImageView 首页 =findViewById(R.id.liuying_fab_shouye);
        ImageView 消息 =findViewById(R.id.liuying_fab_xiaoxi);
        Integer id =   getIntent().getIntExtra("0",0);
        // The three floating buttons get their listeners from FloatButtonHelper, given the viewed
        // user id (0 when none).
        new FloatButtonHelper(this,id).getListener(回收二,首页,消息);
        // Reset so that onResume does not close this screen straight away because of a flag left
        // set earlier.
        HuiyuanActivity.finish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag shared with HuiyuanActivity; when it is set, this screen closes as soon as
        // it returns to the front.
        if (HuiyuanActivity.finish)
            finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.隐藏键盘:

                隐藏键盘.setVisibility(View.GONE);
                // Restores the action bar hidden by 准备评论, but only when viewing someone else:
                // hidden for the own profile or for no user.
                bottomBOX.setVisibility(isMe()||getIntent().getIntExtra("0",0)==0?View.GONE:View.VISIBLE);
                hideInputMethodManager();
                break;

            case R.id.留言悄悄话发送:

                String text = 留言悄悄话输入框.getText().toString().trim();
                // A blank or whitespace-only entry shows a notice and sends nothing. The keyboard
                // is hidden either way.
                if (text.equals("")) {
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");

                } else {
                    // The tag is the Integer stored by 准备评论, naming the item the comment belongs
                    // to.
                    sender.留影评论((Integer) 留言悄悄话输入框.getTag(), text);

                }


                隐藏键盘.setVisibility(View.GONE);
                bottomBOX.setVisibility(isMe()||getIntent().getIntExtra("0",0)==0?View.GONE:View.VISIBLE);
                hideInputMethodManager();

                break;

            case R.id.chat:
                // The other user's id, name and extra "2" are passed straight from the launching
                // intent.
                UserHandlerManager.goChatActivity(this,getIntent().getIntExtra("0",0),getIntent().getStringExtra("1"),getIntent().getStringExtra("2"));

                break;
            case R.id.jilu:

                UserHandlerManager.guanzhu(this,getIntent().getIntExtra("0",0));
                break;
            case R.id.jianzhi:
                UserHandlerManager.showInputDialog(this, getIntent().getIntExtra("0",0),"点我输入留言内容！",1);
                break;
            case R.id.tousu:
                UserHandlerManager.qiaoQiaoHua(this,getIntent().getIntExtra("0",0));
                break;
            case R.id.yinshen:
                UserHandlerManager.约见(this,getIntent().getIntExtra("0",0));
                break;

        }
    }




    @Override
    protected void findViewById() {
        留言悄悄话输入框 =(EditText)findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 =(TextView)findViewById(R.id.留言悄悄话发送);
        editLayout =findViewById(R.id.editLayout);
        隐藏键盘 =  findViewById(R.id.隐藏键盘) ;
        隐藏键盘.setOnClickListener(this);
        留言悄悄话发送 .setOnClickListener(this);
        editLayout.setOnClickListener(this);
        recyclerView = (RecyclerView)findViewById(R.id.recycleView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new liuyingAdapter(this,recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list is at its bottom edge. More is
                // loaded only past page 1, while the last response reported another page and no
                // request is pending.
                if (!recyclerView.canScrollVertically(1)) {
                    // Within one call, getListData reads the page number before nextPage advances
                    // it, so the request uses the current number.
                    if (page.getPageNo()!=1&&page.hasNextPage()&&!mSwipeLayout.isRefreshing()){

                        getListData();
                        page.nextPage();

                    }
                }
            }
        });

        //region SwipeLayout
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh();
            }
        });

        bottomBOX = findViewById(R.id.bottomBOX);
        chat = (ImageView)findViewById(R.id.chat);
        jilu = (ImageView)findViewById(R.id.jilu);
        yinshen = (ImageView)findViewById(R.id.yinshen);
        jianzhi = (ImageView)findViewById(R.id.jianzhi);
        tousu = (ImageView)findViewById(R.id.tousu);
        chat.setOnClickListener(this);
        jilu.setOnClickListener(this);
        yinshen.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        tousu.setOnClickListener(this);
        //endregion




    }

    /**
     * False when no user id was passed, so the all-users list never counts as the own profile.
     */
    public boolean isMe(){

        int id = getIntent().getIntExtra("0",0);

        return id!=0&&id==UserInfor.getUserID(getBaseContext());

    }

    protected void refresh() {

        // A new page object comes before clearing, so the request starts again at page 1.
        // removeAllData tells the list that its rows are gone, so it never binds a cleared row.
        page = new Liuying(1,pageSize);
        mAdapter.removeAllData();
        getListData();
    }

    @Override
    protected void initView() {

        findViewById(R.id.huishouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                            recyclerView.smoothScrollToPosition(0);

            }
        });
        // The return-to-top button is made visible and placed with margins taken as fractions
        // through SetView.
        findViewById(R.id.huishouye).setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams)findViewById(R.id.huishouye).getLayoutParams()).setMargins(0, 0,
                SetView.WindowsWidthMultiple(getBaseContext(),0.045833334f),SetView.WindowsWidthMultiple(getBaseContext(),0.111111111f)
        );

        // This runs before the mode block in onCreate, which may hide the bar again when no user
        // id is present.
        bottomBOX.setVisibility(isMe()?View.GONE:View.VISIBLE);
    }

    /**
     * Each call starts a request for the current page. The spinner is turned on before dispatch
     * and off in both callbacks, and the scroll listener treats a spinning layout as a request
     * still pending.
     */
    private void getListData() {
        GHttpLoad<Liuying> load = new GHttpLoad<Liuying>("/takephoto/show",getBaseContext(),  Liuying.class) {
            @Override
            public void onErrorExecute() {

                mSwipeLayout.setRefreshing(false);//刷新结束
            }
            @Override
            public void postExecute(Liuying obj) {
                mSwipeLayout.setRefreshing(false);//刷新结束

                // Page info from the response is stored before rows are appended, so the next
                // scroll check sees whether another page exists.
                page.setPageInfo(obj);
                // Rows are appended, not replaced; refresh clears the adapter before its own
                // request.
                mAdapter.onDateChange(obj.getEntity());//返回数据集合
            }
        };
        load.addParam("PageNo",page.getPageNo());
        load.addParam("PageSize",page.getPageSize());
        // ReqID comes from the page object, taken from the previous response by setPageInfo.
        load.addParam("ReqID",page.getLastReqID());
        // UserID 0 asks for the list without a user filter, matching the mode 0 screen.
        load.addParam("UserID",getIntent().getIntExtra("0",0));
        load.addParam("AuthCode",UserInfor.getAuthCode(getBaseContext()));

        mSwipeLayout.setRefreshing(true);//启动刷新
        load.parallel();
    }

    public LiuyingItemAdapter getSender() {
        return sender;
    }

    public void setSender(LiuyingItemAdapter sender) {
        this.sender = sender;

    }

    /**
     * Opens the comment input for one post: the tag is kept on the EditText for the send button,
     * the overlay that hides the keyboard is shown, the action bar is hidden, old text is cleared
     * and the keyboard is raised.
     */
    public void 准备评论(Integer tag){

        留言悄悄话输入框.setTag(tag);
        隐藏键盘.setVisibility(View.VISIBLE);
        bottomBOX.setVisibility(View.GONE);
        留言悄悄话输入框.setText("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();

    }

    /**
     * Popup with three choices, take a photo, pick one or cancel. A chosen image opens
     * UploadingLiuyingNew with request code 110, and a finished upload clears mCaptureUtil and
     * refreshes the list.
     */
    public void showSelectImage(View v){
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout popupLayout = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_selectimage, null);

        popupLayout.getChildAt(0).setPadding(0,SetView.WindowsWidthMultiple(this,0.05f),0,SetView.WindowsWidthMultiple(this,0.05f));

        // The popup's inner LinearLayout alternates button and divider. Button i sits at child 2i
        // and divider i at 2i+1; for i=1 the button is child 2 and the divider is child 3. Only
        // i<2 has a divider, so children 1 and 3.
        for (int i = 0; i <3 ; i++) {
            TextView mButton =  (TextView) ((LinearLayout)popupLayout.getChildAt(0)).getChildAt(0+i*2);
            // The index is stored as the tag so one shared listener can tell the buttons apart by
            // switch.
            mButton.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.05f),mButton);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch ((int)v.getTag()){
                        case 0:
                            mCaptureUtil =new CaptureUtil(SaveYingActivity.this,CaptureUtil.MODE_CAPTURE,SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(v,"去拍照");
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil =new CaptureUtil(SaveYingActivity.this,CaptureUtil.MODE_PICK,SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(v,"去选照片");
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }




                    // Cancel creates no helper, so this only binds the image callback when a
                    // capture or pick helper exists, including one left from an earlier choice.
                    if(mCaptureUtil!=null){
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String uri) {
                                Intent intent = new Intent(SaveYingActivity.this, UploadingLiuyingNew.class);
                                intent.putExtra("imagePath", uri);
                                // Code 110 is matched in onActivityResult to post the upload.
                                startActivityForResult(intent, 110);


                            }
                        });
                    }

                }
            });

            if (i<2)
                ((LinearLayout.LayoutParams)((LinearLayout)popupLayout.getChildAt(0)).getChildAt(1+i*2).getLayoutParams()).height = SetView.WindowsWidthMultiple(this,0.0013888889f);
        }

        popWnd.setOutsideTouchable(true); //设置使得external outside类型的事件能被focusable的窗口得到;

        popWnd.setBackgroundDrawable(new BitmapDrawable());//设置窗口背景，使得 back级生效;
        popWnd.setContentView(popupLayout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(this,0.69444444444444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this,0.5f));
        popWnd.showAsDropDown(v,0,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes first to the capture helper so that it can handle its own camera or
        // gallery request codes.
        if (mCaptureUtil!=null)
            mCaptureUtil.onActivityResult(requestCode,resultCode,data);
        // Result code 1 from the upload screen carries the photo fields. They are posted through
        // the same helper, whose post-execute listener then clears it and refreshes.
        if (requestCode==110&&resultCode==1&&mCaptureUtil!=null){
            Map<String ,Object> params = new HashMap<>();
            params.put("PhotoInfo",data.getStringExtra("PhotoInfo"));
            params.put("PhotoWhere",data.getStringExtra("PhotoWhere"));
            params.put("PhotoDo",data.getStringExtra("PhotoDo"));
            mCaptureUtil.postLiuying(params);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the helper that asked for them; with no helper pending, they
        // are ignored.
        if (mCaptureUtil!=null)
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
