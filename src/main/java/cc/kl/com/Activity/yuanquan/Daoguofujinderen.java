/*
 * Lists the people returned by the NearByLoc endpoint, page by page, for a location passed in
 * through the launching intent. findViewById sets up the list, the bottom-of-list paging listener
 * and pull-to-refresh, and onCreate then starts the first load. The swipe layout's refreshing flag
 * also marks a request in flight: getListData turns it on, both callbacks turn it off, and the
 * scroll listener will not fetch while it is on.
 */
package cc.kl.com.Activity.yuanquan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;

import http.evnotec.online.GHttpLoad;

/**
 * 到过附近的人
 */
public class Daoguofujinderen extends ActivityBase {
    private  DgfjdrAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Page size used both for the first paging object and for every refresh reset.
     */
    int pageSize = 15;
    DgfjdrInfo page = new DgfjdrInfo(1, pageSize);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_daoguofujinderen);
        setNavTitleText("到过附近的人");
        setNavBackButton();
        findViewById();
        initView();
        // Runs after findViewById because getListData needs mSwipeLayout and the adapter that
        // method creates.
        getListData();
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.dgfjdr_recyclerview);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new  DgfjdrAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1))
                {// 滑动到底才加载
                    // No fetch is made on scroll while the page number is 1. Otherwise the request
                    // copies the current number into its params before nextPage advances it.
                    if (page.getPageNo() == 1);
                    else {
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.dgfjdr_mSwipeLayout);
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

    protected void refresh() {
        // Restarts paging at page 1 with the same size, empties the adapter and notifies before
        // reloading.
        page = new DgfjdrInfo(1,pageSize);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    private void getListData() {
        GHttpLoad<DgfjdrInfo> load = new GHttpLoad<DgfjdrInfo>( "/UserMoment/NearByLoc",getBaseContext(),  DgfjdrInfo.class) {

            @Override
            public void postExecute(DgfjdrInfo info) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(info);
                mAdapter.onDateChange(info.getEntity());
            }

            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }
        };
        // Every caller puts Lng and Lat as doubles (the post's LOC) and Loc as its name.
        load.addParam("Loc",getIntent().getStringExtra("Loc"));
        // If the intent lacks Lng or Lat, getDoubleExtra falls back to 0 and that 0 is sent.
        load.addParam("Lng",getIntent().getDoubleExtra("Lng", 0));
        load.addParam("Lat",getIntent().getDoubleExtra("Lat", 0));

        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }

    @Override
    protected void initView() {

    }
}
