/*
 * Shows a paged list fetched from /UserFriendChain/MyIntro for the signed-in user, titled by the
 * intent's "0" extra. The first page loads in onCreate, and later pages load when the list is
 * scrolled to the bottom. Each response updates the RWZCDR paging state and feeds its entity list
 * to the adapter.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.RWZCDR;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class WrzcdRelationshipList extends ActivityBase {
    RecyclerView relationship_rv;

    WrzcdRelationshipListAdapter mAdapter;
    /**
     * Paging state constructed with 1 and 15. It supplies PageNo, PageSize and ReqID and is
     * refreshed from each response.
     */
    RWZCDR page = new RWZCDR(1, 15);
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText(getIntent().getStringExtra("0"));
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_relationship);
        setbackgroundColor(getResources().getColor(R.color.white));
        findViewById();
        initView();
        getListData();
    }

    @Override
    protected void findViewById() {
        relationship_rv = findViewById(R.id.relationship_rv);
    }

    @Override
    protected void initView() {
        relationship_rv.setFocusable(true);
        relationship_rv.setFocusableInTouchMode(true);
        relationship_rv.requestFocus();
        relationship_rv.setAdapter(mAdapter = new WrzcdRelationshipListAdapter(this, relationship_rv));
        relationship_rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        relationship_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.canScrollVertically(1)) {
                } else {
                    //到底部时加载更多数据
                    if (page.getPageNo() != 1 && page.hasNextPage() && !isLoading) {
                        // Runs only past page 1, with a next page available and nothing loading.
                        // getListData reads the current page number into its params before
                        // nextPage advances it.
                        getListData();
                        page.nextPage();
                    }
                }
            }
        });
    }

    private void getListData() {
        GHttpLoad<RWZCDR> load = new GHttpLoad<RWZCDR>("/UserFriendChain/MyIntro", getBaseContext(), RWZCDR.class) {
            @Override
            public void postExecute(RWZCDR mRWZCDR) {
                // Both success and error clear isLoading, so the scroll listener can fetch again.
                isLoading = false;
                page.setPageInfo(mRWZCDR);
                mAdapter.onDateChange(mRWZCDR.getEntity());
            }

            @Override
            public void onErrorExecute() {
                isLoading = false;
            }
        };
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ReqID", page.getLastReqID());
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        // Set just before sending, so a bottom scroll during the request is ignored.
        isLoading = true;
        load.parallel();
    }
}
