/*
 * Shows a paged, pull-to-refresh list of shared posts loaded from "/UserInfoShare/Show" and
 * filtered by one of six categories held in the static ShareTyp. Picking a category, pulling down
 * or finishing a post all lead to refresh, which resets the Liuying page cursor, empties the
 * adapter and calls getListData. Reaching the bottom of the list loads later pages. New posts
 * start from a photo popup or from jumpSendYuanQuanActivity, pass through UploadingFXActivity
 * under request code 110, and are sent from onActivityResult either through CaptureUtil or as text
 * through postWZYaunQuan. Comments on items are typed in a shared input bar that 准备评论 opens and
 * onClick sends through the registered FenxiangItemAdapter.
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

public class FenxiangActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Static, so one category value is shared by every instance and by other classes; onCreate
     * resets it to 1, and every list and post request sends its current value.
     */
    public static int ShareTyp = 1;

    private ImageView fenxiang_gequ_iv, fenxiang_yingshi_iv, fenxiang_shuji_iv,
            fenxiang_gouwu_iv, fenxiang_meishi_iv, fenxiang_lvyou_iv;
    /**
     * Registered from outside through setSender; the send click calls its 缘圈评论, so it stays null
     * until something registers it.
     */
    private FenxiangItemAdapter sender;
    private View editLayout;
    public EditText 留言悄悄话输入框;
    private TextView 留言悄悄话发送;
    private View 隐藏键盘;
    private RecyclerView recyclerView;
    private FenxiangAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Created when the user picks camera or gallery, or on upload result 1; while it is non-null
     * it receives forwarded activity and permission results, and the capture listeners set it back
     * to null when they finish.
     */
    private CaptureUtil mCaptureUtil;

    int pageSize = 30;
    /**
     * Page cursor that starts at page 1 with pageSize 30; refresh replaces it, getListData reads
     * its number, size and last ReqID, and each response updates it through setPageInfo.
     */
    Liuying page = new Liuying(1, pageSize);

    public FenxiangActivity() {
    }

    /**
     * Passes no extras, so extra "0" reads as 0 and onCreate takes the mode 0 path without opening
     * the photo popup.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FenxiangActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_fenxiang);
        setNavTitleText("共享");
        setNavBackButton();
        // The right navigation button opens FenxiangZJDActivity.
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(FenxiangActivity.this, FenxiangZJDActivity.class, false, true);
            }
        }, 0, "   自己的   ");
        setNavRightButtonBackground(R.drawable.textview_border);
        ShareTyp = 1;
        // Must run before getListData, which uses mSwipeLayout and the adapter created in
        // findViewById.
        findViewById();
        initView();

        // Extra "0" is a user ID; a non-zero value sets mode 1 when it matches the logged-in user
        // and mode 2 otherwise, and the mode is written back into this activity's own intent.
        if (getIntent().getIntExtra("0", 0) != 0) {
            if (UserInfor.getUserID(this) == getIntent().getIntExtra("0", 0)) {
                getIntent().putExtra("mode", 1);
            } else {
                getIntent().putExtra("mode", 2);
            }
        }
        if (getIntent().getIntExtra("0", 0) == 0) {
            getIntent().putExtra("mode", 0);
            // With no user ID and extra "1" equal to 1, the popup is opened through
            // recyclerView.post so it appears once the view is attached rather than during
            // onCreate; mode 1 keeps its cancel button.
            if (getIntent().getIntExtra("1", 0) == 1) {
                recyclerView.post(new Runnable() {
                    public void run() {
                        showSelectImage(mTitleGroup, 1);
                    }
                });
            }
        }
        getListData();


        ImageView first_imageview = (ImageView) this.findViewById(R.id.left_bottom);
        ImageView send_imageview = (ImageView) this.findViewById(R.id.main_imageview_send);
        ImageView delete_imageview = (ImageView) this.findViewById(R.id.right_bottom);

        // A missing extra yields 0.
        Integer itUserId = getIntent().getIntExtra("0", 0);

        FloatButtonHelper fbhelper = new FloatButtonHelper(this, itUserId);
        fbhelper.getListener(first_imageview, send_imageview, delete_imageview);

        // Clearing the shared flag here and checking it in onResume lets another screen set
        // HuiyuanActivity.finish to true so this activity closes the next time it resumes.
        HuiyuanActivity.finish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish)
            finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fenxiang_gequ_iv:
                // clearSelect resets all six icons to their plain images, so it must run before
                // the selected icon is set, or it would overwrite the highlight.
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
            case R.id.留言悄悄话发送:
                // Blank or whitespace-only text shows a snackbar instead of sending; the tag holds
                // the item index stored by 准备评论.
                if (!留言悄悄话输入框.getText().toString().trim().equals(""))
                    sender.缘圈评论((Integer) 留言悄悄话输入框.getTag(), 留言悄悄话输入框.getText().toString().trim());
                else
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
            // Reached by tapping the overlay and also after the send case, which has no break, so
            // the overlay is hidden and the keyboard closed in both cases.
            case R.id.隐藏键盘:
                隐藏键盘.setVisibility(View.GONE);
                hideInputMethodManager();
                break;
        }
    }

    /**
     * Clicking the category that is already selected returns early, so no icon reset and no reload
     * happen; any other value from 1 to 6 switches ShareTyp and reloads from the first page.
     */
    public void clearSelect(int sellect) {
        if (ShareTyp == sellect)
            return;
        ShareTyp = sellect;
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
        fenxiang_gequ_iv = (ImageView) findViewById(R.id.fenxiang_gequ_iv);
        fenxiang_yingshi_iv = (ImageView) findViewById(R.id.fenxiang_yingshi_iv);
        fenxiang_shuji_iv = (ImageView) findViewById(R.id.fenxiang_shuji_iv);
        fenxiang_gouwu_iv = (ImageView) findViewById(R.id.fenxiang_gouwu_iv);
        fenxiang_meishi_iv = (ImageView) findViewById(R.id.fenxiang_meishi_iv);
        fenxiang_lvyou_iv = (ImageView) findViewById(R.id.fenxiang_lvyou_iv);

        fenxiang_gequ_iv.setOnClickListener(this);
        fenxiang_yingshi_iv.setOnClickListener(this);
        fenxiang_shuji_iv.setOnClickListener(this);
        fenxiang_gouwu_iv.setOnClickListener(this);
        fenxiang_meishi_iv.setOnClickListener(this);
        fenxiang_lvyou_iv.setOnClickListener(this);

        留言悄悄话输入框 = (EditText) findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = (TextView) findViewById(R.id.留言悄悄话发送);
        editLayout = findViewById(R.id.edittext_layout);
        隐藏键盘 = findViewById(R.id.隐藏键盘);
        隐藏键盘.setOnClickListener(this);
        留言悄悄话发送.setOnClickListener(this);
        editLayout.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.fenxiang_list);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new FenxiangAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // More is loaded only when the list cannot scroll further down, the page number is not 1,
        // hasNextPage is true and no load is running. getListData reads the page number while
        // building its request, before nextPage is called.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        getListData();
                        page.nextPage();
                    }
                }
            }
        });

        // Assigned after the scroll listener is registered; the listener reads it only while
        // scrolling, after this method has returned.
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fenxiang_swipe_container);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Replacing the page and clearing the adapter before loading makes the next response fill an
     * empty list from page 1 instead of appending to it.
     */
    protected void refresh() {
        page = new Liuying(1, pageSize);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    @Override
    protected void initView() {
        // Scrolls back to the top without reloading.
        findViewById(R.id.huishouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * The spinner is turned on before the request is sent and off in both the success and error
     * callbacks, and the scroll listener relies on isRefreshing to avoid overlapping loads. On
     * success the page info is updated before the new entities reach the adapter.
     */
    private void getListData() {
        GHttpLoad<YuanQuanInfo> http = new GHttpLoad<YuanQuanInfo>("/UserInfoShare/Show",
                getBaseContext(), YuanQuanInfo.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(YuanQuanInfo data) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(data);
                mAdapter.onDateChange(data.getEntity());
            }
        };
        http.addParam("ShareTyp", ShareTyp);
        http.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        http.addParam("PageNo", page.getPageNo());
        http.addParam("PageSize", page.getPageSize());
        http.addParam("ReqID", page.getLastReqID());
        mSwipeLayout.setRefreshing(true);
        http.parallel();
    }

    public FenxiangItemAdapter getSender() {
        return sender;
    }

    public void setSender(FenxiangItemAdapter sender) {
        this.sender = sender;
    }

    /**
     * Stores the item index as the input's tag so the later send knows which item to target,
     * clears old text, shows the overlay that hides the keyboard, and opens the input method with
     * focus on the field.
     */
    public void 准备评论(Integer pageXiaBiao) {
        留言悄悄话输入框.setTag(pageXiaBiao);
        隐藏键盘.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setText("");
        activeInputMethodManager(留言悄悄话输入框);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
    }

    /**
     * An empty imagePath with request code 110 sends a text-only post through the same
     * onActivityResult branches as a photo post.
     */
    public void jumpSendYuanQuanActivity() {
        Intent intent = new Intent(this, UploadingFXActivity.class);
        intent.putExtra("imagePath", "");
        startActivityForResult(intent, 110);
    }

    /**
     * The popup's first child LinearLayout alternates option TextViews at indices 0, 2 and 4 with
     * separators at 1 and 3; each option's tag (0, 1 or 2) selects camera, gallery or cancel. Mode
     * 2 hides the cancel button and its line.
     */
    public void showSelectImage(View view, int mode) {
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null);
        final View line = layout.findViewById(R.id.quxiao_line);
        final View quxiao_btn = layout.findViewById(R.id.quxiao_btn);
        if (mode == 2) {
            quxiao_btn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        layout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        for (int i = 0; i < 3; i++) {
            TextView tv = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2);
            tv.setTag(i);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch ((Integer) view.getTag()) {
                        case 0:// 拍照
                            // Camera and gallery each create a fresh CaptureUtil for WHERE_LiuYing
                            // whose completion listener clears the field and reloads the list.
                            mCaptureUtil = new CaptureUtil(FenxiangActivity.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(view, "去拍照");
                            popWnd.dismiss();
                            break;
                        case 1:// 选照片
                            mCaptureUtil = new CaptureUtil(FenxiangActivity.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing, new Map[0]);
                            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(view, "去选照片");
                            popWnd.dismiss();
                            break;
                        case 2:// 取消
                            popWnd.dismiss();
                            break;
                    }
                    // Once a local image is ready, its path goes to UploadingFXActivity under
                    // request 110, so the text entered there comes back through onActivityResult.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String path) {
                                Intent intent = new Intent(FenxiangActivity.this, UploadingFXActivity.class);
                                intent.putExtra("imagePath", path);
                                startActivityForResult(intent, 110);
                            }
                        });
                    }
                }
            });
            // Only the first two options are followed by a separator, whose height is set as a
            // small fraction of the window width.
            if (i < 2)
                ((LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt(i * 2 + 1).getLayoutParams()).
                        height = SetView.WindowsWidthMultiple(this, 0.0013888889f);
        }
        // A background drawable is set together with outside touchable so touches outside the
        // popup dismiss it, which PopupWindow needs on older Android versions.
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 0.6944444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 0.5f));
        popWnd.showAsDropDown(view, 0, 0);
    }

    /**
     * Posts the fields in text plus the current ShareTyp, user ID and auth code to
     * "/UserInfoShare/Share", logs the returned integer and reloads.
     */
    public void postWZYaunQuan(Map<String, Object> text) {
        GHttpLoad<Integer> http = new GHttpLoad<Integer>("/UserInfoShare/Share", this, Integer.class) {
            @Override
            public void postExecute(Integer data) {
                Evnotec.i("发送无文件返回的数据" + data);
                refresh();
            }
        };
        http.addParam(text);
        http.addParam("ShareTyp", ShareTyp);
        http.addParam("UserID", UserInfor.getUserID(this));
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        http.parallel();
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Forwarded first so camera and gallery results reach CaptureUtil before request 110 is
        // checked.
        if (mCaptureUtil != null)
            mCaptureUtil.onActivityResult(request, result, data);
        // Result 1 sends the text and current ShareTyp through CaptureUtil.postFenxiang, creating
        // a CaptureUtil if none exists; its completion listener refreshes the list.
        if (request == 110 && result == 1) {
            Map<String, Object> text = new HashMap<>();
            text.put("CText", data.getStringExtra("msg"));
            text.put("ShareTyp", ShareTyp);
            if (mCaptureUtil == null)
                mCaptureUtil = new CaptureUtil(this, SavePhoto2Service.WHERE_LiuYing);
            mCaptureUtil.postFenxiang(text);
            mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                @Override
                public void onExecute() {
                    refresh();
                }
            });
        }

        // Result 2 posts only the message text, through postWZYaunQuan.
        if (request == 110 && result == 2) {
            Map<String, Object> text = new HashMap<>();
            text.put("CText", data.getStringExtra("msg"));
            postWZYaunQuan(text);
        }

        // Request 111 only reloads the list.
        if (request == 111)
            refresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only while a CaptureUtil exists.
        if (mCaptureUtil != null)
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
