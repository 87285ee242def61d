/*
 * Loads records from the "/SrvRec/InBar" endpoint, one page at a time, into a RecyclerView backed
 * by daodianjiluAdapter. The JiLu field page carries the page number, the page size of 20 and the
 * paging info of the last response. getListData sends these with the user id and auth code, and on
 * success it updates page and passes the returned entity list to the adapter. Pulling to refresh
 * starts a new page object and clears the adapter before loading again, and scrolling to the
 * bottom requests the next page. While the swipe layout shows refreshing, no further page is
 * requested.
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
 * 我的到店记录
 *
 */
public class Wodedaodianjilu extends ActivityBase implements View.OnClickListener {

    private daodianjiluAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Starts at page 1 with 20 per page; onRefresh swaps in a new object with the same values.
     */
    private JiLu page = new JiLu(1,20);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("我的到店记录");
        addViewFillInRoot(R.layout.activity_yuejianjilu);
        setNavBackButton();
        // initView is not called; the list, the listeners and the first request are all set up in
        // findViewById.
        findViewById();
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.myrecyclerview);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();

        // The adapter gets this activity and the list it is attached to.
        mAdapter = new daodianjiluAdapter(this,recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                             @Override
                                             public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                 super.onScrolled(recyclerView, dx, dy);
                                                 // More is loaded only at the bottom of the list, and
                                                 // only when the page number is no longer 1, the last
                                                 // response reported another page and no request is
                                                 // pending. getListData reads the page number before
                                                 // nextPage advances it.
                                                 if (!recyclerView.canScrollVertically(1) && page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                                                     getListData();
                                                     page.nextPage();
                                                 }
                                             }
                                         }

        );
        // The scroll listener above reads this field only when a scroll is reported.
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new page object resets the number to 1 and drops the paging info from earlier
                // responses.
                page = new JiLu(1,20);
                mAdapter.removeAllData();
                // The adapter is notified by the activity itself after removeAllData.
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
        // The first request, for page 1.
        getListData();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    private void getListData(){
        GHttpLoad<JiLu> send = new GHttpLoad<JiLu>("/SrvRec/InBar",getBaseContext(), JiLu.class) {

            @Override
            public void postExecute(JiLu backBean) {
                // Clearing the indicator first clears the isRefreshing check, so the scroll
                // listener may load more.
                mSwipeLayout.setRefreshing(false);
                // page is updated from the response before the rows are added; hasNextPage and
                // getLastReqID are read from it afterwards.
                page.setPageInfo(backBean);
                mAdapter.onDateChange(backBean.getEntity());
            }

            @Override
            public void onErrorExecute() {
                // Only the indicator is cleared on error; the list and page keep their current
                // state.
                mSwipeLayout.setRefreshing(false);
            }
        };
        send.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        send.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        send.addParam("PageNo",page.getPageNo());
        send.addParam("PageSize",page.getPageSize());
        // Like the other three parameters, ReqID is read from page at the moment of sending.
        send.addParam("ReqID",page.getLastReqID());
        // Marked refreshing before execute, so the scroll listener cannot start another request
        // while this one is pending.
        mSwipeLayout.setRefreshing(true);
        send.execute();
    }
}
