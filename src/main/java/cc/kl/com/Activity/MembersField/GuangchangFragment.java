/*
 * Shows a paged feed of posts in a RecyclerView, with pull-to-refresh and loading more when the
 * list reaches its bottom. Each page is fetched from "/Say/Show" through GHttpLoad. The root view,
 * list, swipe layout, adapter and page cursor are all static, so the static getListData and toTop
 * act on whichever view createView built last. A load reads the cursor into the request parameters
 * and turns the spinner on. On success it stores the response's paging info in the cursor and
 * appends the entries to the adapter. A refresh or toTop resets the cursor to page 1 and clears
 * the adapter before loading again.
 */
package cc.kl.com.Activity.MembersField;

import RaldaTor.evnotec.online.Guangchang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Main.initinitImageLoader;
import cc.kl.com.kl.R;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class GuangchangFragment extends Fragment implements View.OnClickListener {

    public GuangchangFragment() {
    }

    /**
     * Sent with every request, and reused whenever the cursor is rebuilt at page 1.
     */
    public static int pageSize = 15;
    public static MembersAdapter mAdapter;
    /**
     * fragment视图
     */
    private static View root;
    private static RecyclerView recyclerView;
    private static SwipeRefreshLayout mSwipeLayout;
    /**
     * 分页控制
     */
    public static Guangchang page = new Guangchang(1, pageSize);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_guangchang, container, false);
        recyclerView = root.findViewById(R.id.services_list);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        mAdapter = new MembersAdapter(getContext(), recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, so this
                // branch runs only at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    System.out.println("page.getPageNo()1++++++++++++============" + page.getPageNo());
                    // The isRefreshing check stops a second load while one is in flight, because
                    // getListData turns refreshing on and both callbacks turn it off. No load
                    // starts here while the cursor is on page 1.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        // getListData copies the page number into its parameters before nextPage
                        // runs, so the request carries the number as it stood.
                        getListData();
                        page.nextPage();
                    }
                    System.out.println("page.getPageNo()2++++++++++++============" + page.getPageNo());
                }
            }
        };
        recyclerView.addOnScrollListener(onScrollListener);
        mSwipeLayout = root.findViewById(R.id.fragment_swipe_refresh_layout);

        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cursor is reset and the adapter cleared before loading, because onDateChange
                // appends; otherwise the new first page would follow the old rows.
                page = new Guangchang(1, pageSize);
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });

        // page is static and outlives the view: a new view starts again at page 1.
        page = new Guangchang(1, pageSize);
        getListData();
        return root;
    }

    /**
     * Static and tied to the static fields, so createView must have set mSwipeLayout and mAdapter
     * before any call.
     */
    public static void getListData() {
        GHttpLoad<Guangchang> load = new GHttpLoad<Guangchang>("/Say/Show", initinitImageLoader.mContext, Guangchang.class) {
            @Override
            public void postExecute(Guangchang ret) {
                mSwipeLayout.setRefreshing(false);
                // The response updates the shared cursor, and its entries are added after the rows
                // already shown.
                page.setPageInfo(ret);
                mAdapter.onDateChange(ret.getEntity());
            }

            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }
        };
        load.addParam("SWV", 0);
        load.addParam("See", MainActivity.checkType);
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ReqID", page.getLastReqID());
        load.addParam("AuthCode", UserInfor.getAuthCode(initinitImageLoader.mContext));
        // The spinner is switched on before the request starts, and this is the flag the scroll
        // listener checks.
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Scrolls to the top and shows the spinner, then after 1500 ms runs the same reset-and-load as
     * a pull-to-refresh. Any exception, such as root being null before a view exists, is caught
     * and printed.
     */
    public static void toTop() {
        try {
            // The list is looked up from root only when the field was never set.
            if (recyclerView == null)
                recyclerView = root.findViewById(R.id.services_list);
            recyclerView.smoothScrollToPosition(0);
            mSwipeLayout.setRefreshing(true);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        page = new Guangchang(1, pageSize);
                        mAdapter.removeAllData();
                        mAdapter.notifyDataSetChanged();
                        getListData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
