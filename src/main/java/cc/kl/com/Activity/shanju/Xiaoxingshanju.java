/*
 * Shows a paged, pull-to-refresh list of type-1 activities and lets the user open one by its code
 * or search them by name. onCreate sets up the nav bar, binds the RecyclerView and
 * SwipeRefreshLayout, installs the listeners in initView, and then asks for the first page. Three
 * request builders send calls through GHttpLoad and pass the replies into XiaoxingshanjuAdapter.
 * The shared page object and ActName decide which request a scroll to the bottom repeats. The
 * swipe layout's refreshing flag also marks that a request is in flight, which keeps the scroll
 * listener from starting another load.
 */
package cc.kl.com.Activity.shanju;

import RaldaTor.evnotec.online.HuodongList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;

import http.evnotec.online.GHttpLoad;

import java.util.regex.Pattern;

public class Xiaoxingshanju extends ActivityBase {
    private RecyclerView recyclerView;
    private XiaoxingshanjuAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Search term for name mode, where null means plain listing. The scroll listener reads it to
     * choose between getListData and getListDataByName; onRefresh clears it and the keyword
     * listener sets it.
     */
    private String ActName;

    int pageSize = 15;
    /**
     * Paging state shared by every list request. Its page number and size are read when a request
     * is built, and each reply is handed back through setPageInfo. It is replaced with a new
     * object, not reset in place, whenever the list starts over.
     */
    private HuodongList page = new HuodongList(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_xiaoxingshanju);
        setNavTitleText("小型闪聚活动");

        setNavBackButton();
        // The right nav button opens a fixed static web page in WebActivity, with the button text
        // padded by spaces.
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(Xiaoxingshanju.this, "闪聚列表", "http://static.example/StaticF/AreaCities/flashm/index.html");
            }
        }, 0, "  闪聚列表  ");
        setNavRightButtonBackground(R.drawable.textview_border);
        // findViewById has to run before initView, which uses recyclerView and mSwipeLayout.
        // getListData comes last because it touches both mSwipeLayout and the adapter that
        // initView creates.
        findViewById();
        initView();
        getListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.xiaoxingshanju_recycleView);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
    }

    @Override
    protected void initView() {
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The adapter is created here, so the listeners set below and every request callback
        // depend on initView having run first.
        recyclerView.setAdapter(mAdapter = new XiaoxingshanjuAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A further page loads only when all of these hold: the list cannot scroll further
                // down, the page number is not 1, the page reports a next page, and the refresh
                // spinner is off, meaning no request is still pending.
                if (!recyclerView.canScrollVertically(1)) { // 手指不能向上滑动了
                    if (page.getPageNo() != 1) {
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            if (ActName == null) {
                                getListData();
                            } else {
                                getListDataByName();
                            }
                            // nextPage runs after the request has been built, so the request
                            // already carries the page number from before the advance.
                            page.nextPage();
                        }
                    }
                }
            }
        });
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // Pull-to-refresh builds a fresh page object, clears the search name, and empties and
        // redraws the adapter before reloading. Old rows never mix with the new first page, and
        // later scroll loads return to plain listing.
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
        // Code lookup hides the soft keyboard using the focused view's window token, then reads
        // the trimmed code that the adapter header put in the view tag. Unlike name search, it
        // leaves the list and the page untouched, because a successful lookup opens a detail
        // screen.
        mAdapter.setDaimaListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String code = view.getTag().toString();
                getListDataByCode(code);
            }
        });
        // Name search stores the term so that later scroll loads stay in name mode. It clears the
        // rows and restarts paging before the request, so the results begin again from page one.
        mAdapter.setGuanjianciListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ActName = view.getTag().toString();
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                page = new HuodongList(1, pageSize);
                getListDataByName();
            }
        });
    }

    /**
     * Requests one page from /huodong/show with the current page number and size and ActType 1. On
     * success it stops the spinner, passes the reply to page.setPageInfo and appends data.Entity
     * through onDateChange; on error it only stops the spinner. Turning the spinner on just before
     * parallel() is what marks the request as in flight for the scroll listener.
     */
    private void getListData() {
        GHttpLoad<HuodongList> getactivity = new GHttpLoad<HuodongList>("/huodong/show", this, HuodongList.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(HuodongList data) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(data);
                mAdapter.onDateChange(data.Entity);
            }
        };
        getactivity.addParam("PageNo", page.getPageNo());
        getactivity.addParam("PageSize", page.getPageSize());
        getactivity.addParam("ActType", 1);
        mSwipeLayout.setRefreshing(true);
        getactivity.parallel();
    }

    /**
     * Same paging flow as getListData, but against /huodong/SearchByName with ActName added. An
     * error code containing A00003 shows a one-line dialog asking for the name again; any other
     * error code only stops the spinner.
     */
    public void getListDataByName() {
        GHttpLoad<HuodongList> getactivity = new GHttpLoad<HuodongList>("/huodong/SearchByName", this, HuodongList.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code) {
                mSwipeLayout.setRefreshing(false);
                if (code.contains("A00003")) {
                    DialogHelper.oneLineDialog(Xiaoxingshanju.this, "\n没有这个活动，请重新输入名称 ！");
                }
            }

            @Override
            public void postExecute(HuodongList data) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(data);
                mAdapter.onDateChange(data.Entity);
            }
        };
        getactivity.addParam("PageNo", page.getPageNo());
        getactivity.addParam("PageSize", page.getPageSize());
        getactivity.addParam("ActName", ActName);
        getactivity.addParam("ActType", 1);
        mSwipeLayout.setRefreshing(true);
        getactivity.parallel();
    }

    /**
     * Looks up a single activity by code. The server replies with an Integer, which goes as the
     * "id" extra to ActivityDetail; the list and page state are not touched. An error code
     * containing A00003 shows a dialog asking for the code again.
     */
    private void getListDataByCode(String Code) {
        GHttpLoad<Integer> getactivity = new GHttpLoad<Integer>("/huodong/Search", this, Integer.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code) {
                mSwipeLayout.setRefreshing(false);
                if (code.contains("A00003")) {
                    DialogHelper.oneLineDialog(Xiaoxingshanju.this, "\n没有这个活动，请重新输入活动代码 ！");
                }
            }

            @Override
            public void postExecute(Integer data) {
                Intent intent = new Intent(getContext(), ActivityDetail.class);
                intent.putExtra("id", data);
                Xiaoxingshanju.this.startActivity(intent);
                mSwipeLayout.setRefreshing(false);
            }
        };
        getactivity.addParam("Code", Code);
        getactivity.addParam("ActType", 1);
        mSwipeLayout.setRefreshing(true);
        getactivity.parallel();
    }

    /**
     * Matches an optional + or - followed by digits. For example, "-12" and "007" pass, while
     * "1.5" and "12a" fail. Because the pattern uses * the digits are optional, so a lone "+" also
     * matches.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
