/*
 * Shows one group's space: it fetches the group detail, hands it to QunDetailAdapter, and lets the
 * user post text or pictures to the group. getListData runs in onCreate after findViewById has
 * built the adapter, and its reply sets the title and BarActID, the group ID later sent with each
 * text post and photo upload. Text goes from onClick to send, which uploads on a worker thread and
 * handles the reply on the UI thread; photo posts come back through onActivityResult to the
 * adapter's CaptureUtil. Both paths refresh the adapter's chat list on code A00004.
 */
package cc.kl.com.Activity.qunzu;

import Camera.evnotec.online.CaptureUtil;

import RaldaTor.evnotec.online.BaseBean;
import RaldaTor.evnotec.online.QGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.More.RecycleViewDivider;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSON;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.HttpConstants;
import evnotec.online.handler.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class QunDetail extends ActivityBase implements View.OnClickListener {
    public QunDetailAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Null until the detail request succeeds; a post made before that carries a null GrpID.
     */
    public Integer BarActID;
    public EditText 留言悄悄话输入框;
    private TextView 留言悄悄话发送;
    private View  editLayout;
    /**
     * Reset to 0 after each send but not included in send's parameters.
     */
    public Integer ToUserID=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleIsSelectable(true);
        setNavBackButton();
        setNavTitleText("群空间");
        addViewFillInRoot(R.layout.activity_activitydetail);
        findViewById();
        // Must follow findViewById, because the reply handler calls mAdapter.
        getListData();
        // Clears the static flag that onResume checks; if it were still set from elsewhere, this
        // screen would close on its first resume.
        HuiyuanActivity.finish = false;

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish)
            finish();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.留言悄悄话发送:
                // Whitespace-only input is rejected, but the untrimmed text is what gets sent,
                // with IsEvt 0.
                if(留言悄悄话输入框.getText().toString().trim().length() == 0) {
                    DialogHelper.oneLineDialog(this, "\n发送内容不能为空 ！");
                }else {
                    send(留言悄悄话输入框.getText().toString(),0);
                }
                break;
        }
    }

    @Override
    protected void findViewById() {
        留言悄悄话输入框 = (EditText) findViewById(R.id.留言悄悄话输入框);
        留言悄悄话发送 = (TextView) findViewById(R.id.留言悄悄话发送);
        留言悄悄话发送.setOnClickListener(this);
        editLayout = findViewById(R.id.include);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new QunDetailAdapter(this,recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getBaseContext(), LinearLayoutManager.HORIZONTAL, SetView.WindowsWidthMultiple(getBaseContext(), (float) 0.030555556), ContextCompat.getColor(getBaseContext(), R.color.myBackground),0));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page of chats only when the list cannot scroll further down, the
                // page is not 1, there is a next page and none is loading. The page advances after
                // the request is started.
                if (!recyclerView.canScrollVertically(1) && mAdapter.chatHolder.page.getPageNo() != 1&&mAdapter.chatHolder.page.hasNextPage()&&!mAdapter.chatHolder.isLoading) {
                        mAdapter.chatHolder.getHudong(null);
                    mAdapter.chatHolder.page.nextPage();
                }
            }
        });
    }

    private void getListData()
    {
        // On success the title becomes the group name and BarActID takes GrpID; failures are
        // ignored, leaving both unchanged.
        GHttpLoad<QGroup.Entity> mGetActivity = new GHttpLoad<QGroup.Entity>("/QGroup/Detail",this,QGroup.Entity.class){
                    @Override
                    public void postExecute(QGroup.Entity m)
                    { setNavTitleText(m.Name);
                        mAdapter.onDateChange(m);
                        BarActID=m.GrpID;}
                    @Override
                    public void onErrorExecute(){}
                };
        // The group ID comes from the intent extra id and defaults to -1 when the extra is absent.
        mGetActivity.addParam("ID",getIntent().getIntExtra("id",-1));
        mGetActivity.addParam("UserID",UserInfor.getUserID(getApplicationContext()));
        mGetActivity.parallel();
    }

    /**
     * Shows the input bar, makes the field editable and focused with its text selected, then
     * raises the soft keyboard.
     */
    public void editLayoutInit(){
        editLayout.setVisibility(View.VISIBLE);
        留言悄悄话输入框.setEnabled(true);
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();
        留言悄悄话输入框.requestFocusFromTouch();
        留言悄悄话输入框.selectAll();
        showSoftInputFromWindow();

    }
    /**
     * Returns at once: the upload runs on a new thread, its reply is handled through
     * recyclerView.post on the UI thread, and the field is cleared and the bar hidden right after
     * the thread starts, before any reply arrives.
     */
    public void send(String s,int isEvt) {
        hideInputMethodManager();
        final Map<String, Object> param = new HashMap<String, Object>();
        param.put("UserID",UserInfor.getUserID(this));
        param.put("IsEvt", isEvt);
        param.put("GrpID", BarActID);
        param.put("CTxt", s);
        // logged before the auth code is added so it never reaches the log
        Evnotec.w("发言 发活动param="+param);
        param.put("AuthCode", UserInfor.getAuthCode(this));
        final HttpUtil httpUtil = new HttpUtil();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String path = HttpConstants.getHttpAddress("/QGroup/GrpSayPic");
           String Json = httpUtil.upload(path,null,param);
                // A null parse result is reported as no network; otherwise codes are matched with
                // contains, so A00004 refreshes the chat and A00002 shows the members-only
                // message.
                final BaseBean result= JSON.parseObject(Json, BaseBean.class);
                Evnotec.e("返回的数据="+Json);
                recyclerView.post(new Runnable() {
                    @Override public void run() {
                        if (result==null){
                            DialogHelper.oneLineDialog(QunDetail.this, "\n网络不通 ！");
                        }else{
                            if (result.getCode().contains("A00004")) {
                                mAdapter.chatHolder.setRefresh();}

                        if (result.getCode().contains("A00002")) {
                            DialogHelper.oneLineDialog(QunDetail.this, "\n只有本群成员才能发言、传图、发活动 ！");}
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();

        留言悄悄话输入框.setText("");
        ToUserID=0;
        editLayout.setVisibility(View.GONE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission and activity results reach the adapter's CaptureUtil only once it exists.
        if (mAdapter.mCaptureUtil!=null)
            mAdapter.mCaptureUtil.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Evnotec.w("onActivityResult" );
        if (mAdapter.mCaptureUtil!=null)
            mAdapter.mCaptureUtil.onActivityResult(requestCode,resultCode,data);
        // Reply from the caption screen: its 说明 extra becomes the post text, and the picture goes
        // up through the adapter's CaptureUtil with BarActID as the group.
        if (requestCode == 110 && resultCode==1) {
        final Map<String, Object> params = new HashMap<>();
        params.put("CTxt",data.getStringExtra("说明"));
        params.put("GrpID", BarActID);
        params.put("IsEvt",0);
        mAdapter.mCaptureUtil.postqunzuchuanzhao(params, new CaptureUtil.errorListener() {
                @Override
                public void onError(String s) {
                    // Codes arrive through onError even on success: A00004 confirms and refreshes,
                    // and A00002 shows the members-only message and refreshes as well.
                    if ((s.equals("A00004"))){
                        DialogHelper.oneLineDialog(QunDetail.this, "\n发送成功 ！");
                        mAdapter.chatHolder.setRefresh();}

                    if ((s.equals("A00002"))){
                        DialogHelper.oneLineDialog(QunDetail.this, "\n只有本群成员才能发言传图 ！");mAdapter.chatHolder.setRefresh();}
                }
            });
        }
        // Reloads the group detail, which reruns the title and BarActID update.
        if (requestCode == 1024 && resultCode==1024) {
            getListData();
        }
    }

}
