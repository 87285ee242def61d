/*
 * Runs a group chat screen for a flash meeting. On start it asks the server for the user's current
 * meeting, fills the adapter's header with the member list and join code, then loads the chat
 * messages into a RecyclerView. The meeting ID from that first response is kept in BarActID and
 * reused when sending text and uploading photos, so those calls depend on get() having succeeded
 * first. Replies go through two input bars: one posts chat lines, the other passes comments to the
 * ShanjuItemAdapter held in sender. Photo capture or picking is delegated to the CaptureUtil in
 * mCaptureUtil, which receives this activity's result and permission callbacks, and refresh()
 * resets paging and reloads the chat after uploads or pull-to-refresh.
 */
package cc.kl.com.Activity.shanju;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import RaldaTor.evnotec.online.BeanIntData;
import RaldaTor.evnotec.online.BeanStringData;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.yuanquan.UploadingYuanQuanActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FlashtogetherBean;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.HashMap;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

/**
 * Acts as the click listener for the buttons and overlay registered in findViewById, dispatching
 * on view ID in onClick.
 */
public class Shanju extends ActivityBase implements View.OnClickListener {

    private ShanjuAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Set from outside through setSender; onClick calls its 缘圈评论 with the tagged id and the
     * trimmed comment text.
     */
    private ShanjuItemAdapter sender;
    /**
     * Its tag holds the Integer id stored by 准备评论, which onClick reads back when the comment is
     * sent.
     */
    public EditText 留言悄悄话输入框;

    private TextView 留言悄悄话发送;
    /**
     * Overlay made visible by 准备评论 and hidden again, together with the soft keyboard, when clicked
     * or after a comment send.
     */
    private View 隐藏键盘;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Starts with no extras, so onCreate takes the mode-0 path and does not open the image
     * chooser.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Shanju.class);
        context.startActivity(starter);
    }

    /**
     * Paging state for the chat list, starting at page 1 with 3000 rows per request; every chat
     * response overwrites it through setPageInfo, and refresh() replaces it.
     */
    int pageSize = 3000;
    ShanjuInfo page = new ShanjuInfo(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_shanju);
        setNavTitleText("成群");
        setNavBackButton();
        // findViewById has to run before get(), because get()'s callback writes into the header
        // held by the adapter created there.
        findViewById();
        initView();
        // Extra "0" carries a user ID. If it matches the signed-in user, mode becomes 1, and any
        // other non-zero ID gives 2; for example, viewer 42 opening ID 42 gets mode 1, and ID 7
        // gets mode 2.
        if (getIntent().getIntExtra("0", 0) != 0) {
            if (UserInfor.getUserID(this) == ((getIntent().getIntExtra("0", 0)))) {
                getIntent().putExtra("mode", 1);
            } else {
                getIntent().putExtra("mode", 2);
            }
        }
        // With no ID, mode is set to 0, and extra "1" equal to 1 opens the image chooser straight
        // away.
        if (getIntent().getIntExtra("0", 0) == 0) {
            getIntent().putExtra("mode", 0);
            if (getIntent().getIntExtra("1", 0) == 1) {
                // Posting defers the popup until after the pending layout pass, when the anchor
                // view is attached to a window, which a PopupWindow needs before it can be shown.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSelectImage(mTitleGroup, 1);
                    }
                });
            }
        }
        get();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // editLayout is also registered with this listener but matches no case, so its clicks do
        // nothing here.
        switch (v.getId()) {
            case R.id.隐藏键盘:
                隐藏键盘.setVisibility(View.GONE);
                hideInputMethodManager();
                break;
            // The comment is sent only when the trimmed text is non-empty, but the overlay and
            // keyboard are hidden either way.
            case R.id.留言悄悄话发送:
                if (!留言悄悄话输入框.getText().toString().trim().equals("")) {
                    sender.缘圈评论((Integer) 留言悄悄话输入框.getTag(), 留言悄悄话输入框.getText().toString().trim());
                } else {
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
                }
                隐藏键盘.setVisibility(View.GONE);
                hideInputMethodManager();
                break;
            // Unlike the comment bar, the chat bar stays open on empty text so the user can keep
            // typing; for a real message it is hidden before send posts it.
            case R.id.send_tv:
                if (!send_et.getText().toString().trim().equals("")) {
                    send_ll.setVisibility(View.GONE);
                    hideInputMethodManager();
                    send(send_et.getText().toString().trim());
                } else {
                    GSnackBar.make(send_et, "发送内容不能为空");
                }
                break;
        }
    }

    private LinearLayout send_ll;

    private EditText send_et;

    private TextView send_tv;

    private View editLayout;

    @Override
    protected void findViewById() {
        send_ll = (LinearLayout) findViewById(R.id.send_ll);
        send_et = (EditText) findViewById(R.id.send_et);
        send_tv = (TextView) findViewById(R.id.send_tv);
        send_tv.setOnClickListener(this);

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
        recyclerView.requestFocus();
        // The adapter created here owns the header (mAdapter.my) that get() later fills, so it
        // must exist before any get() response arrives.
        recyclerView.setAdapter(mAdapter = new ShanjuAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // This runs on every scroll, and canScrollVertically(1) stays true until the list reaches
        // its bottom, so more rows are only requested there.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.canScrollVertically(1)) {
                    return;
                }
                //加载数据
                if (page.getPageNo() != 1 && page.hasNextPage()) {
                    getListData();
                    page.nextPage();//在onPostExecute中实现更新page的信息
                }
            }
        });

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // Pull-to-refresh goes through refresh(), which resets paging instead of loading the next
        // page.
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    protected void refresh() {
        // A new page-1 state is made and the adapter is emptied before the request, so the reload
        // does not start from the old page state and old rows are not shown meanwhile.
        page = new ShanjuInfo(1, pageSize);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    /**
     * Meeting ID from the last get() that returned A00005. It stays 0 until then, and send and
     * both photo uploads pass it as FMeetingID.
     */
    private int BarActID;

    /**
     * Joins a meeting by code and, in the callback, re-runs get() without checking the bean, so
     * the header and chat reflect whatever the server now reports.
     */
    public void add(String JoinCode) {
        GHttpTask<BeanIntData> addActivity = new GHttpTask<BeanIntData>(this, HttpConstants.getNewHttpAddress("/api/App/FlashMeeting/Join"), BeanIntData.class) {
            @Override
            public void postExecute(BeanIntData bean) {
                Shanju.this.get();
            }
        };
        addActivity.setGetOpost(GHttpTask.POST);
        addActivity.addParam("UserID", UserInfor.getUserID(this));
        addActivity.addParam("AuthCode", UserInfor.getAuthCode(this));
        addActivity.addParam("JoinCode", JoinCode);
        addActivity.excute();
    }

    /**
     * Posts one chat line for meeting BarActID and reloads the list in its callback without
     * checking the result code.
     */
    public void send(String CTxt) {
        GHttpTask<BeanIntData> task = new GHttpTask<BeanIntData>(this, HttpConstants.getNewHttpAddress("/api/App/FlashMeeting/ChatSay"), BeanIntData.class) {
            @Override
            public void postExecute(BeanIntData bean) {
                getListData();
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(this));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.addParam("CTxt", CTxt);
        task.addParam("FMeetingID", BarActID);
        task.excute();
    }

    /**
     * Confirms before leaving: only the OK button calls out(), and both buttons dismiss the
     * dialog.
     */
    public void outSJ() {
        KlDialog kd = new KlDialog(this);
        TextView t = new TextView(this);
        t.setText("\n你想退出这个闪聚群吗？");
        t.setTextColor(getResources().getColor(R.color.black));
        t.setGravity(Gravity.CENTER);
        t.setLineSpacing(0.0f, 1.4f);
        // Text size and dialog width and height are given to SetView.WindowsWidthMultiple as the
        // fractions 1/24, 41/48 and 305/400.
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, (float) 1 / 24), t);
        kd.lp.width = SetView.WindowsWidthMultiple(this, (float) 41 / 48);
        kd.lp.height = SetView.WindowsWidthMultiple(this, (float) 305 / 400);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out();
                kd.dismiss();
            }
        };
        kd.setOK("确定", onClickListener);
        kd.setCancle("取消", v -> kd.dismiss());
        kd.setMiddleContentView(t);
        // 调整控件大小
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) t.getLayoutParams(); //取控件textView当前的布局参数
        // The cast relies on setMiddleContentView having added t to a LinearLayout parent, since a
        // TextView with no parent has no layout params yet.
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        kd.show();
    }

    /**
     * Leaves the meeting. A result code containing A00004 closes this screen, and any other code
     * shows bean.OtherData in a one-line dialog.
     */
    public void out() {
        GHttpTask<BeanStringData> task = new GHttpTask<BeanStringData>(this, HttpConstants.getNewHttpAddress("/api/app/FlashMeeting/Exit"), BeanStringData.class) {
            @Override
            public void postExecute(BeanStringData bean) {
                if (bean.Code.contains("A00004")) {
                    Shanju.this.finish();
                } else {
                    DialogHelper.oneLineDialog(Shanju.this, bean.OtherData);
                }
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(this));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.excute();
    }

    /**
     * Loads the user's meeting. Only code A00005 fills the header and goes on to load chat, so for
     * any other code no chat request is made.
     */
    public void get() {
        GHttpTask<FlashtogetherBean> task = new GHttpTask<FlashtogetherBean>(this, HttpConstants.getNewHttpAddress("/api/App/FlashMeeting/Show"), FlashtogetherBean.class) {
            @Override
            public void postExecute(FlashtogetherBean bean) {
                if (bean.Code.equals("A00005")) {
                    BarActID = bean.Data.MeetingID;
                    ((TextView) mAdapter.my.view.findViewById(R.id.p_text)).setText("全体会员（" + bean.Data.JoinM.size() + "）");
                    mAdapter.my.adapter.onDateChange(bean.Data.JoinM);
                    // The join-code field is locked and shows the current code, which is also kept
                    // in my.temp.
                    mAdapter.my.view.findViewById(R.id.editText).setEnabled(false);
                    mAdapter.my.temp = bean.Data.JoinCode;
                    ((EditText) mAdapter.my.view.findViewById(R.id.editText)).setText(bean.Data.JoinCode);
                    getListData();
                } else {
                    // For any other code, the field is unlocked and cleared so a code can be
                    // typed.
                    mAdapter.my.view.findViewById(R.id.editText).setEnabled(true);
                    ((EditText) mAdapter.my.view.findViewById(R.id.editText)).setText("");
                }
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(this));
        task.addParam("AuthCode", UserInfor.getAuthCode(this));
        task.excute();
    }

    /**
     * The refresh spinner is switched on before the request, and both the error and success
     * callbacks switch it off, so a failed load does not leave it spinning.
     */
    private void getListData() {
        GHttpLoad<ShanjuInfo> httpLoad = new GHttpLoad<ShanjuInfo>("/FlashMeeting/ChatShow", getBaseContext(), ShanjuInfo.class) {

            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(ShanjuInfo dataItem) {
                mSwipeLayout.setRefreshing(false);
                //更新page
                page.setPageInfo(dataItem);
                mAdapter.onDateChange(dataItem.getEntity());

            }

        };
        httpLoad.addParam("UserID", UserInfor.getUserID(this));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // PageNo is always sent as 1, alongside the page size and the last request ID taken from
        // page.
        httpLoad.addParam("PageNo", 1);
        httpLoad.addParam("PageSize", page.getPageSize());
        httpLoad.addParam("ReqID", page.getLastReqID());
        mSwipeLayout.setRefreshing(true);
        httpLoad.parallel();
    }

    public ShanjuItemAdapter getSender() {
        return sender;
    }

    public void setSender(ShanjuItemAdapter sender) {
        this.sender = sender;
    }

    /**
     * Opens the comment bar for item id: the id goes into the input's tag for onClick to read, the
     * text is cleared and the keyboard is raised before focus is requested.
     */
    public void 准备评论(Integer id) {
        留言悄悄话输入框.setTag(id);
        隐藏键盘.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setText("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
    }

    /**
     * Opens the chat bar with empty text and the keyboard up; the send_tv case in onClick closes
     * it again.
     */
    public void sendText() {
        send_ll.setVisibility(View.VISIBLE);
        send_et.setText("");
        activeInputMethodManager(send_et);
        send_et.setFocusable(true);
        send_et.setFocusableInTouchMode(true);
        send_et.requestFocus();
    }

    /**
     * Shows the three-row photo chooser below parent; 是否潮拍 equal to 2 hides the cancel row and its
     * divider.
     */
    public void showSelectImage(View parent, int 是否潮拍) {
        PopupWindow popWnd = new PopupWindow(Shanju.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        //引入窗口布局
        FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.dialog_selectimage, null);
        View line = layout.findViewById(R.id.quxiao_line);
        View qx = layout.findViewById(R.id.quxiao_btn);
        if (是否潮拍 == 2) {
            qx.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        layout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        //取得引入对话框对象
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2);
            tv.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(Shanju.this, 0.05f), tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tags set above select the branch: 0 builds the helper in capture mode,
                    // 1 in pick mode, and 2 only dismisses.
                    switch ((int) v.getTag()) {
                        case 0:
                            mCaptureUtil = new CaptureUtil(Shanju.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    // Nulling the helper once its work is done makes
                                    // onActivityResult and the permission callback skip it until a
                                    // new row is chosen.
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(v, "去拍照");
                            popWnd.dismiss();
                            break;
                        case 1:
                            mCaptureUtil = new CaptureUtil(Shanju.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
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
                    // Row 2 creates no helper, so the image listener is attached only when
                    // mCaptureUtil is already set.
                    if (mCaptureUtil != null)
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String path) {
                                // A ready image opens the upload screen with its path under
                                // request code 110.
                                Intent intent = new Intent(Shanju.this, UploadingYuanQuanActivity.class);
                                intent.putExtra("imagePath", path);

                                startActivityForResult(intent, 110);
                            }
                        });
                }
            });
            // Dividers sit only between rows, at children 1 and 3, so i = 2 skips this; their
            // height is the fraction 0.0013888889 passed to SetView.
            if (i < 2)
                ((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).height = SetView.WindowsWidthMultiple(Shanju.this, 0.0013888889f);
        }
        // A background drawable set together with outside-touchable lets a touch outside the popup
        // close it.
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(Shanju.this, 25.0f / 36.0f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(Shanju.this, (float) 1 / 2));
        popWnd.showAsDropDown(parent, 0, 0);
    }

    /**
     * Active capture helper, or null. It is set by the chooser rows, cleared by its post-execute
     * listener, and fed activity-result and permission callbacks while set.
     */
    private CaptureUtil mCaptureUtil;

    /**
     * Bottom-sheet variant that uploads straight to the meeting. Two of its five rows and their
     * dividers are hidden, leaving photo, local photo and cancel, and the window is dimmed while
     * it is open.
     */
    public void showSelectImg(View parent) {
        PopupWindow popWnd = new PopupWindow(Shanju.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        //引入窗口布局
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_select, null);
        TextView ftp_tv = (TextView) layout.findViewById(R.id.ds_ftp_tv);
        TextView fwz_tv = (TextView) layout.findViewById(R.id.ds_fwz_tv);
        TextView zuji_tv = (TextView) layout.findViewById(R.id.ds_zuji_tv);
        TextView sgrj_tv = (TextView) layout.findViewById(R.id.ds_sgrj_tv);
        TextView qx_tv = (TextView) layout.findViewById(R.id.ds_qx_tv);
        View sgrj_line = layout.findViewById(R.id.ds_sgrj_line);
        View zuji_line = layout.findViewById(R.id.ds_zuji_line);
        zuji_tv.setVisibility(View.GONE);
        sgrj_tv.setVisibility(View.GONE);
        sgrj_line.setVisibility(View.GONE);
        zuji_line.setVisibility(View.GONE);
        ftp_tv.setText("拍照");
        fwz_tv.setText("本地照片");
        ftp_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture mode; the image callback below uploads with FMeetingID instead of
                // opening another screen.
                mCaptureUtil = new CaptureUtil(Shanju.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        refresh();
                    }
                });
                GSnackBar.make(v, "去拍照");
                popWnd.dismiss();
                if (mCaptureUtil != null)
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String path) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("FMeetingID", BarActID);
                            // The post-execute listener may have cleared mCaptureUtil by now, so a
                            // helper built without a mode argument is made just for the upload.
                            if (mCaptureUtil == null) mCaptureUtil = new CaptureUtil(Shanju.this, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.postshanjuchuanzhao(map, new CaptureUtil.errorListener() {
                                @Override
                                public void onError(String error) {
                                    // Result codes arrive here as strings: A00004 gets a success
                                    // dialog and A00002 a notice about not having signed up, while
                                    // any other code shows nothing.
                                    if (error.equals("A00004")) {
                                        DialogHelper.oneLineDialog(Shanju.this, "\n上传成功了！");
                                    }
                                    if ("A00002".equals(error)) {
                                        DialogHelper.oneLineDialog(Shanju.this, "\n没有报名这场活动不能发言喔 ！");
                                    }
                                }
                            });
                            // Unlike the listener set at creation, this one refreshes but leaves
                            // mCaptureUtil set.
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    refresh();
                                }
                            });
                        }
                    });
            }
        });
        fwz_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the capture row, but in pick mode.
                mCaptureUtil = new CaptureUtil(Shanju.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        refresh();
                    }
                });
                GSnackBar.make(v, "去选照片");
                popWnd.dismiss();
                if (mCaptureUtil != null)
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String path) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("FMeetingID", BarActID);
                            if (mCaptureUtil == null) mCaptureUtil = new CaptureUtil(Shanju.this, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.postshanjuchuanzhao(map, new CaptureUtil.errorListener() {
                                @Override
                                public void onError(String error) {
                                    if (error.equals("A00004")) {
                                        DialogHelper.oneLineDialog(Shanju.this, "\n上传成功了！");
                                    }
                                    if ("A00002".equals(error)) {
                                        DialogHelper.oneLineDialog(Shanju.this, "\n没有报名这场活动不能发言喔 ！");
                                    }
                                }
                            });
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    refresh();
                                }
                            });
                        }
                    });
            }
        });
        qx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // Dimming is undone only by the dismiss listener, and every close path calls dismiss, so
        // row clicks, cancel and outside touches all restore full opacity.
        bgAlpha(0.618f);
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window, where 1.0 is fully opaque and 0.618 dims it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = bgAlpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper sees every result first; after that, only request code 111 triggers a
        // refresh.
        if (mCaptureUtil != null)
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the helper only while one is active.
        if (mCaptureUtil != null)
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
