/*
 * Shows one kind of paged search result list, chosen by the "flag" extra, which is both the
 * request path and the switch for its parameters. onCreate must run initView first, since it
 * stores the Intent that initAdapter reads the flag from. initData builds and sends one request
 * for mPageNo, and its callbacks fill BiaoqianSearchAdapter. The scroll and swipe listeners share
 * mPageNo, mPageCount, mFlagRefreshMore and isLoading with those callbacks to decide whether to
 * start a page or go back one. A static finish flag on HuiyuanActivity, cleared here and checked
 * in onResume, lets other code close this screen on return.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian;

import RaldaTor.evnotec.online.SearchMatchBean;
import RaldaTor.evnotec.online.SearchResultBean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.More.CustomLinearLayoutManager;
import cc.kl.com.Activity.qunzu.LikeYuanfenQunzuA;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.google.gson.Gson;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import evnotec.online.gViews.GSnackBar;

public class TagSearchActivity extends AppCompatActivity implements View.OnClickListener
        , BiaoqianSearchAdapter.CusOnItemClickListener {
    private BiaoqianSearchAdapter mSearchResultAdapter;
    private RecyclerView mShowResultRV;
    /**
     * Sent as PageSize by every flag except "/LuckQuery/ShowByOne", which sends no paging
     * parameters.
     */
    private final int PAGE_SIZE = 10;
    private String mUrlFlag;

    private Intent mIntent;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * True while loading a following page by scrolling, false for the first load and for swipe
     * refresh; picks appendMore over append and allows a failed page number to be rolled back.
     */
    private boolean mFlagRefreshMore;
    /**
     * Set just before a request is sent and cleared in both callbacks, so reaching the bottom
     * again mid-request starts no duplicate load.
     */
    private boolean isLoading = false;
    private ArrayList<SearchMatchBean> mParamData = new ArrayList<>();
    private String mQType;
    private String mQText;
    private int mPageNo = 1;
    /**
     * Taken only from the first page's response; until then it is 1, so scrolling cannot ask for
     * page 2 before page 1 has answered.
     */
    private int mPageCount = 1;
    private String mTagTy;
    private String mSTag;
    private TextView biaoqian_title;
    private RelativeLayout ll_biaoqian_t;
    private TextView tv_right;
    private TextView tv_title_num;
    private LinearLayout ll_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biaoqiansearch);

        initView();
        initAdapter();
        initData();
        initListener();
        HuiyuanActivity.finish=false;
    }


    private void initAdapter() {
        mSearchResultAdapter = new BiaoqianSearchAdapter(this);
        mShowResultRV.setAdapter(mSearchResultAdapter);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setScrollEnabled( true);
        mShowResultRV.setLayoutManager(layoutManager);


        mUrlFlag = mIntent.getStringExtra("flag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set elsewhere to true, this closes the screen whenever it comes back to the front.
        if (HuiyuanActivity.finish)
            finish();
    }

    private void initListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mSearchResultAdapter.setCusOnItemClickListener(this);
        mShowResultRV.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom edge, with no request pending, the next page is fetched with
                // mFlagRefreshMore set, so its rows are appended instead of replacing the list.
                if (!recyclerView.canScrollVertically(1) && !isLoading){
                    if (mPageNo<mPageCount) {
                        mFlagRefreshMore = true;
                        mPageNo++;
                        initData();
                    }else
                        GSnackBar.make(recyclerView,"已经没有更多了");
                }
            }
        });
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts at page 1 and goes through append rather than
                // appendMore.
                mFlagRefreshMore = false;
                mPageNo = 1;
                initData();
            }
        });


    }

    @Override
    public void onItemClick(View view, int position) {

    }

    private void initData() {

        if (mUrlFlag != null) {
            // With a flag that matches none of the four branches below, this request is still
            // sent, but with no parameters.
            GHttpLoadEx<String> ghttp = new GHttpLoadEx<String>(mUrlFlag,this,String.class) {

                @Override
                public void onErrorExecute() {
                    // mPageNo was raised before the next-page request went out, so it is lowered
                    // again; the next scroll to the bottom asks for the same page, e.g. 3 fails
                    // and goes back to 2.
                    isLoading = false;
                    if (mFlagRefreshMore && mPageNo > 1)
                        mPageNo--;
                    mSwipeLayout.setRefreshing(false);
                }

                @Override
                public void postExecute(String s) {
                    isLoading = false;
                    // A null body or this fixed error text counts as a failed load.
                    if (s != null && !s.equals("哎呦出错喽")) {
                        mSwipeLayout.setRefreshing(false);
                        Gson gson = new Gson();
                        SearchResultBean bean = gson.fromJson(s, SearchResultBean.class);
                            Log.e("---------","pageNo = "+bean.Data.PageNo);
                            Log.e("---------","mPageCount = "+mPageCount);
                            if ("/LuckQuery/ShowByTag".equals(mUrlFlag)||"/TagLike/ShowByLikeTag".equals(mUrlFlag)){
                                tv_title_num.setVisibility(View.VISIBLE);
                                tv_title_num.setText("（"+bean.Data.Amount+"人）");
                                // The count in the title and the group-space button only apply to
                                // the two tag flags; the button shows from two people up and opens
                                // LikeYuanfenQunzuA via onClick.
                                if (bean.Data.Amount>= 2){
                                    ll_right.setVisibility(View.VISIBLE);
                                    tv_right.setText("  群空间  ");
                                    tv_right.setTextColor( Color.BLACK);
                                    tv_right.setTextSize(10f);
                                    tv_right.setBackgroundResource(R.drawable.textview_border);
                                }
                            }
                            if (mPageNo==1) {
                                mPageCount = bean.Data.PageCount;
                                // An empty first page opens a dialog whose button closes the
                                // screen.
                                if (bean.Data.Entity.size() == 0) {
                                    DialogHelper.oneLineDialog(TagSearchActivity.this, "\n没有找到你要搜索的群组!", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            finish();
                                        }
                                    });
                                }
                        }
                        if(mFlagRefreshMore)
                            mSearchResultAdapter.appendMore(bean.Data.Entity);
                        else
                            mSearchResultAdapter.append(bean.Data.Entity);
                    } else if (mFlagRefreshMore && mPageNo > 1) {
                        // A failed next page is asked for again on the next scroll to the bottom.
                        mPageNo--;
                    }
                }
            };
            if ("/LuckQuery/Show".equals(mUrlFlag)) {
                ghttp.addParam("PageSize", PAGE_SIZE);
                // The "data" extra must hold at least 13 filter entries, since initMorePersonParam
                // reads them by fixed position 0 to 12.
                mParamData.addAll((ArrayList<SearchMatchBean>) mIntent.getSerializableExtra("data"));
                initMorePersonParam(ghttp, mParamData, mPageNo);
            } else if ("/LuckQuery/ShowByOne".equals(mUrlFlag)) {
                mQType = mIntent.getStringExtra("QType");
                mQText = mIntent.getStringExtra("QText");
                initCognizeParam(ghttp, mQType, mQText);
            } else if ("/LuckQuery/ShowByTag".equals(mUrlFlag)) {
                ghttp.addParam("PageSize", PAGE_SIZE);
                mTagTy = mIntent.getStringExtra("TagTy");
                mSTag = mIntent.getStringExtra("STag");
                biaoqian_title.setText("♯"+mSTag+"♯标签群");
                mSearchResultAdapter.setmTag(mSTag,mUrlFlag,mTagTy);
                initNicRingParam(ghttp, mTagTy, mSTag,mPageNo);

            }else if ("/TagLike/ShowByLikeTag".equals(mUrlFlag)) {
                ghttp.addParam("PageSize", PAGE_SIZE);
                // The like-tag search always sends tag type "0"; the "type" extra only changes the
                // title, with 99 dropping the "喜欢" prefix.
                mTagTy = "0";
                mSTag = mIntent.getStringExtra("STag");
                if (mIntent.getIntExtra("type",0)==99)
                    biaoqian_title.setText("♯"+mSTag+"♯群");
                else
                    biaoqian_title.setText("喜欢♯"+mSTag+"♯群");
                mSearchResultAdapter.setmTag(mSTag,mUrlFlag,mTagTy);
                initLikeParam(ghttp, mTagTy, mSTag,mPageNo);
            }
            // Spinner and isLoading are set before the parallel send so the UI shows loading at
            // once and the scroll listener holds back.
            mSwipeLayout.setRefreshing(true);
            isLoading = true;
            ghttp.parallel();
        }
    }

    private void initLikeParam(GHttpLoadEx<String> ghttp, String tagTy, String mSTag, int mPageNo) {

        ghttp.addParam("TagTy", tagTy);
        // Tags taken from a span keep padding spaces, so they are trimmed; a null tag is passed on
        // unchanged.
        ghttp.addParam("STag", mSTag != null ? mSTag.trim() : mSTag);
        ghttp.addParam("PageNo", mPageNo);
    }

    private void initNicRingParam(GHttpLoadEx<String> ghttp, String tagTy, String mSTag, int mPageNo) {
        ghttp.addParam("TagTy", tagTy);
        ghttp.addParam("STag", mSTag != null ? mSTag.trim() : mSTag);
        ghttp.addParam("PageNo", mPageNo);
    }

    private void initCognizeParam(GHttpLoadEx<String> ghttp, String mQType, String mQText) {
        // This query identifies the user by ID and auth code instead of paging.
        ghttp.addParam("UserID", UserInfor.getUserID(this));
        ghttp.addParam("AuthCode", UserInfor.getAuthCode(this));
        ghttp.addParam("QType", mQType);
        ghttp.addParam("QText", mQText);
    }

    private void initMorePersonParam(GHttpLoadEx<String> ghttp, ArrayList<SearchMatchBean> mParamData, int pageNo) {
        ghttp.addParam("PageNo", pageNo);
        // Each filter position is sent only when its paramFlag is set; a range entry sends its two
        // values as begin and end, e.g. age[0] as FAgeB and age[1] as FAgeE.
        if (mParamData.get(0).paramFlag) {

            ghttp.addParam("FSex", mParamData.get(0).id);
        }
        if (mParamData.get(1).paramFlag) {
            ghttp.addParam("FAgeB", mParamData.get(1).age[0]);
            ghttp.addParam("FAgeE", mParamData.get(1).age[1]);
        }
        if (mParamData.get(2).paramFlag) {
            ghttp.addParam("FHeightB", mParamData.get(2).height[0]);
            ghttp.addParam("FHeightE", mParamData.get(2).height[1]);
        }
        if (mParamData.get(3).paramFlag) {
            ghttp.addParam("FEdu", mParamData.get(3).id);
        }
        if (mParamData.get(4).paramFlag) {
            ghttp.addParam("FMarry", mParamData.get(4).id);
        }
        if (mParamData.get(5).paramFlag) {
            ghttp.addParam("FHouse", mParamData.get(5).id);
        }
        if (mParamData.get(6).paramFlag) {
            ghttp.addParam("FCar", mParamData.get(6).id);
        }
        if (mParamData.get(7).paramFlag) {
            // Place of household uses the province ID rather than the entry's id.
            ghttp.addParam("FHouseHoldP", mParamData.get(7).proviceId);
        }
        if (mParamData.get(8).paramFlag) {
            ghttp.addParam("FIncome", mParamData.get(8).id);
        }
        if (mParamData.get(9).paramFlag) {
            ghttp.addParam("FXZ", mParamData.get(9).id);
        }
        if (mParamData.get(10).paramFlag) {
            ghttp.addParam("FSX", mParamData.get(10).id);
        }
        if (mParamData.get(11).paramFlag) {
            ghttp.addParam("FRace", mParamData.get(11).id);
        }
        if (mParamData.get(12).paramFlag) {
            ghttp.addParam("FJob", mParamData.get(12).id);
        }
    }

    private void initView() {
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        biaoqian_title = (TextView) findViewById(R.id.biaoqian_title);
        // Default title; the tag flags replace it in initData with the tag name.
        biaoqian_title.setText("符合标签的人");
        ll_biaoqian_t = (RelativeLayout) findViewById(R.id.ll_biaoqian_t);
        ll_biaoqian_t.setVisibility(View.VISIBLE);
        tv_title_num = (TextView) findViewById(R.id.tv_title_num);
        tv_right = (TextView) findViewById(R.id.tv_right);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);

        mShowResultRV = (RecyclerView) findViewById(R.id.rv_show_result);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.searchSRL);
        mShowResultRV.setFocusable(true);
        mShowResultRV.setFocusableInTouchMode(true);
        mShowResultRV.requestFocus();
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // initAdapter reads the flag from mIntent, so this assignment must come before it in
        // onCreate.
        mIntent = getIntent();
    }

    @Override
    public void onClick(View v) {
        if(v == null )
            return;
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_right:
                // A user ID of -1 sends the user to login instead of the group space.
                if (UserInfor.getUserID(this)==-1)
                    ActivityUtils.activityJump(this, LoginActivity.class, false,true);
                else {
                    Intent intent = new Intent(this, LikeYuanfenQunzuA.class);
                    // The current title and tag go along so the next screen can show and query the
                    // same tag.
                    intent.putExtra("title", biaoqian_title.getText());
                    intent.putExtra("mSTag", mSTag);
                    startActivity(intent);
                }
                break;
        }
    }
}
