/*
 * Shows a paged list loaded from the "/srvRec/TuiJian" endpoint under the title 人工推见消息, with a
 * notice text ending in a red complaint label that opens ReceptionActivity. onCreate sets the
 * mode, builds the views and notice in findViewById, and fires the first getListData call.
 * Pull-to-refresh resets the page bean and clears the adapter, and scrolling to the bottom
 * requests further pages. The page bean is state shared between building requests and handling
 * responses, and the swipe spinner serves as the busy flag that stops loads from overlapping.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import cc.kl.com.Activity.More.ReceptionActivity;
import cc.kl.com.Once.SplashActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class ManualMessage extends MessageBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private rengongtuijianAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    int pageSize = 30;
    /**
     * Paging state used for request parameters and updated from each response; refresh swaps in a
     * new instance.
     */
    GezhongjianmianXiaoxiBean page;

    {
        // pageSize is already 30 when this block runs, because field initializers and instance
        // blocks run in the order they are written, so loading starts at page 1 with 30 items.
        page = new GezhongjianmianXiaoxiBean(1, pageSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("人工推见消息");
        setNavBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, 0);
        // Overrides the base class default mode before the views are built and the first load
        // runs.
        this.MODE = MODE_人工推见消息;
        this.findViewById();
        this.initView();
        // Comes after findViewById, since getListData uses mSwipeLayout and that field is only
        // assigned there.
        this.getListData();
    }


    /**
     * Back is consumed (returns true) and sent to goBack instead of the default finish; other keys
     * are reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return false;
    }

    /**
     * If int extra "0" is 1, the activity just finishes with a fade. Any other value, including a
     * missing extra (default 0), starts SplashActivity with FLAG_ACTIVITY_CLEAR_TOP and leaves
     * this activity unfinished.
     */
    public void goBack() {
        if (this.getIntent().getIntExtra("0", 0) == 1) {
            this.hideSoftInputFromWindow();
            finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            this.hideSoftInputFromWindow();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置Activity的启动模式
            startActivity(intent);
        }
    }


    @Override
    protected void findViewById() {
        // Notice text for the adapter: fixed lines, then the complaint label added as a clickable
        // span.
        SpannableStringBuilder ssb = new SpannableStringBuilder("  你与对方均点击同意见面后，\n  服务主管将提供约见服务。\n  超过48小时未安排约见，\n");
        ssb.append("  请向本站服务台...\n");
        SpannableString msp = new SpannableString("【 投诉 】 ");
        // The span runs from 0 to the label's length, so the whole label is tappable. A tap opens
        // ReceptionActivity for a result with request code 123 and a preset prompt.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.activityResultJump(ManualMessage.this, ReceptionActivity.class, 123, false, true, "举报请写明举报对象和原因");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
            }
        }, 0, msp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(msp);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // Assigning mAdapter inline matters, because refresh and postExecute both call through
        // this field.
        recyclerView.setAdapter(mAdapter = new rengongtuijianAdapter(this, recyclerView, ssb));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The listener loads more only when the list can no longer scroll down, the page
                // number is not 1, hasNextPage is true, and the spinner shows no request in
                // progress.
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部时加载下一页
                if (!recyclerView.canScrollVertically(1))
                    if (page.getPageNo() != 1)
                        if (ManualMessage.this.page.hasNextPage() && !ManualMessage.this.mSwipeLayout.isRefreshing()) {
                            // Parameters are captured inside getListData before nextPage runs, so
                            // this request uses the page number as it was before the call that
                            // follows.
                            getListData();
                            ManualMessage.this.page.nextPage();
                        }
            }
        });

        this.mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        this.mSwipeLayout.setFocusable(true);
        this.mSwipeLayout.setFocusableInTouchMode(true);
        this.mSwipeLayout.requestFocus();
        // The pull-to-refresh listener just delegates to refresh().
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // Starting from a new bean at page 1 discards earlier paging info. Then the adapter is
        // emptied and page 1 is fetched.
        this.page = new GezhongjianmianXiaoxiBean(1, pageSize);
        this.mAdapter.removeAllData();
        this.getListData();
    }

    private void getListData() {


        // On error only the spinner is cleared, so page and the list stay as they were. On success
        // the spinner is cleared, page takes the response's paging info, and the response entity
        // goes to the adapter.
        GHttpLoad<GezhongjianmianXiaoxiBean> httpLoad = new GHttpLoad<GezhongjianmianXiaoxiBean>("/srvRec/TuiJian", this.getBaseContext(), GezhongjianmianXiaoxiBean.class) {
            @Override
            public void onErrorExecute() {
                ManualMessage.this.mSwipeLayout.setRefreshing(false);
            }

            // api执行完毕后做的工作
            @Override
            public void postExecute(GezhongjianmianXiaoxiBean data) {
                ManualMessage.this.mSwipeLayout.setRefreshing(false);
                ManualMessage.this.page.setPageInfo(data);
                ManualMessage.this.mAdapter.onDateChange(data.getEntity());
            }
        };
        httpLoad.addParam("PageNo", page.getPageNo());
        httpLoad.addParam("PageSize", page.getPageSize());
        // ReqID, PageNo and PageSize are read from the page bean at call time, and user id and
        // auth code come from UserInfor for each request.
        httpLoad.addParam("ReqID", page.getLastReqID());
        httpLoad.addParam("UserID", UserInfor.getUserID(this.getBaseContext()));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this.getBaseContext()));

        // Turning the spinner on before sending marks a load as in flight, which the scroll
        // listener checks through isRefreshing.
        mSwipeLayout.setRefreshing(true);
        httpLoad.parallel();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
    }
}
