/*
 * Shows a scrolling, paged list of moments loaded from the server, with pull-to-refresh, load-more
 * at the bottom, a comment input bar, and popups for posting new entries with or without a photo.
 * At creation the intent extras set the title, a "mode" extra, the bottom menu and whether the
 * image picker opens at once; then getListData sends a GHttpLoad request and hands the result to
 * mAdapter. Page state in page, the static showType and the in-progress mCaptureUtil are shared
 * between the list requests, the popups and the activity-result callbacks. Posting leaves through
 * request code 110 and returns in onActivityResult, which sends the post and then calls refresh.
 */
package cc.kl.com.Activity.yuanquan;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.FloatButtonHelper;
import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Tools.UserHandlerManager;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

/**
 * A single onClick switch serves every view in the comment bar and the bottom menu that registers
 * this activity as its listener.
 */
public class Yuanquan extends ActivityBase implements View.OnClickListener {
    /**
     * Selects the list endpoint and the UserID parameter in getListData: 2 means the current
     * user's own moments, any other value means the user in the "hyydlUserID" extra. It is static,
     * so every instance and any other class share one value, and initView puts it back to 1 each
     * time a screen is created.
     */
    public static int showType=1;
    private SwipeRefreshLayout mSwipeLayout;
    private View editLayout;
    /**
     * Its tag holds the Integer id stored by 准备评论; the send case in onClick reads it back together
     * with the trimmed text.
     */
    public EditText 留言悄悄话输入框;
    private TextView 留言悄悄话发送;
    private View 隐藏键盘;
    private YuanQuanAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayout nsPRBottom;//下部菜单栏
   private ImageView jilu;//时光
   private ImageView yinshen;//隐身说
    private ImageView chat;//聊天
    private ImageView jianzhi;//简直
    private ImageView tousu;//投诉
    /**
     * Stays null until setSender is called; the send case in onClick calls 缘圈评论 on it.
     */
    private YuanquanItemAdapter sender;

    /**
     * Adds no extras, so "0" reads as 0 and the screen opens in mode 0 with the default title.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Yuanquan.class);
        context.startActivity(starter);
    }

    /**
     * Each request asks for 30 entries; page starts at page 1 and is replaced by refresh.
     */
    int pageSize = 30;
    YuanQuanInfo page = new YuanQuanInfo(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        // When the String extra "1" is present it supplies the name in the title; without it the
        // fixed own-circle title is used.
        setNavTitleText(getIntent().getStringExtra("1") == null ? "我的缘圈" : getIntent().getStringExtra("1") + "的缘圈");
        if (getIntent().hasExtra("classFrom")) {
            // hasExtra is checked first, so equals is never called on a null value from
            // getStringExtra.
            if (getIntent().getStringExtra("classFrom").equals("HuiyuanYuandiList")){
                setNavTitleText(getIntent().getStringExtra("UserName") + "的缘圈");
            }
        }

        setNavBackButton();
        // findViewById must run before initView, because initView registers listeners on jilu,
        // yinshen, chat, jianzhi and tousu, which are only assigned in findViewById.
        findViewById();
        initView();
        // Example: the current user id is 42. Extra "0" = 42 gives mode 1, extra "0" = 57 gives
        // mode 2, and a missing extra reads as 0 and gives mode 0 in the next block.
        if (getIntent().getIntExtra("0", 0) != 0) {
            /*     会员界面点弹窗时候，传过来的是用户的USERID  当等于自己的时候，置为1
            否者置为2
            */
            if (UserInfor.getUserID(this) == getIntent().getIntExtra("0", 0)) getIntent().putExtra("mode", 1);
            else {
                getIntent().putExtra("mode", 2);
            }
        }
        if (getIntent().getIntExtra("0", 0) == 0) {
            getIntent().putExtra("mode", 0);
            /**
             *    为1时自动弹出添加缘圈的选择框
             */

            if (getIntent().getIntExtra("1", 0) == 1) {
                // Posting delays the popup until the message queue runs, after the window is
                // attached; a PopupWindow shown before that can fail for lack of a window token.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSelectImage(mTitleGroup, 1);
                    }
                });
            }
        }

        // First load, for page 1.
        getListData();
        ImageView weixinButton = findViewById(R.id.tag9);
        ImageView guanzhuButton = findViewById(R.id.tag8);
        ImageView yuejianButton = findViewById(R.id.tag7);
        Integer id = getIntent().getIntExtra("0", 0);

        new FloatButtonHelper(this, id).getListener(weixinButton, guanzhuButton, yuejianButton);
        // Cleared at creation so that an old true value does not close this new screen in
        // onResume; only a true set while this screen is in the background closes it.
        HuiyuanActivity.finish = false;


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish)
            finish();
    }

    //当这个页面是用户看别人的时候，发起约人来见拨打电话等等功能
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.隐藏键盘:
                隐藏键盘.setVisibility(View.GONE);
                hideInputMethodManager();
                break;
            case R.id.留言悄悄话发送:
                // Empty or whitespace-only text shows a snackbar and sends nothing. Either way the
                // overlay is hidden and the keyboard is closed afterwards.
                if (!留言悄悄话输入框.getText().toString().trim().equals("")) {
                    sender.缘圈评论((Integer) 留言悄悄话输入框.getTag(), 留言悄悄话输入框.getText().toString().trim());

                } else {
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
                }
                隐藏键盘.setVisibility(View.GONE);
                hideInputMethodManager();
                break;
            // Registering a listener makes this view clickable, so taps on the bar are taken here
            // instead of reaching the views behind it.
            case R.id.editLayout:
                break;
            case R.id.简直:
                // Each bottom-menu case passes the "hyydlUserID" extra, which reads as 0 when the
                // intent lacks it.
                UserHandlerManager.showInputDialog(this, getIntent().getIntExtra("hyydlUserID", 0), "点我输入留言内容！", 1);
                break;
            case R.id.时光:
                UserHandlerManager.guanzhu(this, getIntent().getIntExtra("hyydlUserID", 0));
                break;
            case R.id.聊天:
                UserHandlerManager.goChatActivity(this, getIntent().getIntExtra("hyydlUserID", 0), getIntent().getStringExtra("UserName"), getIntent().getStringExtra("phoneUrl"));

                break;
            case R.id.投诉:
                UserHandlerManager.qiaoQiaoHua(this, getIntent().getIntExtra("hyydlUserID", 0));
                break;
            case R.id.隐身说:
                UserHandlerManager.约见(this, getIntent().getIntExtra("hyydlUserID", 0));
                break;

        }

    }

    @Override
    protected void findViewById() {
        留言悄悄话输入框 = findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = findViewById(R.id.留言悄悄话发送);
        editLayout = findViewById(R.id.editLayout);
        隐藏键盘 = findViewById(R.id.隐藏键盘);
        隐藏键盘.setOnClickListener(this);
        留言悄悄话发送.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // The RecyclerView asks for focus, then mSwipeLayout asks after it, so the swipe layout
        // ends up focused and the EditText does not take the first focus.
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new YuanQuanAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false only when the list cannot move further down, so
                // this is true at the bottom.
                boolean isBottom = !recyclerView.canScrollVertically(1);
                if (isBottom) {
                    // A request in flight sets the spinner at 285, and isRefreshing then blocks a
                    // second load. getListData reads the page number into its parameters before
                    // nextPage advances it.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        getListData();
                        page.nextPage();

                    }
                }
            }
        });
        // Assigned after the scroll listener is added; the listener reads it only when a scroll
        // happens, after this line has run.
        mSwipeLayout = findViewById(R.id.swipe_container);

        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        nsPRBottom = findViewById(R.id.ns_p_r_bottom);
        jilu = findViewById(R.id.时光);
       yinshen = findViewById(R.id.隐身说);
       chat = findViewById(R.id.聊天);
        jianzhi = findViewById(R.id.简直);
      tousu =findViewById(R.id.投诉);
    }

    /**
     * Starts over: a new page-1 state, an emptied adapter, then a new request. Posts and finished
     * capture flows call it to show the new entry.
     */
    protected void refresh() {
        page = new YuanQuanInfo(1, pageSize);
        mAdapter.removeAllData();
        getListData();
    }

    @Override
    protected void initView() {

        // The floating button scrolls the list back to the first item.
        findViewById(R.id.huishouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        findViewById(R.id.huishouye).setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) findViewById(R.id.huishouye).getLayoutParams()).setMargins(0, 0, SetView.WindowsWidthMultiple(getBaseContext(), 0.045833334f), SetView.WindowsWidthMultiple(getBaseContext(), 0.21111111f));
        /**
         *                 从别人的缘圈进入时显示底部菜单栏
         */
        if (getIntent().hasExtra("classFrom")) {
            if (getIntent().getStringExtra("classFrom").equals("HuiyuanYuandiList")) {
                nsPRBottom.setVisibility(View.VISIBLE);
            }
        }
        jilu.setOnClickListener(this);
        yinshen.setOnClickListener(this);
        chat.setOnClickListener(this);
        jianzhi.setOnClickListener(this);
        tousu.setOnClickListener(this);
        // Sets the endpoint choice back to the one for another user's list for every new screen.
        showType=1;
    }

    private void getListData() {
        String url;
        // && binds tighter than ||, so this reads as (classFrom is HuiyuanYuandiList) or (showType
        // is 2); either one picks /UserMoment/Show.
        if (getIntent().hasExtra("classFrom") && getIntent().getStringExtra("classFrom").equals("HuiyuanYuandiList") || showType == 2) {
            url = "/UserMoment/Show";
        } else {
            url = "/UserMoment/ShowUrsf";
        }

        // Both callbacks stop the spinner. On success the server's paging data goes into page
        // first, then its entity list goes to the adapter.
        GHttpLoad<YuanQuanInfo> load = new GHttpLoad<YuanQuanInfo>(url, getBaseContext(), YuanQuanInfo.class) {


            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(YuanQuanInfo infoes) {
                mSwipeLayout.setRefreshing(false);


                page.setPageInfo(infoes);
                mAdapter.onDateChange(infoes.getEntity());
            }
        };

        load.addParam("ByUserID", UserInfor.getUserID(this));
        // With showType 2 the current user's own id is sent; otherwise the "hyydlUserID" extra is
        // sent, or -999 when the intent lacks it.
        if (showType ==2)   load.addParam("UserID", UserInfor.getUserID(this));
        else   load.addParam("UserID", getIntent().getIntExtra("hyydlUserID", -999));

        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        // ReqID comes from the paging state that setPageInfo filled in the last response.
        load.addParam("ReqID", page.getLastReqID());
        // Set before sending, so the bottom-scroll check at 190 holds back any other load until a
        // callback clears it.
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }


    //点击一个Item的评论的时候调用的方法
    public void 准备评论(Integer 被人点击的usereID) {
        留言悄悄话输入框.setTag(被人点击的usereID);
        隐藏键盘.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setText("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();

    }

    /**
     * Opens the upload screen with an empty image path under request code 110; onActivityResult
     * handles what comes back.
     */
    public void jumpSendYuanQuanActivity() {
        Intent intent = new Intent(this, UploadingYuanQuanActivity.class);
        intent.putExtra("imagePath", "");
        startActivityForResult(intent, 110);
    }

    /**
     * The popup's first child is a LinearLayout whose even children 0, 2 and 4 are the three
     * options and whose odd children 1 and 3 are dividers. Example: i = 1 tags child 2 with 1
     * (pick photo) and sizes divider child 3. With 来源 2 the cancel button and its line are hidden.
     */
    public void showSelectImage(View parent, int 来源) {
        final PopupWindow popWnd = new PopupWindow(this);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        FrameLayout inflate = (FrameLayout) mLayoutInflater.inflate(R.layout.dialog_selectimage, null);
        View quxiao_line = inflate.findViewById(R.id.quxiao_line);
        View quxiao_btn = inflate.findViewById(R.id.quxiao_btn);
        if (来源 == 2) {
            quxiao_btn.setVisibility(View.GONE);
            quxiao_line.setVisibility(View.GONE);
        }
        ((LinearLayout) inflate.getChildAt(0)).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        for (int i = 0; i < 3; i++) {
            TextView textView = (TextView) ((LinearLayout) inflate.getChildAt(0)).getChildAt(i * 2);
            textView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch ((int) v.getTag()) {
                        case 0:
                            // The capture flow is kept in the field so results and permission
                            // replies can be forwarded to it; when it finishes it clears the field
                            // and reloads the list.
                            mCaptureUtil = new CaptureUtil(Yuanquan.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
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
                            mCaptureUtil = new CaptureUtil(Yuanquan.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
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
                    // The field is read here, not a local variable, so any capture util still held
                    // gets the imageOK listener, which opens the upload screen with the chosen
                    // path under code 110.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String imagePath) {
                                Intent intent = new Intent(Yuanquan.this, UploadingYuanQuanActivity.class);
                                intent.putExtra("imagePath", imagePath);
                                startActivityForResult(intent, 110);

                            }
                        });
                    }
                }

            });
            if (i < 2) {
                View divider = ((LinearLayout) inflate.getChildAt(0)).getChildAt(i * 2 + 1);
                ((LinearLayout.LayoutParams) divider.getLayoutParams()).height = SetView.WindowsWidthMultiple(this, 0.0013888889f);
            }
        }

        // The background drawable is set together with outside-touchable because older Android
        // releases dismiss a PopupWindow on outside taps only when it has a background.
        popWnd.setOutsideTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        popWnd.setBackgroundDrawable(dw);
        popWnd.setContentView(inflate);
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 0.6944444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 0.5f));
        popWnd.showAsDropDown(parent, 0, 0);
    }

    /**
     * Holds the current camera or gallery flow. It is created by the popups or by
     * onActivityResult, set to null in the popups' finish callbacks, and forwarded activity and
     * permission results while set.
     */
    private CaptureUtil mCaptureUtil;


    /**
     * Reuses dialog_select but hides the two extra entries and their lines, so only take photo,
     * local photo and cancel stay. The window is dimmed while the popup shows and set back to full
     * alpha when it is dismissed.
     */
    public void showSelectImg(View parent, int 来源) {
        final PopupWindow popWnd = new PopupWindow(this);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        LinearLayout inflate = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_select, null);
        TextView ds_ftp_tv = (TextView) inflate.findViewById(R.id.ds_ftp_tv);
        TextView ds_fwz_tv = (TextView) inflate.findViewById(R.id.ds_fwz_tv);
        TextView ds_zuji_tv = (TextView) inflate.findViewById(R.id.ds_zuji_tv);
        TextView ds_sgrj_tv = (TextView) inflate.findViewById(R.id.ds_sgrj_tv);
        TextView ds_qx_tv = (TextView) inflate.findViewById(R.id.ds_qx_tv);

        View ds_sgrj_line = inflate.findViewById(R.id.ds_sgrj_line);
        View ds_zuji_line = inflate.findViewById(R.id.ds_zuji_line);
        ds_zuji_tv.setVisibility(View.GONE);
        ds_sgrj_tv.setVisibility(View.GONE);
        ds_sgrj_line.setVisibility(View.GONE);
        ds_zuji_line.setVisibility(View.GONE);
        ds_ftp_tv.setText("拍照");
        ds_fwz_tv.setText("本地照片");
        ds_ftp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptureUtil = new CaptureUtil(Yuanquan.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        refresh();
                    }
                });
                GSnackBar.make(v, "去拍照");
                popWnd.dismiss();

                // Registers the callback that passes the captured image path on to the upload
                // screen.
                if (mCaptureUtil != null) {
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String imagePath) {
                            Intent intent = new Intent(Yuanquan.this, UploadingYuanQuanActivity.class);
                            intent.putExtra("imagePath", imagePath);
                            startActivityForResult(intent, 110);
                        }
                    });
                }
            }
        });
        ds_fwz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptureUtil = new CaptureUtil(Yuanquan.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        refresh();
                    }
                });
                GSnackBar.make(v, "去选照片");
                popWnd.dismiss();

                if (mCaptureUtil != null) {
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String imagePath) {
                            Intent intent = new Intent(Yuanquan.this, UploadingYuanQuanActivity.class);
                            intent.putExtra("imagePath", imagePath);
                            startActivityForResult(intent, 110);
                        }
                    });
                }
            }
        });

        ds_qx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        bgAlpha(0.618f);
        popWnd.setOutsideTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        popWnd.setBackgroundDrawable(dw);
        popWnd.setContentView(inflate); //inflate是自定义的View
        popWnd.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Top-level post menu. The first entry opens the photo popup anchored to mTitleGroup rather
     * than parent; the second opens the upload screen without an image; the next two open other
     * screens under request code 111, and their return triggers a refresh.
     */
    public void showSelect(View parent, int 来源) {
        final PopupWindow popWnd = new PopupWindow(this);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        LinearLayout inflate = (LinearLayout) mLayoutInflater.inflate(R.layout.dialog_select, null);
        TextView ds_ftp_tv = (TextView) inflate.findViewById(R.id.ds_ftp_tv);
        TextView ds_fwz_tv = (TextView) inflate.findViewById(R.id.ds_fwz_tv);
        TextView ds_zuji_tv = (TextView) inflate.findViewById(R.id.ds_zuji_tv);
        TextView ds_sgrj_tv = (TextView) inflate.findViewById(R.id.ds_sgrj_tv);
        TextView ds_qx_tv = (TextView) inflate.findViewById(R.id.ds_qx_tv);
        ds_ftp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
                // popWnd is dismissed first, and its dismiss listener restores the alpha; the new
                // popup then dims the window again.
                showSelectImg(mTitleGroup, 来源);

            }
        });
        ds_fwz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSendYuanQuanActivity();
                popWnd.dismiss();
            }
        });


        ds_zuji_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityResultJump(Yuanquan.this, Wodezuji.class, 111, false, true);
                popWnd.dismiss();
            }
        });

        ds_sgrj_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityResultJump(Yuanquan.this, Shaguariji.class, 111, false, true);
                popWnd.dismiss();
            }
        });
        ds_qx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        bgAlpha(0.618f);
        popWnd.setOutsideTouchable(true);
        BitmapDrawable dw = new BitmapDrawable();
        popWnd.setBackgroundDrawable(dw);
        popWnd.setContentView(inflate); //inflate是自定义的View
        popWnd.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }


    /**
     * Sets the whole window's alpha: 0.618 dims it behind a popup and 1 restores it.
     */
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends a text-only post: the caller's map (CText, GrpIDs) plus UserID and AuthCode go to
     * /UserMoment/Pub, and the list reloads when the response arrives.
     */
    public void postWZYaunQuan(Map<String, Object> map) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/UserMoment/Pub", this, Integer.class) {
            @Override
            public void postExecute(Integer infoes) {
                Evnotec.i("发送无文件返回的数据" + infoes);
                refresh();
            }
        };
        load.addParam(map);
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        load.parallel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the capture util first, so camera and gallery results reach it
        // before the post branches below.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCaptureUtil != null) {
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        }
        // Result 1 from the upload screen means a post with an image. Example: msg = "hi" and
        // checkGroup = "3" give CText "hi" and GrpIDs "3", handed to postYuanQuan. A util is
        // created when none is held, and the refresh listener is attached after the call.
        if (requestCode == 110 && resultCode == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("CText", data.getStringExtra("msg"));
            map.put("GrpIDs", data.getStringExtra("checkGroup"));
            if (mCaptureUtil == null) {
                mCaptureUtil = new CaptureUtil(this, SavePhoto2Service.WHERE_LiuYing);
            }
            mCaptureUtil.postYuanQuan(map);
            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                @Override
                public void onExecute() {
                    refresh();
                }
            });
        }
        // Result 2 means a text-only post, sent through postWZYaunQuan.
        if (requestCode == 110 && resultCode == 2) {
            Map<String, Object> map = new HashMap<>();
            map.put("CText", data.getStringExtra("msg"));
            map.put("GrpIDs", data.getStringExtra("checkGroup"));
            postWZYaunQuan(map);
        }
        // Any return from the screens opened under 111 reloads the list, whatever the result code.
        if (requestCode == 111) {
            refresh();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission replies are passed to the capture util, which may be waiting on camera or
        // storage access.
        if (mCaptureUtil != null) {
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Gives other code the adapter that sends comments; setSender must be called before the send
     * button can send.
     */
    public YuanquanItemAdapter getSender  () {
        return sender;
    }

    public void setSender(YuanquanItemAdapter sender) {
        this.sender = sender;
    }

}
