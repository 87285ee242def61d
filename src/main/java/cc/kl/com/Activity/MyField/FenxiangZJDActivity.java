/*
 * Shows one user's shares as a paged list, filtered by the selected share type. It can also post
 * new shares and send comments on listed items. The owner is the "hyydlUserID" extra when present,
 * otherwise the logged-in user. getListData posts UserID, page number, page size and last request
 * ID to "/UserInfoShare/Show" and appends the result through FenxiangZJDAdapter; refresh() resets
 * paging and reloads. New shares go through UploadingFXActivity under request code 110, and
 * onActivityResult sends them with or without a picture. Item adapters call setSender and 准备评论 to
 * open the comment panel before onClick sends the text.
 */
package cc.kl.com.Activity.MyField;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.Liuying;

import android.content.Context;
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
import cc.kl.com.Activity.yuanquan.UploadingFXActivity;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Tools.UserHandlerManager;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

public class FenxiangZJDActivity extends ActivityBase implements View.OnClickListener {
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView recyclerView;
    private FenxiangZJDAdapter mAdapter;
    /**
     * Rows requested per page; refresh() builds each new Liuying page object with this size.
     */
    int pageSize = 30;
    /**
     * Paging state read by getListData for PageNo, PageSize and ReqID; the scroll listener
     * advances it, and refresh() replaces it with a fresh page 1.
     */
    Liuying page = new Liuying(1, pageSize);
    /**
     * Owner whose shares are listed and whom the bottom bar's chat, follow and meeting actions
     * target.
     */
    public int UserID=0;
    private LinearLayout fenxiang_ll;

    //外面发共享的黑布！
    private View editLayout;
    private View 隐藏键盘;
    private TextView 留言悄悄话发送;
    public EditText 留言悄悄话输入框;

    //底部的那个基友的东西。
    private View bottomBOX;
    private ImageView chat;//发起对话
    private ImageView jilu;//浏览记录
    private ImageView yinshen;//隐身浏览
    private ImageView jianzhi;//监督浏览者
    private ImageView tousu;//投诉浏览者


    //共享类型选择
    private ImageView fenxiang_gequ_iv;//歌曲
    private ImageView fenxiang_yingshi_iv;//影视
    private ImageView fenxiang_shuji_iv;//书籍
    private ImageView fenxiang_gouwu_iv;//淘宝
    private ImageView fenxiang_meishi_iv;//美食
    private ImageView fenxiang_lvyou_iv;//旅游

    //上传共享类型,默认为歌曲
    public static int ShareTyp=1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FenxiangZJDActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before findViewById() and initView() look up their views.
        addViewFillInRoot(R.layout.activity_fenxiang);

        // With "hyydlUserID" the page shows another user's shares and titles them with the
        // "UserName" extra; otherwise it shows the logged-in user's own.
        if(getIntent().hasExtra("hyydlUserID")) {
            UserID=getIntent().getIntExtra("hyydlUserID",0);
            setNavTitleText(getIntent().getStringExtra("UserName") +"的共享");
        }else{
            UserID = UserInfor.getUserID(this);
            setNavTitleText("我的共享");
        }
        setNavBackButton();
        // Reset here because the static value may still hold the type chosen in an earlier
        // instance.
        ShareTyp=1;
        findViewById();
        initView();

        // A non-zero "0" extra is compared with the logged-in ID: equal gives mode 1, different
        // gives mode 2, and a missing or zero extra gives mode 0 below.
        if (getIntent().getIntExtra("0", 0) != 0) {
            if (UserInfor.getUserID(this) == getIntent().getIntExtra("0", 0)) {
                getIntent().putExtra("mode", 1);//本人看自己
            } else {
                getIntent().putExtra("mode", 2);//外人看别人
            }
        }
        if (getIntent().getIntExtra("0", 0) == 0) {
            getIntent().putExtra("mode", 0);//本人看自己

            if(getIntent().getIntExtra("1",0)==1){
                // Posted to the view's queue so the popup is shown only once the activity's views
                // are attached, since showAsDropDown needs an anchor inside a window.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSelectImage(mTitleGroup,1);
                    }
                });
            }
        }


        getListData();
        //浮动组件～
        ImageView iv_message = (ImageView) findViewById(R.id.iv_message);
        ImageView iv_menu = (ImageView) findViewById(R.id.iv_menu);
        ImageView iv_home = (ImageView) findViewById(R.id.iv_home);
        // The float buttons get the "0" extra, not the profile owner taken from "hyydlUserID".
        Integer itUserId = getIntent().getIntExtra("0", 0);
        FloatButtonHelper floatButtonHelper = new FloatButtonHelper(this, itUserId);
        floatButtonHelper.getListener(iv_message, iv_menu, iv_home);

        // Cleared on entry so that onResume closes this screen only when the flag is set again
        // after this point.
        HuiyuanActivity.finish=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets another screen close this one by setting the shared static flag while it is in the
        // background.
        if(HuiyuanActivity.finish){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.留言悄悄话发送:
                // The EditText's tag holds the Integer position stored by 准备评论, so the comment is
                // routed to the item that opened the panel; blank or all-space text only shows a
                // snackbar.
                if (!留言悄悄话输入框.getText().toString().trim().equals("")) {
                    sender.缘圈评论((Integer)(留言悄悄话输入框.getTag()), 留言悄悄话输入框.getText().toString().trim());
                } else {
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
                }
                // Both send and dismiss hide the panel and restore the bottom bar, but only when
                // viewing another user, matching the visibility set in findViewById().
                隐藏键盘.setVisibility(View.GONE);
                if(getIntent().hasExtra("hyydlUserID")) bottomBOX.setVisibility(View.VISIBLE);
                hideInputMethodManager();
                break;
            case R.id.隐藏键盘:
                隐藏键盘.setVisibility(View.GONE);
                if(getIntent().hasExtra("hyydlUserID")) bottomBOX.setVisibility(View.VISIBLE);
                hideInputMethodManager();
                break;
            case R.id.fenxiang_gequ_iv:
                // clearSelect resets every icon to its plain image first, so the highlighted image
                // set next is the only one shown.
                clearSelect(1);
                fenxiang_gequ_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_gequ_pass));
                break;
            case R.id.fenxiang_yingshi_iv:
                clearSelect(2);
                fenxiang_yingshi_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_yingshi_pass));
                break;
            case R.id.fenxiang_shuji_iv:
                clearSelect(3);
                fenxiang_shuji_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_shuju_pass));
                break;
            case R.id.fenxiang_gouwu_iv:
                clearSelect(4);
                fenxiang_gouwu_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_gouwu_pass));
                break;
            case R.id.fenxiang_meishi_iv:
                clearSelect(5);
                fenxiang_meishi_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_meishi_pass));
                break;
            case R.id.fenxiang_lvyou_iv:
                clearSelect(6);
                fenxiang_lvyou_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_lvyou_pass));
                break;
            // Chat uses the name and photo address passed in by the caller, together with the
            // listed owner's ID.
            case R.id.iv_chat:
                String UserName = getIntent().getStringExtra("UserName");
                String phoneUrl = getIntent().getStringExtra("phoneUrl");
                UserHandlerManager.goChatActivity(this,UserID,UserName,phoneUrl);
                break;
            case R.id.iv_jilu:
                UserHandlerManager.guanzhu(this, UserID);
                break;
            case R.id.iv_yinshen:
                UserHandlerManager.约见(this, UserID);
                break;
            case R.id.iv_jianzhi:
                break;
            case R.id.iv_tousu:
                break;
        }
    }

    //切换共享类型并刷新
    public void clearSelect(int tag){
        // Tapping the type already selected does nothing, which avoids a needless reload;
        // otherwise the type is stored and the list reloads from page 1.
        if(ShareTyp==tag)return;
        ShareTyp=tag;
        fenxiang_gequ_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_gequ));
        fenxiang_yingshi_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_yingshi));
        fenxiang_shuji_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_shuji));
        fenxiang_gouwu_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_gouwu));
        fenxiang_meishi_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_meishi));
        fenxiang_lvyou_iv.setImageDrawable(getResources().getDrawable(R.mipmap.fenxiang_lvyou));
        refresh();
    }

    @Override
    protected void findViewById() {
        fenxiang_ll=(LinearLayout)findViewById(R.id.fenxiang_ll);
        // The type-selection strip starts hidden.
        fenxiang_ll.setVisibility(View.GONE);

        fenxiang_gequ_iv=(ImageView)findViewById(R.id.fenxiang_gequ_iv);
        fenxiang_yingshi_iv=(ImageView)findViewById(R.id.fenxiang_yingshi_iv);
        fenxiang_shuji_iv=(ImageView)findViewById(R.id.fenxiang_shuji_iv);
        fenxiang_gouwu_iv=(ImageView)findViewById(R.id.fenxiang_gouwu_iv);
        fenxiang_meishi_iv=(ImageView)findViewById(R.id.fenxiang_meishi_iv);
        fenxiang_lvyou_iv=(ImageView)findViewById(R.id.fenxiang_lvyou_iv);

        fenxiang_gequ_iv.setOnClickListener(this);
        fenxiang_yingshi_iv.setOnClickListener(this);
        fenxiang_shuji_iv.setOnClickListener(this);
        fenxiang_gouwu_iv.setOnClickListener(this);
        fenxiang_meishi_iv.setOnClickListener(this);
        fenxiang_lvyou_iv.setOnClickListener(this);


        留言悄悄话输入框 = (EditText) findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = (TextView) findViewById(R.id.留言悄悄话发送);
        editLayout = findViewById(R.id.editLayout);
        隐藏键盘 = findViewById(R.id.隐藏键盘);
        隐藏键盘.setOnClickListener(this);
        留言悄悄话发送.setOnClickListener(this);
        editLayout.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        // The swipe layout below also requests focus, and the last request made wins.
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new FenxiangZJDAdapter(this,recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the list cannot scroll further down. It does nothing while the page
                // number reads 1, or while a load is in progress as shown by the refresh spinner.
                if (!recyclerView.canScrollVertically(1)) {
                    if (page.getPageNo() == 1) return;
                    if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        // getListData reads the page number when it builds the request, so the
                        // request uses the current number and nextPage() only affects the next
                        // load.
                        getListData();
                        page.nextPage();
                    }
                }
            }
        });

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                refresh();
            }
        });
        bottomBOX=findViewById(R.id.bottomBOX);
        chat = (ImageView) findViewById(R.id.iv_chat);
        jilu= (ImageView) findViewById(R.id.iv_jilu);
        yinshen  = (ImageView) findViewById(R.id.iv_yinshen);
        jianzhi  = (ImageView) findViewById(R.id.iv_jianzhi);
        tousu  = (ImageView) findViewById(R.id.iv_tousu);

        chat.setOnClickListener(this);
        jilu.setOnClickListener(this);
        yinshen.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        tousu.setOnClickListener(this);

        // The bottom action bar is shown only when viewing another user's shares.
        if(getIntent().hasExtra("hyydlUserID")) bottomBOX.setVisibility(View.VISIBLE);
    }

    //下拉刷新
    protected void refresh() {
        // A new page object restarts at page 1 with no last request ID, and the adapter is emptied
        // so the reload replaces the list rather than appending.
        page = new Liuying(1, pageSize);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    @Override
    protected void initView() {
        //回到顶部
        View 回到顶部=findViewById(R.id.huishouye);
        回到顶部.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Smooth scroll to the first row of the list.
                recyclerView.smoothScrollToPosition(0);
            }
        });

    }

    private void getListData() {
        // Both callbacks stop the spinner that was started before the request; success also
        // updates the paging state from the response and appends its entity to the adapter.
        GHttpLoad<YuanQuanInfo> httpLoad = new GHttpLoad<YuanQuanInfo>("/UserInfoShare/Show", getBaseContext(), YuanQuanInfo.class) {
            @Override
            public void onErrorExecute() {
                //数据获取失败
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(YuanQuanInfo info) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(info);
                mAdapter.onDateChange(info.getEntity());
            }
        };
        httpLoad.addParam("UserID", UserID);
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        httpLoad.addParam("PageNo", page.getPageNo());
        httpLoad.addParam("PageSize", page.getPageSize());
        httpLoad.addParam("ReqID", page.getLastReqID());
        // The spinner doubles as a busy flag that the scroll listener checks, so it must be set
        // before the request starts.
        mSwipeLayout.setRefreshing(true);
        httpLoad.parallel();
    }




    //外面评论的发送者
    private FenxiangZJDItemAdapter sender;

    public FenxiangZJDItemAdapter getSender() {
        return sender;
    }

    public void setSender(FenxiangZJDItemAdapter sender) {
        this.sender = sender;
    }

    /**
     * Called from item adapters. The position is stored as the input's tag for onClick to read
     * back; the panel is shown, the bottom bar hidden, old text cleared, and the keyboard opened
     * with focus on the input.
     */
    public void 准备评论(Integer 输入内容所在PositionBox) {
        留言悄悄话输入框.setTag(输入内容所在PositionBox);
        隐藏键盘.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setText("");
        bottomBOX.setVisibility(View.GONE);
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();

    }

    ///////////////////////////////分享的东东！

    private CaptureUtil mCaptureUtil;

    /**
     * Opens the share editor with an empty image path, so the result can arrive as a text-only
     * share (result code 2).
     */
    public void jumpSendYuanQuanActivity() {
        Intent intent = new Intent(FenxiangZJDActivity.this, UploadingFXActivity.class);
        intent.putExtra("imagePath", "");
        startActivityForResult(intent, 110);
    }


    //选取并上传图片部分
    public void showSelectImage(View parent, int mode) {
        PopupWindow popWnd = new PopupWindow(this);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null);
        View quxiao_line = layout.findViewById(R.id.quxiao_line);
        View quxiao_btn = layout.findViewById(R.id.quxiao_btn);
        if (mode == 2) {
            quxiao_btn.setVisibility(View.GONE);
            quxiao_line.setVisibility(View.GONE);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch ((Integer) v.getTag()) {
                    case 0:
                        // Capture and pick both keep the CaptureUtil in a field so
                        // onActivityResult and onRequestPermissionsResult can forward results to
                        // it; when it finishes it clears itself and reloads the list.
                        mCaptureUtil = new CaptureUtil(FenxiangZJDActivity.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                        mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                            @Override
                            public void onExecute() {
                                mCaptureUtil = null;
                                refresh();
                            }
                        });

                        GSnackBar.make(v, "去拍照");
                        popWnd.dismiss();
                        break;
                    case 1:
                        mCaptureUtil = new CaptureUtil(FenxiangZJDActivity.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                        mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                            @Override
                            public void onExecute() {
                                mCaptureUtil = null;
                                refresh();
                            }
                        });
                        GSnackBar.make(v, "去选照片");
                        popWnd.dismiss();
                        break;
                    case 2:
                        popWnd.dismiss();
                        break;
                }
                // Once a picture is ready locally, its path is handed to the share editor under
                // request code 110, the same code handled in onActivityResult.
                if (mCaptureUtil != null) {
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String picPath) {
                            Intent intent = new Intent(FenxiangZJDActivity.this, UploadingFXActivity.class);
                            intent.putExtra("imagePath", picPath);
                            startActivityForResult(intent, 110);
                        }
                    });
                }
            }
        };
        LinearLayout llLinearLayout = (LinearLayout) layout.getChildAt(0);
        llLinearLayout.setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        // The popup's inner LinearLayout alternates text rows at even indices 0, 2, 4 with
        // dividers at odd indices 1 and 3, so each row gets tag i and the two dividers get a thin
        // height.
        for (int i = 0; i < 3; i++) {
            TextView textView = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2);
            textView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), textView);
            textView.setOnClickListener(onClickListener);
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt((i * 2) + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(this, (float) 1 / 720);
            }
        }
        popWnd.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        // Size and padding come from SetView.WindowsWidthMultiple, with factor 5/7.2 ≈ 0.694 for
        // width, 0.5 for height and 0.05 for the vertical padding.
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, (float) 5 / 7.2f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, (float) 5 / 10));
        popWnd.showAsDropDown(parent, 0, 0);
    }


    //不传照片
    public void postWZYaunQuan(Map<String, Object> map) {
        GHttpLoad<Integer> httpLoad = new GHttpLoad<Integer>("/UserInfoShare/Share", this, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                Evnotec.i("发送无文件返回的数据" + integer);

                refresh();
            }
        };
        httpLoad.addParam(map);
        httpLoad.addParam("ShareTyp",ShareTyp);
        httpLoad.addParam("UserID", UserInfor.getUserID(this));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        httpLoad.parallel();
    }

    ////////////////////////////各种回调!///////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so a pending capture or pick sees its camera or gallery result before
        // the share results below are handled.
        if (mCaptureUtil != null) {
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        }

        // Result 1 from the share editor means a picture share. It is sent through CaptureUtil
        // together with the text from the "msg" extra and the current type, creating a CaptureUtil
        // if no capture or pick left one in place.
        if (requestCode == 110 && resultCode == 1) {//带图片的共享
            Map<String, Object> 共享内容Map = new HashMap<>();
            共享内容Map.put("CText", data.getStringExtra("msg"));
            共享内容Map.put("ShareTyp",ShareTyp);
            if (mCaptureUtil == null) {
                mCaptureUtil = new CaptureUtil(FenxiangZJDActivity.this, SavePhoto2Service.WHERE_LiuYing);
            }

            mCaptureUtil.postFenxiang(共享内容Map);
            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                @Override
                public void onExecute() {
                    refresh();
                }
            });
        }

        // Result 2 means text only; ShareTyp is added inside postWZYaunQuan.
        if (requestCode == 110 && resultCode == 2) {//不带图片的共享
            Map<String, Object> map = new HashMap<>();
            map.put("CText", data.getStringExtra("msg"));
            postWZYaunQuan(map);
        }
        // Request code 111 only reloads the list, whatever the result code.
        if (requestCode == 111) {
            refresh();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mCaptureUtil != null) {
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
