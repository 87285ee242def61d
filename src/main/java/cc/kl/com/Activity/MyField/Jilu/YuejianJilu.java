/*
 * Lists the user's meeting records with pull-to-refresh and paging. The JiLu object page holds the
 * page number, page size and last request ID. getListData sends these with the user's credentials
 * to "/SrvRec/Meet". When it succeeds, it passes the response to page.setPageInfo and appends the
 * returned entities to the adapter. A refresh resets page to 1 and 20 and clears the rows.
 * Reaching the bottom of the list loads the next page. The right nav button opens Yuejianqueren.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.JiLu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class YuejianJilu extends ActivityBase implements View.OnClickListener {
    /**
     * The first load asks for 20 per page, and a refresh resets to the same page size.
     */
    private JiLu page = new JiLu(1, 20);
    private yuejianjiluAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("我的约见记录");
        addViewFillInRoot(R.layout.activity_yuejianjilu);
        setNavBackButton();
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(YuejianJilu.this, Yuejianqueren.class, false, true);
            }
        }, 0, "   约见签到   ");
        setNavRightButtonBackground(R.drawable.textview_border);
        // initView is not called here. findViewById itself starts the first load at its end.
        findViewById();
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.yuejian_recy);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The adapter is stored in mAdapter in the same expression, because the refresh listener
        // and the load callbacks use it later.
        recyclerView.setAdapter(mAdapter = new yuejianjiluAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the list can't move further down,
                // so the bottom has been reached.
                if (!recyclerView.canScrollVertically(1)) {
                    // No extra page is requested while the page number is still 1. Nor is one
                    // requested when hasNextPage is false or a load is already running.
                    // getListData sets refreshing to true, which blocks a second load during the
                    // same scroll.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        getListData();
                        // getListData reads the page number while building its parameters, before
                        // this line runs. The request therefore carries the current page, and
                        // nextPage only moves the counter afterwards.
                        page.nextPage();
                    }
                }
            }
        });
        // The scroll listener above reads mSwipeLayout. It is assigned here, before the first
        // load, and so before any bottom-scroll callback could use it.
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A new JiLu(1, 20) throws away the old paging state, including the last request
                // ID sent as ReqID.
                page = new JiLu(1, 20);
                // The rows are cleared and the view is notified before the request goes out, so
                // stale rows don't stay on screen while it runs.
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
        getListData();
    }

    private void getListData() {
        GHttpLoad<JiLu> load = new GHttpLoad<JiLu>("/SrvRec/Meet", getBaseContext(), JiLu.class) {
            @Override
            public void onErrorExecute() {
                // On failure, only the spinner is stopped. The page state and the rows stay as
                // they were.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(final JiLu e) {
                mSwipeLayout.setRefreshing(false);
                // page.setPageInfo(e) runs before the rows are appended.
                page.setPageInfo(e);
                mAdapter.onDateChange(e.getEntity());
            }
        };

        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ReqID", page.getLastReqID());
        // Turning the spinner on before execute is what the scroll listener's isRefreshing check
        // relies on to prevent overlapping page loads.
        mSwipeLayout.setRefreshing(true);
        load.execute();
    }

    // 初始化视图
    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
    }
}
