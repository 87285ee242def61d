/*
 * Shows the 美照 photo list page by page, with pull-to-refresh reloading page 1 and scrolling to the
 * bottom loading the next page. Every request goes through netRequest, which increments
 * mRequestSeq; a response whose sequence number is no longer the latest is dropped. This way a
 * refresh started while a page load is pending wins over the older response. Page 1 responses set
 * mPageCount, and an empty first page shows a dialog that closes the activity. mFlagRefreshMore
 * decides whether results replace the list or are appended.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ConcentrateBean;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.initinitImageLoader;
import cc.kl.com.kl.R;

import com.google.gson.Gson;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import evnotec.online.gViews.GSnackBar;

public class PicConcentrateActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = PicConcentrateActivity.class.getSimpleName();
    /**
     * Sent as PageSize with every request.
     */
    private final int PAGE_SIZE = 10;

    private TextView mTitleTV;
    private RecyclerView mConcentrateRV;
    private PicConcentrateAdapter mPicConcentrateAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private ArrayList<ConcentrateBean.Body1> mData = new ArrayList<ConcentrateBean.Body1>();
    /**
     * One-based number of the page being requested; it is sent as PageNo.
     */
    private int mPageNo = 1;
    /**
     * Total page count, taken only from page 1 responses. It starts at 1, so no extra pages load
     * before the first response arrives.
     */
    private int mPageCount = 1;
    /**
     * True for pages loaded by scrolling, whose results are appended. False for the first load and
     * for refreshes, whose results replace the list.
     */
    private boolean mFlagRefreshMore;
    /**
     * Sequence number of the latest request, and whether that request is still pending.
     */
    private int mRequestSeq;
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_concentrate);
        initView();
        initData();
        setAdapter();
        setListener();
        netRequest();
    }

    private void initView() {
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mConcentrateRV = (RecyclerView) findViewById(R.id.rv_concentrate);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();

        findViewById(R.id.huishouye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The huishouye button smoothly scrolls the list back to its first item.
                mConcentrateRV.smoothScrollToPosition(0);
            }
        });
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById(R.id.huishouye).getLayoutParams();
        // Only the right and bottom margins are set, each as a width fraction passed to SetView.
        layoutParams.setMargins(0, 0, SetView.WindowsWidthMultiple(getBaseContext(), 0.045833334F),
                SetView.WindowsWidthMultiple(getBaseContext(), 0.21111111F));

    }

    private void initData() {
        initTitle();
    }

    private void initTitle() {
        mTitleTV.setText("美照");
    }

    private void setAdapter() {
        mPicConcentrateAdapter = new PicConcentrateAdapter(initinitImageLoader.mContext);
        mPicConcentrateAdapter.setActivity(this);
        mConcentrateRV.setAdapter(mPicConcentrateAdapter);
        CustomLinearLayoutManager manager=new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(true);
        mConcentrateRV.setLayoutManager(manager);
        mConcentrateRV.addItemDecoration(new FengXi(this));
    }

    /**
     * 控件监听
     */
    private void setListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        mPicConcentrateAdapter.setmCusOnItemClickListener(new PicConcentrateAdapter.CusOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        mConcentrateRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Triggers when the list can no longer scroll down and no request is pending.
                // Pages keep loading while mPageNo is below mPageCount; after that only the message is shown.
                if (!recyclerView.canScrollVertically(1) && !mLoading) {//不能上拉
                    // With mPageCount 3, scrolling to the bottom loads page 2, then page 3. After
                    // that, each bottom-reaching scroll only shows the message.
                    if (mPageNo < mPageCount) {
                        mFlagRefreshMore = true;
                        // The page number is advanced before the request so the new value is the
                        // one sent.
                        mPageNo++;
                        netRequest();
                    } else {
                        GSnackBar.make(recyclerView, "已经没有更多了");
                    }
                }
            }
        });

        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 in replace mode. The new sequence number makes any
                // pending page-load response be ignored.
                mFlagRefreshMore = false;
                mPageNo = 1;
                netRequest();
            }
        });
    }


    private void netRequest() {
        // Each request captures its own sequence number for comparison when its callback runs.
        final int seq = ++mRequestSeq;
        mLoading = true;
        GHttpLoadEx<String> getConcentrateReq = new GHttpLoadEx<String>("/Space/BPhoto", this, String.class) {
            @Override
            public void postExecute(String data) {
                // A stale response is ignored entirely, leaving mLoading and the spinner to the
                // newer request.
                if (seq != mRequestSeq) return;
                mLoading = false;
                if (data != null) {
                    mSwipeLayout.setRefreshing(false);
                    ConcentrateBean concentrateBean = new Gson().fromJson(data, ConcentrateBean.class);
                    // Only page 1 sets the page count; an empty page 1 shows a dialog whose button
                    // finishes the activity.
                    if (mPageNo == 1) {
                        mPageCount = concentrateBean.Data.PageCount;
                        if (concentrateBean.Data.Entity.size() == 0) {
                            DialogHelper.oneLineDialog(PicConcentrateActivity.this, "\n很抱歉, 没有找到符合你要求的人 !", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }
                    if (mFlagRefreshMore) {
                        mPicConcentrateAdapter.appendMore(concentrateBean.Data.Entity);
                    } else {//第一次刷新
                        mPicConcentrateAdapter.append(concentrateBean.Data.Entity);
                    }
                    Evnotec.e(TAG, data.toString());
                }
            }

            @Override
            public void onErrorExecute() {
                // Only the latest request clears mLoading, but the spinner is hidden on any error.
                if (seq == mRequestSeq) mLoading = false;
                mSwipeLayout.setRefreshing(false);
            }
        };
        getConcentrateReq.addParam("PageSize", PAGE_SIZE);
        getConcentrateReq.addParam("PageNo", mPageNo);
        getConcentrateReq.addParam("ReqID", 0);

        // The spinner shows for every request, refresh or paging, until a callback hides it.
        mSwipeLayout.setRefreshing(true);
        getConcentrateReq.parallel();
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }
}
