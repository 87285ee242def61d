/*
 * Screen that lists alerts fetched from /SrvRec/Alert, fifteen per page, in a tishiAdapter.
 * getListData sends the current page's parameters and, on success, stores the returned paging info
 * and appends the page's entities. The swipe spinner doubles as the busy flag: it is switched on
 * before each request and off in both callbacks. Scrolling to the bottom loads the next page, and
 * pull-to-refresh resets paging, clears the list and loads page 1 again.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.Guangchang;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class Tishi extends ActivityBase {
    private RecyclerView recyclerView;
    private tishiAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;// 刷新控件
    int pageSize = 15;
    /**
     * The paging state starts at page 1 with pageSize entries; refresh replaces it with a new
     * object rather than resetting it.
     */
    Guangchang page = new Guangchang(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("提示");
        addViewFillInRoot(R.layout.activity_liuyan);
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));

        setNavBackButton();
        findViewById();
    }

    @Override
    protected void findViewById() {
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new tishiAdapter(this, recyclerView,1));
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        /**
         * 此处判断滑到最下面请求更多数据
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, meaning
                // the last item is fully shown.
                if (!recyclerView.canScrollVertically(1)) // 最下面
                {
                    // The isRefreshing check stops a second request while one is running, because
                    // getListData turns the spinner on and only the callbacks turn it off.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        // getListData reads the page number into its parameters at once, so it
                        // requests the current page; nextPage then moves the counter on for the
                        // next scroll.
                        getListData();
                        Evnotec.i("这里获取了一条");
                        page.nextPage();
                    }
                }
            }
        });

        // The scroll listener above reads mSwipeLayout only when a scroll happens, so assigning it
        // after registering the listener still works.
        mSwipeLayout = findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The order matters: paging restarts at page 1, the old rows are cleared and the
                // list redrawn, and only then is the first page requested.
                page = new Guangchang(1, pageSize);
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
        // The first page is loaded as soon as the views are set up.
        getListData();
    }

    private void getListData() {
        GHttpLoad<Guangchang> getInfors = new GHttpLoad<Guangchang>("/SrvRec/Alert", this, Guangchang.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(Guangchang obj) {
                mSwipeLayout.setRefreshing(false);
                // The response's paging info is stored before its entities are added, so the next
                // scroll check sees whether more pages exist.
                page.setPageInfo(obj);
                mAdapter.onDateChange(obj.getEntity());
            }
        };
        getInfors.addParam("UserID", UserInfor.getUserID(this));
        getInfors.addParam("PageNo", page.getPageNo());
        getInfors.addParam("PageSize", page.getPageSize());
        // ReqID comes from the last response's paging info and goes back to the server with the
        // request.
        getInfors.addParam("ReqID", page.getLastReqID());
        getInfors.addParam("AuthCode", UserInfor.getAuthCode(this));
        // The spinner is switched on before the request starts so the scroll guard sees it busy
        // right away.
        mSwipeLayout.setRefreshing(true);
        getInfors.parallel();
    }

    @Override
    protected void initView() {

    }
}
