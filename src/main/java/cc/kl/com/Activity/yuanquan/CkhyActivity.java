/*
 * Shows four tabbed result lists (signed up, registered, card bound, pending) for the current
 * user, loading them page by page from the server into BaomingdeAdapter. The static nowType holds
 * the selected tab and is shared with the adapter, which reads it whenever it binds a row. A tab
 * click or a pull-to-refresh resets paging, empties the adapter and calls getListData; reaching
 * the bottom of the list fetches the next page. Each request takes a number from loadSeq so
 * replies to superseded requests are dropped, and loading blocks a second page fetch while one is
 * in flight.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.ChaKanHaoYou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class CkhyActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Static so the adapter can read it without holding this activity. It outlives the activity,
     * which is why onCreate sets it back to 1.
     */
    public static int nowType = 1;
    private RecyclerView recyclerView;
    private BaomingdeAdapter mAdapter;
    private TextView baomingde, daibaoming, zhucede, bankade;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Paging state sent with every request and updated from each reply. It starts at page 1 with
     * size 20, while tab clicks and refresh restart it with size 10.
     */
    private ChaKanHaoYou page = new ChaKanHaoYou(1, 20);
    /**
     * True from the start of getListData until the latest request answers or fails; the scroll
     * listener checks it before fetching.
     */
    private boolean loading;
    /**
     * Incremented for each request; a callback acts only if the number it captured still equals
     * this value.
     */
    private int loadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("查看结果");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_ckhy);
        setbackgroundColor(getResources().getColor(R.color.white));
        // Must run before initView, which uses recyclerView and relies on the tab listeners wired
        // here.
        findViewById();
        // Reset before initView because its first load and the adapter's header both read nowType,
        // and the static value may still hold the tab chosen in an earlier instance.
        nowType = 1;
        initView();
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.ckhy_recyclerview);
        baomingde = (TextView) findViewById(R.id.baomingde);
        daibaoming = (TextView) findViewById(R.id.daibaoming);
        zhucede = (TextView) findViewById(R.id.zhucede);
        bankade = (TextView) findViewById(R.id.bankade);
        baomingde.setOnClickListener(this);
        daibaoming.setOnClickListener(this);
        zhucede.setOnClickListener(this);
        bankade.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new BaomingdeAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) turns false once the list cannot move further down,
                // meaning the last row is in view.
                if (!recyclerView.canScrollVertically(1))
                {// 滑动到底才加载
                    // No fetch is made on scroll while the page number is 1. Otherwise a fetch
                    // needs another page and no request in flight, and getListData copies the page
                    // number into its params before nextPage advances it.
                    if (page.getPageNo() == 1);
                    else {
                        if (page.hasNextPage() && !loading) {
                            getListData(nowType);
                            page.nextPage();
                        }
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and tab clicks share this reset: new paging state, then an emptied list
                // that is notified explicitly because removeAllData does not notify, then a new
                // load.
                page = new ChaKanHaoYou(1, 10);
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData(nowType);
            }
        });
        getListData(nowType);

    }

    private void getListData(int type) {
        String url = "";
        // Types map to endpoints in the same order as the adapter's cases; a type outside 1 to 4
        // leaves the URL empty.
        if (type == 4) {
            url = "/LockResRefer/LockMobShow";
        } else if (type == 3) {
            url = "/LockResRefer/GetCardVipShow";
        } else if (type == 2) {
            url = "/LockResRefer/RegMobShow";
        } else if (type == 1) {
            url = "/LockResRefer/SignUpMobShow";
        }
        // Example: a tab click while page 1 is still loading makes loadSeq 2. When reply 1
        // arrives, its seq of 1 no longer matches, so it is ignored and loading stays true until
        // reply 2 lands.
        final int seq = ++loadSeq;
        loading = true;
        GHttpLoad<ChaKanHaoYou> load = new GHttpLoad<ChaKanHaoYou>(url, getBaseContext(), ChaKanHaoYou.class) {
            @Override
            public void postExecute(ChaKanHaoYou info) {
                if (seq != loadSeq) return;
                loading = false;
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(info);
                mAdapter.onDateChange(info.Entity);
            }

            @Override
            public void onErrorExecute() {
                if (seq != loadSeq) return;
                loading = false;
                mSwipeLayout.setRefreshing(false);
            }
        };
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ReqID", page.getLastReqID());
        // The spinner is turned on for every request, including scroll loads, and turned off only
        // by the callback of the latest request.
        mSwipeLayout.setRefreshing(true);
        load.execute();

    }

    @Override
    public void onClick(View v) {
        // Each tab case gives its own button the filled drawable and white text, returns the other
        // three to the outlined drawable and black text, then sets nowType.
        switch (v.getId()) {
            case R.id.baomingde:
                baomingde.setBackgroundResource(R.drawable.buttonbg_iopink_youdanbian);
                zhucede.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_youdanbian);
                bankade.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_zuodanbian);
                daibaoming.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_zuodanbian);
                baomingde.setTextColor(Color.parseColor("#ffffffff"));
                zhucede.setTextColor(Color.parseColor("#000000"));
                bankade.setTextColor(Color.parseColor("#000000"));
                daibaoming.setTextColor(Color.parseColor("#000000"));
                nowType = 1;
                break;
            case R.id.zhucede:
                baomingde.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_youdanbian);
                zhucede.setBackgroundResource(R.drawable.buttonbg_iopink_youdanbian);
                bankade.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_zuodanbian);
                daibaoming.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_zuodanbian);
                baomingde.setTextColor(Color.parseColor("#000000"));
                zhucede.setTextColor(Color.parseColor("#ffffffff"));
                bankade.setTextColor(Color.parseColor("#000000"));
                daibaoming.setTextColor(Color.parseColor("#000000"));
                nowType = 2;
                break;
            case R.id.bankade:
                baomingde.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_youdanbian);
                zhucede.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_youdanbian);
                bankade.setBackgroundResource(R.drawable.buttonbg_iopink_zuodanbian);
                daibaoming.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_zuodanbian);
                baomingde.setTextColor(Color.parseColor("#000000"));
                zhucede.setTextColor(Color.parseColor("#000000"));
                bankade.setTextColor(Color.parseColor("#ffffffff"));
                daibaoming.setTextColor(Color.parseColor("#000000"));
                nowType = 3;
                break;
            case R.id.daibaoming:
                baomingde.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_youdanbian);
                zhucede.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_youdanbian);
                bankade.setBackgroundResource(R.drawable.dialog_buttonbg_iwhiteopink_zuodanbian);
                daibaoming.setBackgroundResource(R.drawable.buttonbg_iopink_zuodanbian);
                baomingde.setTextColor(Color.parseColor("#000000"));
                zhucede.setTextColor(Color.parseColor("#000000"));
                bankade.setTextColor(Color.parseColor("#000000"));
                daibaoming.setTextColor(Color.parseColor("#ffffffff"));
                nowType = 4;
                break;
            default:
                // Clicks on any other view return here, so they neither reset the list nor start a
                // load.
                return;
        }
        page = new ChaKanHaoYou(1, 10);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData(nowType);
    }
}
