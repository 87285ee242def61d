/*
 * Lists the user's meeting check-ins with pull-to-refresh and paging, in 30-row pages. It sets
 * MODE to MODE_人工推见消息 on its MessageBaseActivity base. getListData sends the page number, page
 * size, last request ID and user credentials to "/SrvRec/PreMeet". When it succeeds, it passes the
 * response to page.setPageInfo and appends the entities to YuejianquerenAdapter. The
 * pull-to-refresh listener calls the overridden refresh. A scroll to the bottom loads the next
 * page. Unlike the meeting record list, the first load is started from onCreate.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.MeetingConfirmMessageBean;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.kl.com.Activity.Message.MessageBaseActivity;
import cc.kl.com.kl.R;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class Yuejianqueren extends MessageBaseActivity implements View.OnClickListener {
    /**
     * pageSize has to be declared above page. Java runs field initializers in textual order, and
     * page reads pageSize when it is built, so if the order were swapped page would get a size of
     * 0.
     */
    int pageSize = 30;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private YuejianquerenAdapter mAdapter;
    MeetingConfirmMessageBean page = new MeetingConfirmMessageBean(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("我的约见签到");
        setNavBackButton();
        MODE = MODE_人工推见消息;
        findViewById();
        initView();
        // findViewById must come before getListData, because getListData uses mSwipeLayout and its
        // callbacks use mAdapter, and both are assigned in findViewById.
        getListData();
    }

    // 初始化视图
    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.message_recycleView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new YuejianquerenAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    // A further page is loaded only when the bottom is reached, the page number is
                    // not 1, hasNextPage is true and no load is running.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        Yuejianqueren.this.getListData();
                        // The request has already read the current page number by this point, so
                        // advancing the counter here affects only the next request.
                        page.nextPage();
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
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

    @Override
    protected void refresh() {
        // Starting a fresh MeetingConfirmMessageBean at page 1 also drops the last request ID sent
        // as ReqID.
        page = new MeetingConfirmMessageBean(1, pageSize);
        // Rows are cleared and the view is notified at once; a successful response then
        // calls onDateChange.
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    // 取约见签到列表的数据
    private void getListData() {
        GHttpLoad<MeetingConfirmMessageBean> load = new GHttpLoad<MeetingConfirmMessageBean>("/SrvRec/PreMeet", getBaseContext(), MeetingConfirmMessageBean.class) {
            @Override
            public void onErrorExecute() {
                // On an error, only the spinner is cleared, and the existing rows and paging state
                // are kept.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(final MeetingConfirmMessageBean e) {
                mSwipeLayout.setRefreshing(false);
                // The paging state is updated from the response before its entities are appended.
                page.setPageInfo(e);
                mAdapter.onDateChange(e.getEntity());
            }
        };
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ReqID", page.getLastReqID());
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // The spinner is turned on before the load starts. The scroll guard checks it, so two page
        // requests can't run at once.
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
    }

}
