/*
 * Fragment that shows a paged list of activities fetched from the server in a RecyclerView, with
 * pull-to-refresh and a search box inside the adapter. It has three modes: the default list, a
 * search by name (active while ActName is non-null), and a lookup by numeric code that opens the
 * detail screen instead of changing the list. The shared page tracker and ActName decide which
 * request runs and which page it asks for. Reaching the bottom of the list loads more, while
 * refresh and name search reset to page 1 and clear the adapter first. Each request turns the
 * spinner on before sending and off in its callbacks, and scrolling checks that spinner so loads
 * don't overlap.
 */
package cc.kl.com.Activity.Activity;

import RaldaTor.evnotec.online.HuodongList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import valdaTor.RefreshLayoutOption;

import http.evnotec.online.GHttpLoad;

import java.util.regex.Pattern;

public class ActivityFragment extends Fragment implements View.OnClickListener {

    private View v;
    private RecyclerView recyclerView;
    private ActivityAdapter mAdapter;
    
    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Page tracker starting at page 1 with 15 items per page; its page number and size go into
     * every list request, and each response updates it through setPageInfo.
     */
    int pageSize = 15;
    private HuodongList page = new HuodongList(1, pageSize);
    /**
     * Null means the default list; any other value is the current name query and makes load-more
     * call the name search.
     */
    private String ActName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_activity_list, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.fragment_guangchang_rv);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        mAdapter = new ActivityAdapter(getContext(), recyclerView);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returning false means the list cannot move further down,
                // so the user has reached the last row.
                if (!recyclerView.canScrollVertically(1)) {
                    if(page.getPageNo().intValue() != 1) {
                        // The isRefreshing check stops repeated scroll events from firing a second
                        // request while one is still in flight.
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            if (ActName == null) {
                                getListData();
                            } else {
                                getListDataByName();
                            }
                            // The request above has already copied the current page number into
                            // its parameters, so advancing here only affects the next load.
                            page.nextPage();
                        }
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.fragment_guangchang_refresh);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // Pull-to-refresh drops any name filter and starts again from page 1, clearing the rows
        // first so stale results are not left above the fresh page.
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = new HuodongList(1, pageSize);
                ActName = null;
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });

        // The clicked view's tag carries the search text typed by the user.
        mAdapter.setSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // All-digit text is treated as an activity code, so "1024" opens a detail screen
                // and leaves the list and page untouched, while "Spring" replaces the list with
                // name results.
                if (isInteger(v.getTag().toString())) {
                    getListDataByCode(v.getTag().toString());
                } else {
                    ActName = v.getTag().toString();
                    mAdapter.removeAllData();
                    mAdapter.notifyDataSetChanged();
                    // A new tracker makes the name search begin at page 1 instead of continuing
                    // the old list's page number.
                    page = new HuodongList(1, pageSize);
                    getListDataByName();
                }
            }
        });
        getListData();
        return v;

    }


    /**
     * Requests the default list with ActType 0; on success the page info is updated before the
     * rows are handed to the adapter, so hasNextPage reflects this response when the next scroll
     * arrives.
     */
    private void getListData() {
        GHttpLoad<HuodongList> load = new GHttpLoad<HuodongList>("/huodong/show", getContext(), HuodongList.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(HuodongList json) {

                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(json);
                mAdapter.onDateChange(json.Entity);
            }
        };
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ActType", 0);
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }

    /**
     * Same flow as getListData but filtered by ActName; paging works the same way, so later pages
     * of a name search keep the query.
     */
    private void getListDataByName() {
        GHttpLoad<HuodongList> load = new GHttpLoad<HuodongList>("/huodong/SearchByName", getContext(), HuodongList.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code) {
                mSwipeLayout.setRefreshing(false);
                // Only the A00003 code shows a dialog; any other error code just stops the
                // spinner.
                if (code.contains("A00003")) {
                    DialogHelper.oneLineDialog(getActivity(),"\n没有这个活动，请重新输入名称 ！");
                }
            }

            @Override
            public void postExecute(HuodongList json) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(json);
                mAdapter.onDateChange(json.Entity);

            }
        };
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ActName", ActName);
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }

    /**
     * Looks up a single activity by code; the server returns its id, which is passed as the "id"
     * extra to ActivityDetail.
     */
    private void getListDataByCode(final String code) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/huodong/Search", getContext(), Integer.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code) {
                mSwipeLayout.setRefreshing(false);
                if (code.contains("A00003")) {
                    DialogHelper.oneLineDialog(getActivity(),"\n没有这个活动，请重新输入活动代码 ！");
                }
            }
            @Override
            public void postExecute(Integer json) {
                Intent i = new Intent(getContext(), ActivityDetail.class);
                i.putExtra("id", json);
                startActivity(i);
                mSwipeLayout.setRefreshing(false);
            }
        };
        load.addParam("Code", code);
        mSwipeLayout.setRefreshing(true);
        load.parallel();
    }

    /**
     * Accepts an optional sign followed by digits, so "-42" and "+7" match but "12a" does not.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onClick(View v) {

    }
}
