/*
 * Lists the user's online records page by page from "/SrvRec/OnlineRec" into shangxianjiluAdapter.
 * A JiLu in page carries the paging state: each request sends page number, page size, and last
 * request ID, and the response updates it through setPageInfo before its entities are appended.
 * Pull-to-refresh replaces the state with page 1 and empties the list, while hitting the bottom
 * fetches the next page. A request only starts when the swipe layout is not already refreshing.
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

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

/**
 * ================================================
 * 描    述：上线记录界面
 * ================================================
 */

public class Wodeshangxianjilu extends ActivityBase implements View.OnClickListener{

    private RecyclerView recyclerView;
    private shangxianjiluAdapter mAdapter;

    /**
     * Begins at page 1, 20 rows per page; refresh swaps in a fresh instance.
     */
    private JiLu page = new JiLu(1, 20);
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("我的上线记录");
        addViewFillInRoot(R.layout.activity_yuejianjilu);
        setNavBackButton();
        findViewById();
    }

    @Override
    protected void initView() {
    }
    @Override
    protected void findViewById() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new shangxianjiluAdapter(this.getBaseContext(), recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // 滚动到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    // Because getListData switches refreshing on until a callback switches it off,
                    // this stops repeated bottom-of-list scroll events from sending duplicate
                    // requests.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        // The page number is added to the request before nextPage advances it, so
                        // the request uses the value from before this scroll.
                        getListData();
                        page.nextPage();
                    }
                }
            }
        });
        // 下拉刷新
        mSwipeLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = new JiLu(1, 20);
                // The adapter's removeAllData leaves notification to the caller, hence the
                // explicit notifyDataSetChanged.
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
        getListData();
    }

    @Override
    public void onClick(View v) {
    }

    private void getListData(){
        GHttpLoad<JiLu> instance = new GHttpLoad<JiLu>("/SrvRec/OnlineRec", this.getBaseContext(),
                JiLu.class) {
            @Override
            public void postExecute(JiLu backBean) {
                // Turning the spinner off here, and on error, lets the next bottom-of-list scroll
                // fetch again.
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(backBean);
                mAdapter.onDateChange(backBean.getEntity());

            }
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }
        };

        instance.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        instance.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        instance.addParam("PageNo", page.getPageNo());
        instance.addParam("PageSize", page.getPageSize());
        instance.addParam("ReqID", page.getLastReqID());

        // Shown before execute so the scroll guard counts this request as in progress immediately.
        mSwipeLayout.setRefreshing(true);
        instance.execute();
    }
}
