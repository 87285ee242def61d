/*
 * Screen that lists the people who saw the current user, loaded page by page from /HuDong/SeenMe
 * into a PeopleSawMeAdapter. The shared page object supplies each request's paging parameters.
 * Pull-to-refresh resets it and clears the adapter, and reaching the bottom of the list can
 * request the next page. The swipe layout's refreshing flag is switched on when a request starts
 * and off when it returns.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class PeopleSawMe extends ActivityBase implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PeopleSawMeAdapter mAdapter;
    /**
     * Starts at page 1 with 10 rows per page; it is replaced on refresh and updated from each
     * response.
     */
    private Guanzhu page = new Guanzhu(1, 10);
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("看过我的人");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_somesawsomeone);
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
        // findViewById must run before initView, which uses both views, and getListData runs last
        // because it needs mSwipeLayout and mAdapter.
        findViewById();
        initView();
        getListData();
    }

    @Override
    protected void findViewById() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        recyclerView = (RecyclerView) findViewById(R.id.shopCartlist);
    }

    @Override
    protected void initView() {
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new PeopleSawMeAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1)) {
                    // isRefreshing stays true while a request is in flight, since getListData sets
                    // it before sending, so repeated scroll events at the bottom do not start
                    // overlapping loads.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        getListData();
                        // getListData has already passed the current page number into the request,
                        // so advancing it here affects only the next load.
                        page.nextPage();
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = new Guanzhu(1, 10);
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
    }

    private void getListData() {
        GHttpLoad<Guanzhu> httpLoad = new GHttpLoad<Guanzhu>("/HuDong/SeenMe", getBaseContext(), Guanzhu.class) {
            @Override
            public void onErrorExecute() {
                // On failure only the spinner stops; page is left unchanged.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(Guanzhu entity) {
                mSwipeLayout.setRefreshing(false);
                // Paging info is taken from the response before its rows are appended.
                page.setPageInfo(entity);
                mAdapter.onDateChange(entity.getEntity());
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(this));
        httpLoad.addParam("PageNo", page.getPageNo());
        httpLoad.addParam("PageSize", page.getPageSize());
        httpLoad.addParam("ReqID", page.getLastReqID());
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        mSwipeLayout.setRefreshing(true);
        httpLoad.parallel();
    }

    @Override
    public void onClick(View v) {

    }
}
