/*
 * Shows a paged list loaded from the "/srvRec/UserTuiJian" endpoint under the title 我的牵线. Above
 * the list sits a notice whose red complaint label opens ReceptionActivity. onCreate builds the
 * views in findViewById and then calls getListData. refresh resets the page bean and clears the
 * adapter, and reaching the bottom of the list requests more. The page bean carries paging state
 * from each response into the next request, and the swipe spinner marks a load in progress. Back
 * navigation goes through the no-argument setNavBackButton, with no key handling of its own.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cc.kl.com.Activity.More.ReceptionActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class MyQianxian extends MessageBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MyQianxianAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    int pageSize = 30;
    /**
     * Shared paging state, read when building requests, updated in postExecute, and replaced by
     * refresh.
     */
    GezhongjianmianXiaoxiBean page;

    {
        // Runs after pageSize = 30 is set, because initializers run in the order they are written,
        // so the first request is page 1 of 30.
        page = new GezhongjianmianXiaoxiBean(1, pageSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("我的牵线");
        setNavBackButton();
        this.MODE = MODE_我的牵线;
        this.findViewById();
        this.initView();
        // Follows findViewById because getListData uses mSwipeLayout, which is assigned there.
        this.getListData();
    }


    @Override
    protected void findViewById() {
        SpannableStringBuilder ssb = new SpannableStringBuilder("  你与对方均点击同意见面后，\n  服务主管将提供约见服务。\n  超过48小时未安排约见，\n");
        ssb.append("  请向本站服务台...\n");
        SpannableString msp = new SpannableString("【 投诉 】 ");
        // The clickable span covers the whole label. Tapping opens ReceptionActivity for a result
        // with request code 123 and a preset prompt, and updateDrawState paints it red without an
        // underline.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.activityResultJump(MyQianxian.this, ReceptionActivity.class, 123, false, true, "举报请写明举报对象和原因");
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
        recyclerView.setAdapter(mAdapter = new MyQianxianAdapter(this, recyclerView, ssb));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // More data is requested only at the bottom of the list, with a page number other
                // than 1, hasNextPage true, and no load running as shown by the spinner. The
                // request takes its page number before nextPage runs.
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部时加载下一页
                if (!recyclerView.canScrollVertically(1))
                    if (page.getPageNo() != 1)
                        if (MyQianxian.this.page.hasNextPage() && !MyQianxian.this.mSwipeLayout.isRefreshing()) {
                            getListData();
                            MyQianxian.this.page.nextPage();
                        }
            }
        });

        this.mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        this.mSwipeLayout.setFocusable(true);
        this.mSwipeLayout.setFocusableInTouchMode(true);
        this.mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // A new page-1 bean drops old paging info before the list is cleared and reloaded.
        this.page = new GezhongjianmianXiaoxiBean(1, pageSize);
        this.mAdapter.removeAllData();
        this.getListData();
    }

    private void getListData() {

        // An error only clears the spinner. A success clears it, stores the response's paging info
        // in page, and passes the response entity to the adapter.
        GHttpLoad<GezhongjianmianXiaoxiBean> httpLoad = new GHttpLoad<GezhongjianmianXiaoxiBean>("/srvRec/UserTuiJian", this.getBaseContext(), GezhongjianmianXiaoxiBean.class) {
            @Override
            public void onErrorExecute() {
                MyQianxian.this.mSwipeLayout.setRefreshing(false);
            }

            // api执行完毕后做的工作
            @Override
            public void postExecute(GezhongjianmianXiaoxiBean response) {
                MyQianxian.this.mSwipeLayout.setRefreshing(false);
                MyQianxian.this.page.setPageInfo(response);
                MyQianxian.this.mAdapter.onDateChange(response.getEntity());
            }
        };
        httpLoad.addParam("PageNo", page.getPageNo());
        httpLoad.addParam("PageSize", page.getPageSize());
        httpLoad.addParam("ReqID", page.getLastReqID());
        httpLoad.addParam("UserID", UserInfor.getUserID(this.getBaseContext()));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this.getBaseContext()));

        // The spinner is set before sending, and the scroll listener reads it as the in-flight
        // flag.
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
