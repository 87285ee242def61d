/*
 * Shows one query's member search results as a paged list, with the query type taken from the
 * intent's "flag" extra, which is also the request path. initData builds a GHttpLoadEx request
 * with the parameter set for that path and the current mPageNo, then starts it. The response is
 * parsed into SearchResultBean and passed to the adapter. A pull-to-refresh replaces the list with
 * page 1, and reaching the bottom appends the next page. The fields mPageNo, mPageCount and
 * mFlagRefreshMore, together with the swipe layout's refreshing state, decide which page is asked
 * for and whether results are appended.
 */
package cc.kl.com.Activity.Search;

import RaldaTor.evnotec.online.SearchMatchBean;
import RaldaTor.evnotec.online.SearchResultBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.More.CustomLinearLayoutManager;
import cc.kl.com.Activity.More.SpacesItemDecoration;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Tools.Helper;
import cc.kl.com.kl.R;

import com.google.gson.Gson;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import evnotec.online.gViews.GSnackBar;

public class SearchResultActivity extends AppCompatActivity implements View.OnClickListener,
        SearchResultAdapter.CusOnItemClickListener {
    private TextView mTitleTV;
    private RecyclerView mShowResultRV;
    private SearchResultAdapter mSearchResultAdapter;
    private Intent mIntent;
    /**
     * Page size sent as "PageSize" only for the "/LuckQuery/Show" and "/LuckQuery/ShowByTag"
     * requests; the other three paths send none.
     */
    private final int PAGE_SIZE = 10;
    private String mUrlFlag;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Filter entries read by fixed position 0 to 14 in initMorePersonParam, so the "data" extra
     * must supply at least 15 of them.
     */
    private ArrayList<SearchMatchBean> mParamData = new ArrayList<>();
    /**
     * One-based page number sent with every request; the scroll listener increments it and a
     * refresh resets it to 1.
     */
    private int mPageNo = 1;
    /**
     * Total page count, replaced only when a page-1 response arrives. With a value of 3, scrolling
     * can load pages 2 and 3; after that a snackbar reports there is no more.
     */
    private int mPageCount = 1;
    // 从智能找人返回的值
    private String mQType;
    private String mQText;
    // 从A-Z找人返回的
    private String mTagTy;
    private String mSTag;
    /**
     * Tells the response handler whether to append the new page (true) or replace the list
     * (false).
     */
    private boolean mFlagRefreshMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // The order matters: initView stores mIntent, initAdapter reads "flag" from it and creates
        // the adapter, initData needs that flag, and initListener registers on the adapter.
        initView();
        initAdapter();
        initData();
        initListener();

        // 重置关闭标志，onResume 中为 true 时关闭本页
        HuiyuanActivity.finish = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (HuiyuanActivity.finish)
            finish();
    }


    private void initAdapter() {
        mSearchResultAdapter = new SearchResultAdapter(this);
        mShowResultRV.setAdapter(mSearchResultAdapter);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(true);


        mShowResultRV.setLayoutManager(linearLayoutManager);
        mShowResultRV.addItemDecoration(new SpacesItemDecoration(Helper.dp2px(8f)));

        // 获取请求连接
        mUrlFlag = mIntent.getStringExtra("flag");
    }


    private void initListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mSearchResultAdapter.setCusOnItemClickListener(this);

        // RecyclerView 滚动监听
        mShowResultRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically()   参数：
                // direction < 0   若返回值为true, 视图能够继续向上方向滑动。
                // direction > 0   若返回值为true, 视图能够继续向下方向滑动。
                if (!recyclerView.canScrollVertically(1) && !mSwipeLayout.isRefreshing()) {
                    if (mPageNo < mPageCount) {
                        mFlagRefreshMore = true;
                        mPageNo++;
                        initData();
                    } else {
                        GSnackBar.make(recyclerView, "已经没有更多了");
                    }
                }
            }
        });

        // 下拉刷新监听
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes back to page 1 in replace mode. The response to that
                // request also re-reads mPageCount.
                mFlagRefreshMore = false;
                mPageNo = 1;
                initData();
            }
        });
    }


    /**
     * Builds a fresh request for the current mPageNo on every call. If "flag" was absent, nothing
     * is sent and the spinner is never shown.
     */
    private void initData() {
        // 获取请求连接
        if (mUrlFlag != null) {
            // 创建一个请求实例
            GHttpLoadEx<String> gHttpLoadEx = new GHttpLoadEx<String>(mUrlFlag, this, String.class) {

                @Override
                public void onErrorExecute() {
                    // A failed request only stops the spinner. Because mPageNo has already been
                    // incremented by a scroll load, that page is not retried.
                    mSwipeLayout.setRefreshing(false);
                }

                @Override
                public void postExecute(String s) {
                    // A null body and the literal text "null" are both treated as a failed
                    // response: a dialog is shown and its button closes the page.
                    if (s != null && !s.equals("null")) {
                        mSwipeLayout.setRefreshing(false);
                        SearchResultBean searchResultBean = new Gson().fromJson(s, SearchResultBean.class);
                        // 只在第一次刷新时对 mPageCount 重新计算
                        Log.e("---------", "pageNo = " + searchResultBean.Data.PageNo);
                        Log.e("---------", "mPageCount = " + mPageCount);
                        // Only a page-1 response resets the page count and can trigger the
                        // no-results dialog. Later pages leave both alone.
                        if (mPageNo == 1) {
                            mPageCount = searchResultBean.Data.PageCount;

                            // 处理没有找到人的情况
                            if (searchResultBean.Data.Entity.size() == 0) {
                                // The dialog's click finishes the activity, so an empty first page
                                // closes the results screen.
                                DialogHelper.oneLineDialog(SearchResultActivity.this, "\n很抱歉, 没有找到符合你要求的人 !", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }
                        }

                        // 刷新本页展示的数据
                        if (mFlagRefreshMore) {
                            mSearchResultAdapter.appendMore(searchResultBean.Data.Entity);
                        } else {
                            mSearchResultAdapter.append(searchResultBean.Data.Entity);
                        }

                        // The title shows the server's Amount, not the number of rows loaded so
                        // far.
                        mTitleTV.setText("搜索结果" + "(" + searchResultBean.Data.Amount + ")");
                    } else {
                        DialogHelper.oneLineDialog(SearchResultActivity.this, "\n系统错误！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }
            };

            // 根据不同的请求 flag 来决定调用什么方法初始化 参数
            if ("/LuckQuery/Show".equals(mUrlFlag)) {
                // 本地条件匹配查询
                gHttpLoadEx.addParam("PageSize", PAGE_SIZE);
                // The "data" extra is expected to be an ArrayList of SearchMatchBean, and the cast
                // fails otherwise.
                mParamData.addAll((ArrayList<SearchMatchBean>) mIntent.getSerializableExtra("data"));
                initMorePersonParam(gHttpLoadEx, mParamData, mPageNo);
            } else if ("/LuckQuery/ShowByOne".equals(mUrlFlag)
                    || "/LuckQuery/ShowByIDNumStartWith".equals(mUrlFlag)
                    || "/LuckQuery/ShowByIDAddr".equals(mUrlFlag)) {
                // 三个请求用的参数相同
                // 智能识别--模糊查询
                mQType = mIntent.getStringExtra("QType");
                mQText = mIntent.getStringExtra("QText");
                // The three smart-recognition paths share this parameter set, which includes the
                // user's ID and auth code and no page size.
                initCognizeParam(gHttpLoadEx, mQType, mQText, mPageNo);
            } else if ("/LuckQuery/ShowByTag".equals(mUrlFlag)) {
                // A-Z找人
                // 势力圈查询
                gHttpLoadEx.addParam("PageSize", PAGE_SIZE);
                mTagTy = mIntent.getStringExtra("TagTy");
                mSTag = mIntent.getStringExtra("STag");
                initNicRingParam(gHttpLoadEx, mTagTy, mSTag, mPageNo);
            }

            // Marking the swipe layout as refreshing before the send is what blocks another
            // scroll-triggered load until a callback clears it.
            mSwipeLayout.setRefreshing(true);
            gHttpLoadEx.parallel();
        }
    }


    /**
     * Adds the A-Z tag query's parameters. PageSize is added by the caller before this.
     */
    private void initNicRingParam(GHttpLoadEx<String> gHttpLoadEx, String tagTy, String STag, int PageNo) {
        gHttpLoadEx.addParam("TagTy", tagTy);
        gHttpLoadEx.addParam("STag", STag);
        gHttpLoadEx.addParam("PageNo", PageNo);
    }


    /**
     * Adds the fuzzy-query parameters plus the stored user ID and auth code from UserInfor.
     */
    private void initCognizeParam(GHttpLoadEx<String> gHttpLoadEx, String qType, String qText, int pageNo) {
        gHttpLoadEx.addParam("PageNo", pageNo);
        gHttpLoadEx.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoadEx.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoadEx.addParam("QType", qType);
        gHttpLoadEx.addParam("QText", qText);
    }


    /**
     * Maps each filter entry whose paramFlag is set to its request key. Entries 1 and 2 send a
     * begin/end range from two-element arrays, entries 7 and 13 send value, entry 8 sends
     * proviceId, and the rest send id. For example, with only entry 1 flagged and age {20, 30},
     * the request carries PageNo, FAgeB=20 and FAgeE=30, plus the PageSize added by the caller.
     */
    private void initMorePersonParam(GHttpLoadEx<String> gHttpLoadEx, ArrayList<SearchMatchBean> searchMatchBeans, int pageIndex) {
        gHttpLoadEx.addParam("PageNo", pageIndex);
        if (searchMatchBeans.get(0).paramFlag) {
            gHttpLoadEx.addParam("FSex", searchMatchBeans.get(0).id);
        }
        if (searchMatchBeans.get(1).paramFlag) {
            gHttpLoadEx.addParam("FAgeB", searchMatchBeans.get(1).age[0]);
            gHttpLoadEx.addParam("FAgeE", searchMatchBeans.get(1).age[1]);
        }
        if (searchMatchBeans.get(2).paramFlag) {
            gHttpLoadEx.addParam("FHeightB", searchMatchBeans.get(2).height[0]);
            gHttpLoadEx.addParam("FHeightE", searchMatchBeans.get(2).height[1]);
        }
        if (searchMatchBeans.get(3).paramFlag) {
            gHttpLoadEx.addParam("FEdu", searchMatchBeans.get(3).id);
        }
        if (searchMatchBeans.get(4).paramFlag) {
            gHttpLoadEx.addParam("FMarry", searchMatchBeans.get(4).id);
        }
        if (searchMatchBeans.get(5).paramFlag) {
            gHttpLoadEx.addParam("FHouse", searchMatchBeans.get(5).id);
        }
        if (searchMatchBeans.get(6).paramFlag) {
            gHttpLoadEx.addParam("FCar", searchMatchBeans.get(6).id);
        }
        if (searchMatchBeans.get(7).paramFlag) {
            gHttpLoadEx.addParam("FNativePlace", searchMatchBeans.get(7).value);
        }
        // 户口所在地P
        if (searchMatchBeans.get(8).paramFlag) {
            gHttpLoadEx.addParam("FHouseHoldP", searchMatchBeans.get(8).proviceId);
        }
        // 月收入
        if (searchMatchBeans.get(9).paramFlag) {
            gHttpLoadEx.addParam("FIncome", searchMatchBeans.get(9).id);
        }
        if (searchMatchBeans.get(10).paramFlag) {
            gHttpLoadEx.addParam("FXZ", searchMatchBeans.get(10).id);
        }
        // 生肖
        if (searchMatchBeans.get(11).paramFlag) {
            gHttpLoadEx.addParam("FSX", searchMatchBeans.get(11).id);
        }
        // 民族
        if (searchMatchBeans.get(12).paramFlag) {
            gHttpLoadEx.addParam("FRace", searchMatchBeans.get(12).id);
        }
        // 职业
        if (searchMatchBeans.get(13).paramFlag) {
            gHttpLoadEx.addParam("FJob", searchMatchBeans.get(13).value);
        }
        // 排序方式
        if (searchMatchBeans.get(14).paramFlag) {
            gHttpLoadEx.addParam("FSort", searchMatchBeans.get(14).id);
        }
    }


    private void initView() {
        mTitleTV = findViewById(R.id.tv_title);
        mTitleTV.setText("搜索结果");

        mShowResultRV = findViewById(R.id.rv_show_result);

        mSwipeLayout = findViewById(R.id.swipe);

        mShowResultRV.setFocusable(true);
        mShowResultRV.setFocusableInTouchMode(true);
        mShowResultRV.requestFocus();

        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();

        // Kept in a field because initAdapter and every initData call read extras from it.
        mIntent = getIntent();
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled; clicks from any other view do nothing.
        if (v == null) return;
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }


    /**
     * Called by the adapter when an attention icon is tapped. It does nothing here, because the
     * adapter performs the follow request itself.
     */
    @Override
    public void onItemClick(View view, int position) {

    }
}
