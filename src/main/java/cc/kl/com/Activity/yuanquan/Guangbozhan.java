/*
 * Shows a paged list of broadcast entries fetched from "/Say/BCShow" into a RecyclerView backed by
 * GuangboItemAdapter, with pull-to-refresh starting again from page 1 and reaching the list bottom
 * loading the next page. An asynchronous "/Staff/IsWorkStaff" call sets isWorkStaff, which decides
 * whether the nav right button opens the publish menu or a refusal dialog. Publishing runs through
 * popup menus to CaptureUtil (camera or gallery) or straight to UploadingGuangBoActivity under
 * request code 110. onActivityResult then posts the entry, through CaptureUtil.postGuangBo for
 * result code 1 or "/Say/BCAdd" for result code 2. The page cursor, the adapter, mCaptureUtil and
 * the static showType are shared by these paths.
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
import cc.kl.com.Dialog.DialogHelper;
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

public class Guangbozhan extends ActivityBase implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance; initView sets it to 1, and getListData sends the
     * logged-in user's ID as UserID only when it equals 2, otherwise the intent's hyydlUserID.
     */
    public static int showType = 1;
    int pageSize = 30; // 页大小
    /**
     * Paging cursor holding page number, page size and last request ID; refresh replaces it, and
     * setPageInfo updates it from each response.
     */
    GuangboInfo page = new GuangboInfo(1, pageSize);
    private GuangboItemAdapter mAdapter; // 适配器
    private RecyclerView recyclerView; // 列表控件
    private SwipeRefreshLayout mSwipeLayout; // 下拉
    public EditText 留言悄悄话输入框;
    private TextView 留言悄悄话发送;
    private View 隐藏键盘;
    private View editLayout;
    private LinearLayout nsPRBottom;
    private ImageView jilu;
    private ImageView yinshen;
    private ImageView chat;
    private ImageView jianzhi;
    private ImageView tousu;
    /**
     * Stays false until the asynchronous staff check answers, so tapping the publish button before
     * then shows the refusal dialog.
     */
    private boolean isWorkStaff = false;

    /**
     * Starts the screen with no extras, so getListData sends -999 as UserID and the bottom action
     * bar stays hidden.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, Guangbozhan.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("广播站");
        setNavBackButton();
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 2 is passed through to showSelectImg when the first menu option is chosen.
                if (isWorkStaff)
                    showSelect(v, 2);
                else {
                    DialogHelper.oneLineDialog(Guangbozhan.this, "\n只有工作人员才能广播！");
                }
            }
        }, 0, "   发布   ");
        setNavRightButtonBackground(R.drawable.textview_border);

        // findViewById must run before initView and getListData: initView reads nsPRBottom and the
        // action icons, and getListData calls mSwipeLayout.setRefreshing.
        findViewById();
        initView();

        // 点击照片按钮
        getIntent().putExtra("mode", 2);
        // "mode" is first set to 2, then overwritten with 0 when the "0" extra is missing or 0;
        // only in that case can a "1" extra of 1 open the photo popup.
        if (getIntent().getIntExtra("0", 0) == 0) {
            getIntent().putExtra("mode", 0);
            if (getIntent().getIntExtra("1", 0) == 1) {
                // Posting to the list defers the popup until the view hierarchy is attached, which
                // a PopupWindow needs before it can show against mTitleGroup.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSelectImage(mTitleGroup, 1);
                    }
                });
            }
        }
        // The two requests run in parallel, so the list can load before or after isWorkStaff is
        // known.
        isWorkStaff();
        getListData();

        ImageView weixinButton = findViewById(R.id.sosoyesBtn);
        ImageView guanzhuButton = findViewById(R.id.friendSuanBtn);
        ImageView yuejianButton = findViewById(R.id.chatsay_Btn);
        // The same "0" extra read above becomes the user ID given to the floating buttons' helper.
        Integer hyydlID = getIntent().getIntExtra("0", 0);
        FloatButtonHelper helper = new FloatButtonHelper(this, hyydlID);
        helper.getListener(weixinButton, guanzhuButton, yuejianButton);
        // Clears the shared finish flag; onResume closes this screen if other code sets it back to
        // true while this screen is in the background.
        HuiyuanActivity.finish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish)
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the overlay and the send button only hide the overlay and the keyboard.
            case R.id.隐藏键盘:
            case R.id.留言悄悄话发送: {
                隐藏键盘.setVisibility(View.GONE);
                hideInputMethodManager();
                break;
            }
            // The remaining actions all target the user passed in the hyydlUserID extra, with 0
            // used when it is absent.
            case R.id.chat:
                UserHandlerManager.goChatActivity(this, getIntent().getIntExtra("hyydlUserID", 0), getIntent().getStringExtra("UserName"), getIntent().getStringExtra("phoneUrl"));
                break;
            case R.id.yueqing2:
                UserHandlerManager.约见(this, getIntent().getIntExtra("hyydlUserID", 0));
                break;
            case R.id.tousu:
                UserHandlerManager.qiaoQiaoHua(this, getIntent().getIntExtra("hyydlUserID", 0));
                break;
            case R.id.caiji_jl:
                UserHandlerManager.guanzhu(this, getIntent().getIntExtra("hyydlUserID", 0));
                break;
            case R.id.jianzhi:
                UserHandlerManager.showInputDialog(this, getIntent().getIntExtra("hyydlUserID", 0), "点我输入留言内容！", 1);
                break;
        }
    }

    @Override
    protected void findViewById() {
        留言悄悄话输入框 = findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = findViewById(R.id.留言悄悄话发送);
        editLayout = findViewById(R.id.listview);
        隐藏键盘 = findViewById(R.id.隐藏键盘);
        隐藏键盘.setOnClickListener(this);
        留言悄悄话发送.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        recyclerView = this.findViewById(R.id.recycler_view);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The adapter gets both this activity and the list.
        recyclerView.setAdapter(mAdapter = new GuangboItemAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                { // 加载下一页
                    // canScrollVertically(1) is false once the list cannot move further down,
                    // meaning its bottom has been reached.
                    if (!recyclerView.canScrollVertically(1)) {
                        // While the cursor reads page 1, reaching the bottom loads nothing.
                        if (page.getPageNo() == 1) return;
                        // isRefreshing doubles as the in-flight flag, because getListData switches
                        // the spinner on before sending; this keeps repeated scroll events from
                        // firing overlapping requests.
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            // getListData reads the page number while building its parameters,
                            // before nextPage runs. For example, with the cursor on 2, this
                            // request asks for page 2 and the cursor moves to 3 for the next
                            // bottom hit.
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });
        mSwipeLayout = findViewById(R.id.swipe_layout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // 刷新数据
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        nsPRBottom = findViewById(R.id.ns_pr_bottom);
        jilu = (ImageView) findViewById(R.id.caiji_jl);
        yinshen = (ImageView) findViewById(R.id.yueqing2);
        chat = (ImageView) findViewById(R.id.chat);
        jianzhi = (ImageView) findViewById(R.id.jianzhi);
        tousu = (ImageView) findViewById(R.id.tousu);

    }

    /**
     * Resets the cursor and clears the adapter before fetching, so page 1 is not mixed with rows
     * already shown; the new cursor also supplies a fresh ReqID.
     */
    protected void refresh() {
        page = new GuangboInfo(1, pageSize); // 重置
        mAdapter.removeAllData(); // 清空数据
        getListData();
    }

    @Override
    protected void initView() {
        findViewById(R.id.huishouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        findViewById(R.id.huishouye).setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) findViewById(R.id.huishouye).getLayoutParams()).setMargins(
                0,
                0,
                SetView.WindowsWidthMultiple(getBaseContext(), 0.045833334f),
                SetView.WindowsWidthMultiple(getBaseContext(), 0.21111111f));

        // hasExtra is checked first because getStringExtra returns null for a missing key, and
        // calling equals on null would throw.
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

        // Resets the shared mode on every creation, so this screen queries with the intent's
        // hyydlUserID even if another instance had set it to 2.
        showType = 1;
    }

    private void isWorkStaff() {
        GHttpLoad<String> postInfo = new GHttpLoad<String>("/Staff/IsWorkStaff", this, String.class) {
            @Override
            public void postExecute(String s) {
                // Any non-null answer other than "A00005" marks the user as staff; null or that
                // code leaves the flag unchanged, and nothing sets it back to false.
                if (s != null) if (!s.equals("A00005")) {
                    isWorkStaff = true;
                }
            }

            @Override
            public void onError(String e) {
                super.onError(e);
            }
        };
        postInfo.addParam("UserID", UserInfor.getUserID(this));
        postInfo.addParam("AuthCode", UserInfor.getAuthCode(this));
        postInfo.parallel();
    }

    private void getListData() {
        GHttpLoad<GuangboInfo> postInfo = new GHttpLoad<GuangboInfo>("/Say/BCShow", getBaseContext(), GuangboInfo.class) {
            @Override
            public void onErrorExecute() {
                // The spinner must be switched off on failure too, or the scroll listener would
                // never load another page.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(GuangboInfo guangboInfo) {
                mSwipeLayout.setRefreshing(false);
                // Stores the server's paging info before handing the entities to the adapter, so
                // the next request uses the updated cursor values.
                page.setPageInfo(guangboInfo);
                mAdapter.onDateChange(guangboInfo.getEntity());
            }
        };
        // ByUserID is always the logged-in user; which ID is sent as UserID depends on showType.
        postInfo.addParam("ByUserID", UserInfor.getUserID(this));
        if (showType == 2) {
            postInfo.addParam("UserID", UserInfor.getUserID(this));
        } else {
            postInfo.addParam("UserID", getIntent().getIntExtra("hyydlUserID", -999));
        }
        postInfo.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        postInfo.addParam("PageNo", page.getPageNo());
        postInfo.addParam("PageSize", page.getPageSize());
        // ReqID comes from the cursor, so a new cursor created by refresh starts with its own
        // value.
        postInfo.addParam("ReqID", page.getLastReqID());
        mSwipeLayout.setRefreshing(true);
        postInfo.parallel();

    }

    /**
     * Stores the list position in the input's tag, shows the 隐藏键盘 overlay, clears the old text and
     * then opens the keyboard on the input.
     */
    public void 准备评论(Integer position) {
        留言悄悄话输入框.setTag(position);
        隐藏键盘.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setText("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
    }

    /**
     * The current camera or gallery helper. Popup choices create it, its post-execute callback
     * clears it, and while it is non-null it receives forwarded activity and permission results.
     */
    private CaptureUtil mCaptureUtil;

    public void jumpSendYuanQuanActivity() {
        Intent PublishedDS = new Intent(this, UploadingGuangBoActivity.class);
        // An empty imagePath opens the upload screen for a text-only entry under request code 110.
        PublishedDS.putExtra("imagePath", "");
        startActivityForResult(PublishedDS, 110);
    }

    /**
     * 发送图片
     *
     * @param v
     * @param type
     */
    public void showSelectImage(View v, final int type) {
        // 一个自定义的布局，作为显示的内容
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_selectimage, null);
        View quxiaoLine = layout.findViewById(R.id.quxiao_line);
        View quxiaoBtn = layout.findViewById(R.id.quxiao_btn);
        // type 2 hides the cancel row and its divider line.
        if (type == 2) {
            quxiaoBtn.setVisibility(View.GONE);
            quxiaoLine.setVisibility(View.GONE);
        }
        layout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        // Under the first child, children alternate option and divider: indices 0, 2 and 4 are the
        // three options, tagged 0 to 2, and indices 1 and 3 are dividers.
        for (int i = 0; i < 3; i++) {
            TextView textView = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2);
            textView.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Tag 0 starts the camera, tag 1 the gallery, and tag 2 only closes the popup;
                    // both helpers clear themselves and refresh the list when they finish.
                    switch ((int) v.getTag()) {
                        case 0:
                            mCaptureUtil = new CaptureUtil(Guangbozhan.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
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
                            mCaptureUtil = new CaptureUtil(Guangbozhan.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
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
                    // When a local image is ready, the upload screen opens with its path under
                    // request 110, whose result onActivityResult handles.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String imagePath) {
                                Intent PublishedDS = new Intent(Guangbozhan.this, UploadingGuangBoActivity.class);
                                PublishedDS.putExtra("imagePath", imagePath);
                                startActivityForResult(PublishedDS, 110);
                            }
                        });
                    }
                }
            });
            // Divider height is 0.0013888889 of the window width, about 1.5 px on a 1080 px
            // window, truncated by the helper's int result.
            if (i < 2) {
                ((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(this, 0.0013888889f);
            }
        }
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        // On a 1080 px window the popup is about 750 px wide and 540 px tall, opened directly
        // below the anchor view.
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 0.6944444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 0.5f));
        popWnd.showAsDropDown(v, 0, 0);

    }

    /**
     * 发送图片
     *
     * @param v
     * @param type
     */
    public void showSelectImg(View v, final int type) {
        // 一个自定义的布局，作为显示的内容
        final PopupWindow popWnd = new PopupWindow(this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_select, null);
        TextView DS_FTP = (TextView) layout.findViewById(R.id.ds_ftp_tv);
        TextView DS_FWZ = (TextView) layout.findViewById(R.id.ds_fwz_tv);
        TextView DS_ZUJI = (TextView) layout.findViewById(R.id.ds_zuji_tv);
        TextView DS_SGRJ = (TextView) layout.findViewById(R.id.ds_sgrj_tv);
        TextView DS_QX = (TextView) layout.findViewById(R.id.ds_qx_tv);
        View ds_sgrj_line = layout.findViewById(R.id.ds_sgrj_line);
        View ds_zuji_line = layout.findViewById(R.id.ds_zuji_line);

        // The shared dialog_select layout has four options; this popup hides the third and fourth
        // with their lines and relabels the first two as camera and gallery.
        DS_ZUJI.setVisibility(View.GONE);
        DS_SGRJ.setVisibility(View.GONE);
        ds_sgrj_line.setVisibility(View.GONE);
        ds_zuji_line.setVisibility(View.GONE);

        DS_FTP.setText("拍照");
        DS_FWZ.setText("从相册选择");

        DS_FTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mCaptureUtil = new CaptureUtil(Guangbozhan.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        refresh();
                    }
                });
                GSnackBar.make(v, "去拍照");
                popWnd.dismiss();
                // The helper was just assigned, so this check always passes here; the callback
                // sends the chosen image to the upload screen under request 110.
                if (mCaptureUtil != null) {
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String imagePath) {
                            Intent PublishedDS = new Intent(Guangbozhan.this, UploadingGuangBoActivity.class);
                            PublishedDS.putExtra("imagePath", imagePath);
                            startActivityForResult(PublishedDS, 110);
                        }
                    });
                }
            }
        });
        DS_FWZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mCaptureUtil = new CaptureUtil(Guangbozhan.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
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
                            Intent PublishedDS = new Intent(Guangbozhan.this, UploadingGuangBoActivity.class);
                            PublishedDS.putExtra("imagePath", imagePath);
                            startActivityForResult(PublishedDS, 110);
                        }
                    });
                }
            }
        });
        DS_QX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // Dims the whole window while the popup is open; the dismiss listener restores full
        // opacity however the popup closes, including an outside touch.
        bgAlpha(0.618f);
        popWnd.setOutsideTouchable(true);
        // The popup gets a background drawable as well as outside-touchable, the usual pairing
        // that lets outside touches dismiss it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });

    }

    /**
     * 显示选项
     *
     * @param v
     */
    public void showSelect(final View v, final int type) {
        // 一个自定义的布局，作为显示的内容
        final PopupWindow popWnd = new PopupWindow(this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_select, null);
        TextView DS_FTP = (TextView) layout.findViewById(R.id.ds_ftp_tv);
        TextView DS_FWZ = (TextView) layout.findViewById(R.id.ds_fwz_tv);
        TextView DS_ZUJI = (TextView) layout.findViewById(R.id.ds_zuji_tv);
        TextView DS_SGRJ = (TextView) layout.findViewById(R.id.ds_sgrj_tv);
        TextView DS_QX = (TextView) layout.findViewById(R.id.ds_qx_tv);

        // The first option closes this menu and opens the camera or gallery menu, anchored to
        // mTitleGroup and passing type through.
        DS_FTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWnd.dismiss();
                showSelectImg(mTitleGroup, type);
            }
        });
        DS_FWZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second option goes to the text-only upload screen.
                jumpSendYuanQuanActivity();
                popWnd.dismiss();
            }
        });
        DS_ZUJI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third and fourth options open other screens under request 111, whose result
                // only refreshes the list.
                ActivityUtils.activityResultJump(Guangbozhan.this, Wodezuji.class, 111, false, true);
                popWnd.dismiss();
            }
        });
        DS_SGRJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.activityResultJump(Guangbozhan.this, Shaguariji.class, 111, false, true);
                popWnd.dismiss();
            }
        });

        DS_QX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        bgAlpha(0.618f);
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Changing the returned attributes has no effect until they are written back with
     * setAttributes.
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * 发送文字圆圈
     */
    public void postWZYaunQuan(Map<String, Object> map) {
        GHttpLoad<Integer> postInfo = new GHttpLoad<Integer>("/Say/BCAdd", Guangbozhan.this, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                Evnotec.i("发送无文件返回的数据" + integer);
                refresh();
            }
        };
        postInfo.addParam(map);
        postInfo.addParam("UserID", UserInfor.getUserID(Guangbozhan.this));
        postInfo.addParam("AuthCode", UserInfor.getAuthCode(Guangbozhan.this));
        postInfo.parallel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the pending helper first, whatever the request code, so camera and
        // gallery returns reach it before the upload codes are checked.
        if (mCaptureUtil != null) {
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        }
        // Result codes 1 and 2 are custom values, not RESULT_OK (-1); code 1 posts through
        // CaptureUtil, creating a helper without a pending photo if none exists.
        if (requestCode == 110 && resultCode == 1) {
            Map<String, Object> addParam = new HashMap<>();
            addParam.put("CText", data.getStringExtra("msg"));
            addParam.put("GrpIDs", data.getStringExtra("checkGroup"));
            if (mCaptureUtil == null) {
                mCaptureUtil = new CaptureUtil(this, SavePhoto2Service.WHERE_LiuYing);
            }
            mCaptureUtil.postGuangBo(
                    addParam
            );
            // The completion listener is attached after postGuangBo is called, and it refreshes
            // the list without clearing mCaptureUtil.
            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                @Override
                public void onExecute() {
                    refresh();
                }
            });
        }
        // Code 2 posts the same text and group fields as a plain request without a file.
        if (requestCode == 110 && resultCode == 2) {
            Map<String, Object> addParam = new HashMap<>();
            addParam.put("CText", data.getStringExtra("msg"));
            addParam.put("GrpIDs", data.getStringExtra("checkGroup"));
            postWZYaunQuan(addParam);
        }
        // Requests 111 from the last two menu options always trigger a reload, whatever their
        // result code.
        if (requestCode == 111) {
            refresh();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission answers so a helper waiting on camera or storage permission can
        // continue.
        if (mCaptureUtil != null) {
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
