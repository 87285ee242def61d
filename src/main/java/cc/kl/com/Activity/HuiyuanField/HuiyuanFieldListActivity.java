/*
 * Shows one member's posts from "/Say/Show" as a paged list with pull-to-refresh, and a bottom bar
 * of five actions aimed at that member, whose ID is intent extra "0". findViewById wires the views
 * and starts the first load. getListData sends the request, and its response updates the shared
 * `page` object and hands the entities to the adapter. A refresh replaces `page` and empties the
 * adapter before reloading. Reaching the bottom loads further pages while `page` reports one.
 * onResume closes the screen once the static HuiyuanActivity.finish flag is set; onCreate clears
 * that flag.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.Guangchang;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cc.kl.com.Activity.MembersField.MembersAdapter;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Tools.UserHandlerManager;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class HuiyuanFieldListActivity extends ActivityBase implements View.OnClickListener {
    private RecyclerView recyclerView;

    private MembersAdapter mAdapter;
    /**
     * Paging state shared by the scroll listener, the refresh handler and getListData; it starts
     * at page 1 with size 10.
     */
    private Guangchang page = new Guangchang(1, 10);
    private SwipeRefreshLayout mSwipeLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.fragment_qitarenyuanquan);
        // The title is the member name taken from intent extra "1" plus a fixed suffix.
        setNavTitleText(getIntent().getStringExtra("1") + "的空间动态");
        setNavBackButton();
        findViewById();
        initView();

        // Clearing the flag here keeps a true value left from an earlier screen from closing this
        // one at its first onResume.
        HuiyuanActivity.finish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish) {
            finish();
            return;
        }
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_yuanquan);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();

        // mAdapter is assigned inside the call, so it is set before the scroll and refresh
        // handlers below can use it.
        recyclerView.setAdapter(mAdapter = new MembersAdapter(this, recyclerView));
        mAdapter.set显示对谁谁谁说(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false only at the bottom. Loading is also held back
                // while pageNo is still 1 or a request is showing the spinner, so a pending load
                // is not repeated.
                if (!recyclerView.canScrollVertically(1) && page.getPageNo() != 1 && !mSwipeLayout.isRefreshing()) {
                    if (page.hasNextPage()) {
                        getListData();
                        // getListData has already read pageNo into its parameters, so advancing
                        // here does not change the request just sent.
                        page.nextPage();
                    } else {
                        DialogHelper.oneLineDialog(HuiyuanFieldListActivity.this, "\n报告主人：没有了 ！");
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
                // A fresh Guangchang resets both the page number and getLastReqID, so the reload
                // starts from the top.
                page = new Guangchang(1, 10);

                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();

            }
        });
        // The initial load must come after mSwipeLayout is assigned above, because getListData
        // turns its spinner on and off.
        getListData();


            bottomBOX = findViewById(R.id.boton_menu_box);
            bottomBOX.setVisibility(View.VISIBLE);

            chat = (ImageView) findViewById(R.id.chat);
            jilu = (ImageView) findViewById(R.id.jilu);
            yinshen = (ImageView) findViewById(R.id.yinshen);
            jianzhi = (ImageView) findViewById(R.id.jianzhi);
            tousu = (ImageView) findViewById(R.id.tousu);

            chat.setOnClickListener(this);
            jilu.setOnClickListener(this);
            yinshen.setOnClickListener(this);
            jianzhi.setOnClickListener(this);
            tousu.setOnClickListener(this);


    }

    /**
     * Left empty: all view setup, including the first load, happens in findViewById.
     */
    @Override
    protected void initView() {

    }

    private View bottomBOX;

    private ImageView chat;
    private ImageView jilu;
    private ImageView yinshen;
    private ImageView jianzhi;
    private ImageView tousu;

    @Override
    public void onClick(View v) {
        // Each action gets the member ID from intent extra "0", which falls back to 0 when absent;
        // chat also passes extras "1" and "2".
        switch (v.getId()) {
            case R.id.chat:
                UserHandlerManager.goChatActivity(this, getIntent().getIntExtra("0", 0),
                        getIntent().getStringExtra("1"), getIntent().getStringExtra("2"));
                break;
            case R.id.jilu:
                UserHandlerManager.guanzhu(this, getIntent().getIntExtra("0", 0));
                break;
            case R.id.yinshen:
                UserHandlerManager.约见(this, getIntent().getIntExtra("0", 0));
                break;
            case R.id.jianzhi:
                UserHandlerManager.showInputDialog(this, getIntent().getIntExtra("0",
                        0), "点我输入留言内容！", 1);
                break;
            case R.id.tousu:
                UserHandlerManager.qiaoQiaoHua(this, getIntent().getIntExtra("0", 0));
                break;
        }
    }


    private void getListData() {
        GHttpLoad<Guangchang> http = new GHttpLoad<Guangchang>("/Say/Show",
                getBaseContext(), Guangchang.class) {
            @Override
            public void onErrorExecute() {
                // A failed request only stops the spinner; page and the list keep their previous
                // state.
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(Guangchang rs) {
                mSwipeLayout.setRefreshing(false);
                // setPageInfo must run before the next scroll check, since hasNextPage and
                // getLastReqID are read from page.
                page.setPageInfo(rs);
                mAdapter.onDateChange(rs.getEntity());

            }
        };

        http.addParam("SWV", 1);
        http.addParam("ToUserID", getIntent().getIntExtra("0", 0));
        http.addParam("PageNo", 1);
        http.addParam("PageSize", 4);
        http.addParam("ReqID", page.getLastReqID());

        http.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // These values come from page at call time.
        http.addParam("PageNo", page.getPageNo());
        http.addParam("PageSize", page.getPageSize());
        // The spinner goes on before execute; both callbacks turn it off, which re-enables scroll
        // loading.
        mSwipeLayout.setRefreshing(true);
        http.execute();
    }
}
