/*
 * Shows the current user's blocked users in a four-column grid, loaded page by page from
 * /UserDefriend/show with the user's ID and auth code. getData requests the page held in page. On
 * success it stores the returned paging info, appends the entries to the adapter and retitles the
 * screen. Scrolling to the bottom asks for the next page. isLoading is set before each request and
 * cleared on success or error, so scroll events cannot start a second request while one is
 * pending; 刷新 clears the list and restarts from page one.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

/**
 * 我拉黑的人
 */
public class WoLaHeiDeRen extends ActivityBase implements View.OnClickListener {
    /**
     * Paging cursor that starts at page 1 with 16 entries per page; 刷新 replaces it with a new one
     * instead of resetting it.
     */
    Guanzhu page = new Guanzhu(1, 16);
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count comes from the int extra keyed "0", or 0 if it is absent, until the first
        // response replaces the title.
        setNavTitleText("我拉黑的人" + " ( " + getIntent().getIntExtra("0", 0) + "人" + " ) ");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_guanzhuwoderen);
        findViewById(R.id.imageguanzhuderen).setVisibility(View.GONE);
        // This must run before initView, which uses recyclerView; initView in turn creates
        // mAdapter, which the callback in getData needs.
        findViewById();
        initView();
        getData();
    }

    private RecyclerView recyclerView;
    private WoLaheiDeRenAdapter mAdapter;

    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    protected void initView() {
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new WoLaheiDeRenAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.045833334f), SetView.WindowsWidthMultiple(getBaseContext(), 0.036111113f), SetView.WindowsWidthMultiple(getBaseContext(), 0.07777778f), 0);
        /**
         * 添加滚动事件监听器
         * */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滚动到底部且还有下一页、没有正在加载时加载更多
                if (!recyclerView.canScrollVertically(1) && page.getPageNo() != 1 && page.hasNextPage() && !isLoading) {
                    // getData reads page.getPageNo() while it builds the request, so the call
                    // carries the current number and nextPage advances it only afterwards.
                    getData();
                    page.nextPage();
                }
            }
        });
    }

    public void 刷新() {
        mAdapter.removeAllData();
        page = new Guanzhu(1, 16);
        getData();
    }

    private void getData() {
        GHttpLoad load = new GHttpLoad<WolaheiderenBean>("/UserDefriend/show", getBaseContext(), WolaheiderenBean.class) {
            @Override
            public void onErrorExecute() {
                isLoading = false;
            }

            @Override
            public void postExecute(WolaheiderenBean wolaheiderenBean) {
                isLoading = false;
                page.setPageInfo(wolaheiderenBean);
                mAdapter.onDateChange(wolaheiderenBean.Entity);
                // The count shown is the size of the page just received, not of every entry held
                // by the adapter.
                setNavTitleText("我拉黑的人" + " ( " + wolaheiderenBean.Entity.size() + "人" + " ) ");
            }
        };
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        isLoading = true;
        load.parallel();
    }

    @Override
    public void onClick(View view) {

    }
}
