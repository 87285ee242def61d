/*
 * Shows one activity's details in a RecyclerView backed by ActivityDetailAdapter and lets the user
 * post to it. onCreate sets up the nav bar, binds views and requests the detail for the "id"
 * intent extra; the response goes to the adapter, and its ActID is kept in BarActID, which later
 * posts send as the activity reference. Reaching the bottom of the list pages through the
 * adapter's Type4 row. Text and like posts read the input and ToUserID, then clear both and hide
 * the input bar before sending, and a returned code "A00004" is handled as success and refreshes
 * Type4. Camera and permission results are forwarded to the adapter's CaptureUtil.
 */
package cc.kl.com.Activity.Activity;

import Camera.evnotec.online.CaptureUtil;

import RaldaTor.evnotec.online.EventDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.More.RecycleViewDivider;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.Map;

public class ActivityDetail extends ActivityBase implements View.OnClickListener {
    public ActivityDetailAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * True only while the detail request is running; the scroll listener won't page during it.
     */
    private boolean isLoading = false;

    /**
     * ActID of the loaded detail; null until getListData's response arrives, then sent as BarActID
     * or EvtID by each post.
     */
    public Integer BarActID;
    /**
     * Sent as ToUserID; starts at 0 and is set back to 0 after each send or sendlike, so a
     * recipient applies to one post only.
     */
    public Integer ToUserID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleIsSelectable(true);
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_activitydetail);
        setNavTitleText("活动详情");
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A user ID of -1 means no login, so the invite button opens LoginActivity instead
                // of YygzActivity.
                if (UserInfor.getUserID(ActivityDetail.this) != -1)
                    ActivityUtils.activityJump(ActivityDetail.this, YygzActivity.class, false, true);
                else
                    startActivity(new Intent(ActivityDetail.this, LoginActivity.class));
            }
        }, 0, "   邀请好友   ");
        setNavRightButtonBackground2(R.drawable.textview_border);
        findViewById();
        getListData();
        // Cleared here so onResume closes this screen only if the shared flag turns true after
        // this screen was created.
        HuiyuanActivity.finish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish) finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.留言悄悄话发送) {
            // Whitespace-only input counts as empty and is rejected with a dialog; otherwise the
            // text is posted with no picture.
            if (留言悄悄话输入框.getText().toString().trim().length() == 0) {
                DialogHelper.oneLineDialog(ActivityDetail.this, "\n发送内容不能为空 ！");
            } else {
                send(null);
            }

        }
    }

    public EditText 留言悄悄话输入框;
    private TextView 留言悄悄话发送;
    private View editLayout;

    @Override
    protected void findViewById() {
        留言悄悄话输入框 = (EditText) findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = (TextView) findViewById(R.id.留言悄悄话发送);
        留言悄悄话发送.setOnClickListener(this);
        editLayout = findViewById(R.id.editLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // mAdapter is assigned inline so the scroll listener, post callbacks and result handlers
        // can reach its Type4 and mCaptureUtil.
        recyclerView.setAdapter(mAdapter = new ActivityDetailAdapter(ActivityDetail.this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getBaseContext(), LinearLayoutManager.HORIZONTAL, SetView.WindowsWidthMultiple(getBaseContext(), 0.030555556f), ContextCompat.getColor(getBaseContext(), R.color.myBackground), 0));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {//不能再往下滚动了

                    // Loading the next page of posts is skipped while the page number is 1 or a
                    // load is under way. The fetch is started before the page counter advances.
                    if (mAdapter.Type4.page.getPageNo()!=1&&mAdapter.Type4.page.hasNextPage()&&!isLoading&&!mAdapter.Type4.isLoading) {

                        mAdapter.Type4.getHudong(null);
                        mAdapter.Type4.page.nextPage();
                    }
                }
            }
        });
    }

    private void getListData() {
        GHttpLoad<EventDetail> getListData = new GHttpLoad<EventDetail>("/huodong/Detail", this, EventDetail.class) {


            @Override
            public void postExecute(EventDetail bean)
            {
                isLoading = false;
                mAdapter.onDateChange(bean);
                BarActID = bean.ActID;
            }

            @Override
            public void onErrorExecute() {
                isLoading = false;
            }
        };
        // The ActID put by ActivityAdapter's card click; -1 is sent if the extra is absent.
        getListData.addParam("ID", getIntent().getIntExtra("id", -1));
        // Set before parallel() so the flag is already true when the request starts; both
        // callbacks clear it.
        isLoading = true;
        getListData.parallel();
    }

    /**
     * Shows the input bar, gives the text field focus with its content selected, then opens the
     * soft keyboard.
     */
    public void editLayoutInit() {
        editLayout.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setEnabled(true);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
        留言悄悄话输入框.requestFocusFromTouch();
        留言悄悄话输入框.selectAll();
        showSoftInputFromWindow();
    }

    public void send(String picName) {
        hideInputMethodManager();

        GHttpLoad<Integer> httpUtil = new GHttpLoad<Integer>("/HuoDong/ActSay", this, Integer.class) {

            @Override
            public void onError(String erroCode) {
                super.onError(erroCode);
                // Outcomes arrive as codes through onError: A00002 shows the not-signed-up
                // message, and A00004 is reported as success.
                if (erroCode.equals("A00002"))
                    DialogHelper.oneLineDialog(ActivityDetail.this, "\n没有报名这场活动不能发言喔 ！");

                if (erroCode.equals("A00004")) {
                    DialogHelper.oneLineDialog(ActivityDetail.this, "\n发送成功 ！");
                    // The comments row may not have been shown yet; it loads them when it is.
                    if (mAdapter.Type4 != null) mAdapter.Type4.setRefresh();
                }
            }

            @Override
            public void onErrorExecute() {
            }

            @Override
            public void postExecute(Integer bean) {

            }
        };
        httpUtil.addParam("UserID", UserInfor.getUserID(this));
        httpUtil.addParam("ToUserID", ToUserID);

        httpUtil.addParam("BarActID", BarActID);
        // CTxt is read here, before the field is cleared below; swapping these steps would post
        // empty text.
        httpUtil.addParam("CTxt", 留言悄悄话输入框.getText().toString());
        if (picName != null)
            httpUtil.addParam("PicName", picName);
        httpUtil.addParam("AuthCode", UserInfor.getAuthCode(this));
        // Input, recipient and bar are reset before the reply comes back, so the text is gone even
        // if the post fails.
        留言悄悄话输入框.setText("");
        ToUserID = 0;
        editLayout.setVisibility(View.GONE);
        httpUtil.parallel();
    }

    public void sendlike(String picName) {
        hideInputMethodManager();

        GHttpLoad<Integer> httpUtil = new GHttpLoad<Integer>("/huodong/Xuan", this, Integer.class) {

            @Override
            public void onError(String erroCode) {
                super.onError(erroCode);
                // Unlike send, codes are matched with contains, so a code inside a longer string
                // still shows its dialog; A00020 is an extra case only this request handles.
                if (erroCode.contains("A00002"))
                    DialogHelper.oneLineDialog(ActivityDetail.this, "\n没有报名这场活动不能发言喔 ！");
                if (erroCode.contains("A00020"))
                    DialogHelper.oneLineDialog(ActivityDetail.this, "\n不能和自己对对碰 ！");
                if (erroCode.contains("A00004")) {
                    DialogHelper.oneLineDialog(ActivityDetail.this, "\n发送成功 ！");
                    // The comments row may not have been shown yet; it loads them when it is.
                    if (mAdapter.Type4 != null) mAdapter.Type4.setRefresh();
                }
            }

            @Override
            public void onErrorExecute() {
            }

            @Override
            public void postExecute(Integer bean) {

            }
        };
        httpUtil.addParam("UserID", UserInfor.getUserID(this));
        httpUtil.addParam("ToUserID", ToUserID);
        // The activity goes out as EvtID here, not BarActID, and no text is sent even though the
        // input is cleared.
        httpUtil.addParam("EvtID", BarActID);
        httpUtil.addParam("AuthCode", UserInfor.getAuthCode(this));
        留言悄悄话输入框.setText("");
        ToUserID = 0;
        editLayout.setVisibility(View.GONE);
        httpUtil.parallel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The capture helper may not exist yet, so the result is forwarded only when it does.
        if (mAdapter.mCaptureUtil != null)
            mAdapter.mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mAdapter.mCaptureUtil != null)
            mAdapter.mCaptureUtil.onActivityResult(requestCode, resultCode, data);

        // Request 110 with result 1 posts the caption from the "说明" extra together with BarActID
        // through the capture helper.
        if (requestCode == 110 && resultCode == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("CTxt", data.getStringExtra("说明"));
            map.put("BarActID", BarActID);
            mAdapter.mCaptureUtil.postchuanzhao(map, new CaptureUtil.errorListener() {
                @Override
                public void onError(String erroCode) {
                    if (erroCode.equals("A00004")) {
                        DialogHelper.oneLineDialog(ActivityDetail.this, "\n保存成功 ！");
                        mAdapter.Type4.setRefresh();
                    }
                    if (erroCode.equals("A00002")) {
                        DialogHelper.oneLineDialog(ActivityDetail.this, "\n没有报名这场活动不能发言喔 ！");
                        mAdapter.Type4.setRefresh();
                    }
                }
            });
        }

        // Request 100 with result 1 posts the returned picture name; every ".0" in it is removed
        // first, e.g. "12.0" becomes "12".
        if (requestCode == 100 && resultCode == 1) {
            Evnotec.w("拿到的图是" + data.getStringExtra("PicName"));
            send(data.getStringExtra("PicName").replace(".0", ""));
        }

    }
}
