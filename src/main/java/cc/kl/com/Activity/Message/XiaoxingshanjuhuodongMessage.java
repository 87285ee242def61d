/*
 * Shows a paged list of event messages, using ZhutijiaoyouAdapter, below a header whose text ends
 * in a red, tappable complaint label. onCreate sets up the views in findViewById and then requests
 * the first page. Scrolling to the bottom requests more pages, and a pull on the swipe layout
 * starts over from page 1. One page object is shared by the request builder, the scroll listener
 * and the response callback. Its number, size and last request ID are sent with each request, and
 * setPageInfo updates it from each response.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.EventMessageBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;

import cc.kl.com.Activity.More.ReceptionActivity;
import cc.kl.com.Once.SplashActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class XiaoxingshanjuhuodongMessage extends MessageBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ZhutijiaoyouAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Must stay above page, because page's initializer uses it: the initial object is page 1 of
     * 30.
     */
    int pageSize = 30;
    EventMessageBean page = new EventMessageBean(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        //创建并设置标题
        setNavTitleText("小型闪聚活动");
        setNavBackButton(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                }, 0);
        super.MODE = MODE_现场引见消息;
        // Runs before getListData because that method uses mSwipeLayout and mAdapter, which are
        // only assigned in findViewById.
        findViewById();
        initView();
        getListData();
    }

    /**
     * Back goes through goBack and is consumed. Other keys return false, and the superclass
     * handler is not called.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
            return true;
        }
        return false;
    }

    public void goBack() {
        // When the int extra "0" is 1, this screen just finishes with a fade. Without the extra
        // the default is 0, which leads to the else branch.
        if (getIntent().getIntExtra("0", 0) == 1) {
            hideSoftInputFromWindow();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            hideSoftInputFromWindow();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Launches SplashActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities
            // above an existing instance in the task. This activity is not finished explicitly on
            // this path.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void findViewById() {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                "  在“公社”里点击“请求引见”后，\n  现场服务主管将提供引见服务。\n  超过30分钟未跟你联系，\n");
        builder.append("  请向本站服务台...\n");
        // Kept in its own SpannableString so the clickable span spans just this label before it is
        // appended to the builder.
        SpannableString string = new SpannableString("【 投诉 】 ");
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Starts ReceptionActivity for a result with request code 123, two flags and a
                // prompt string.
                ActivityUtils.activityResultJump(XiaoxingshanjuhuodongMessage.this,
                        ReceptionActivity.class, 123, false,
                        true, "举报请写明举报对象和原因");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The red color and the removal of the default ClickableSpan underline are applied
                // after super.updateDrawState, so they override its link styling.
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
            }
        }, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(string);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The header text is handed to the adapter, whose Head holder puts it into a TextView with
        // LinkMovementMethod and then sets that view to GONE.
        recyclerView.setAdapter(mAdapter = new ZhutijiaoyouAdapter(this, recyclerView, builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否滑动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    if (!(page.getPageNo() == 1)) {
                        // The refreshing check keeps a second request from starting while one is
                        // pending, because getListData sets the indicator on and only its
                        // callbacks set it off.
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            // The request parameters are filled from page inside getListData,
                            // before nextPage changes it, so the request uses the number held
                            // before the call.
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });
        // The scroll listener above reads this field only at scroll time, after this assignment
        // has run.
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        //设置下拉刷新
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout,
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh();
                    }
                });
    }

    /**
     * Refresh resets to page 1 and clears the adapter's list, which notifies the adapter before
     * the reload.
     */
    protected void refresh() {
        page = new EventMessageBean(1, pageSize);
        // ZhutijiaoyouAdapter.onDateChange appends with addAll, so without this clear the reloaded
        // first page would follow the old rows.
        mAdapter.removeAllData();
        getListData();
    }

    private void getListData() {
        // Both callbacks switch the refresh indicator off. On success, the response also updates
        // the paging state and supplies the rows to append.
        GHttpLoad<EventMessageBean> getlist = new GHttpLoad<EventMessageBean>(
                "/huodong/IvtMeJoinShow", getBaseContext(), EventMessageBean.class) {

            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(EventMessageBean list) {
                mSwipeLayout.setRefreshing(false);
                // Paging state is updated from the response before its entity list reaches the
                // adapter.
                page.setPageInfo(list);
                mAdapter.onDateChange(list.getEntity());
            }
        };
        getlist.addParam("PageNo", page.getPageNo());
        getlist.addParam("PageSize", page.getPageSize());
        getlist.addParam("ReqID", page.getLastReqID());
        // ActType is sent as the constant 1 on every request.
        getlist.addParam("ActType", Integer.valueOf(1));
        // User ID and auth code are fetched from UserInfor each time a page is requested.
        getlist.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        getlist.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // Set before sending, because the scroll listener uses this indicator to tell whether a
        // request is pending.
        mSwipeLayout.setRefreshing(true);
        getlist.parallel();
    }

    /**
     * Left empty, because findViewById does all the view setup.
     */
    @Override
    protected void initView() {
    }

    /**
     * Implements View.OnClickListener with no action.
     */
    @Override
    public void onClick(View v) {

    }
}
