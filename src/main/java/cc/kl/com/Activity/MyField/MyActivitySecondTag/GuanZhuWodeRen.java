/*
 * Shows, in a four-column grid, the users who follow the current user, fetched from
 * "/HuDong/FocusOnMe" in pages of 16. onCreate builds the views, then fetches the first page.
 * Scrolling to the bottom fetches the next page when the page state reports one and no request is
 * pending. Every response updates the shared page object and appends its entities to the adapter.
 * 刷新, which the adapter calls after an unfollow, clears the grid and starts again from page 1.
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

public class GuanZhuWodeRen extends ActivityBase implements View.OnClickListener {

    private GuanZhuWodeRenAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Page number and page size shared by getData, the scroll listener and 刷新; 刷新 replaces the
     * object rather than changing it.
     */
    Guanzhu page = new Guanzhu(1, 16);
    /**
     * True from the moment a request is sent until its success or error callback runs. The scroll
     * listener checks it so that repeated scroll events don't send overlapping requests.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The follower count shown in the title is read from the launching intent's int extra
        // under the key "0" and defaults to 0.
        setNavTitleText("关注我的人" + " ( " + getIntent().getIntExtra("0", 0) + "人" + " ) ");
        setNavBackButton();

        addViewFillInRoot(R.layout.activity_guanzhuwoderen);
        findViewById();
        // initView must run before getData, because the response callback appends to mAdapter,
        // which initView creates.
        initView();
        getData();

    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initView() {

        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();

        // The adapter gets this activity so that it can call 刷新 after an unfollow succeeds.
        recyclerView.setAdapter(mAdapter = new GuanZhuWodeRenAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Sets only the left and right margins, each as a different width fraction.
        llp1.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), (float) 0.045833334), 0, SetView.WindowsWidthMultiple(getBaseContext(), (float) 0.07777778), 0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {//1表示向下滚动，false表示已经到底部
                    // getData reads the current page number into its parameters immediately, so
                    // the request asks for the current page and the page only advances after the
                    // request is built.
                    if (page.getPageNo().intValue() != 1 && page.hasNextPage() && !isLoading) {
                        getData();
                        page.nextPage();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }
    /**
     * Reload from the first page: clears the rows and redraws the empty grid, resets the page state
     * to page 1 with 16 items, and fetches again.
     */
    public void 刷新() {
        // removeAllData empties the list without notifying, so the next line is what makes the
        // grid redraw as empty.
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        page = new Guanzhu(1, 16);
        getData();
    }

    /**
     * The request carries the user ID, page number and page size. Parameters are added before
     * parallel() sends the request, and isLoading is raised just before sending.
     */
    private void getData() {
        GHttpLoad<Guanzhu> load = new GHttpLoad<Guanzhu>("/HuDong/FocusOnMe", getBaseContext(), Guanzhu.class) {
            @Override
            public void onErrorExecute() {
                // Clearing the flag on error lets a later scroll retry the load.
                isLoading = false;
            }

            @Override
            public void postExecute(Guanzhu bean) {
                isLoading = false;
                // Page state is updated from the response before its entities are appended to the
                // grid.
                page.setPageInfo(bean);
                mAdapter.onDateChange(bean.getEntity());
            }
        };
        load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        isLoading = true;
        load.parallel();
    }
}
