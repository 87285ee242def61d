/*
 * Shows a paged list of on-site introduction messages below a header whose text ends in a red,
 * tappable complaint label. onCreate builds the views in findViewById and then loads the first
 * page with getListData. Later pages load when the list is scrolled to its bottom. A pull on the
 * swipe layout replaces the shared page object and reloads from page 1. The page object carries
 * paging state between requests: its values go out as request parameters, and each response is fed
 * back into it through setPageInfo.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.OnSiteIntroductionMessageBean;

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

public class XianchangyinjianMessage extends MessageBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private XianchangyinjianAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Declared before page because page's initializer reads it, so the first page object is built
     * as page 1 with a size of 30.
     */
    int pageSize = 30;
    OnSiteIntroductionMessageBean page = new OnSiteIntroductionMessageBean(1, pageSize);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        //创建并设置标题
        setNavTitleText("现场引见消息");
        setNavBackButton(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                }, 0);
        super.MODE = MODE_现场引见消息;
        // findViewById must run before getListData, because getListData uses mSwipeLayout and
        // mAdapter, and findViewById assigns both.
        findViewById();
        initView();
        getListData();
    }

    /**
     * The back key is consumed and routed through goBack. Any other key returns false without
     * calling the superclass, so it is reported as unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
            return true;
        }
        return false;
    }

    public void goBack() {
        // An int extra "0" equal to 1 makes back simply finish this screen with a fade. A missing
        // extra defaults to 0 and takes the other branch.
        if (getIntent().getIntExtra("0", 0) == 1) {
            hideSoftInputFromWindow();
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            hideSoftInputFromWindow();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Otherwise SplashActivity is started with FLAG_ACTIVITY_CLEAR_TOP, which removes the
            // activities above it if an instance is already in the task. This branch does not call
            // finish itself.
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    protected void findViewById() {
        SpannableStringBuilder builder = new SpannableStringBuilder("  在公社里点击“请求引见”后，\n" +
                "  现场服务主管将提供引见服务。\n" +
                "  超过30分钟未跟你联系，\n");
        builder.append("  请向本站服务台...\n");
        // The complaint label is a separate SpannableString, so the ClickableSpan covers only it,
        // from index 0 to its length, once it is appended.
        SpannableString string = new SpannableString("【 投诉 】 ");
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens ReceptionActivity for a result with request code 123, passing two flags
                // and a prompt string.
                ActivityUtils.activityResultJump(XianchangyinjianMessage.this,
                        ReceptionActivity.class, 123, false, true,
                        "举报请写明举报对象和原因");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the label red and turns off the underline that super.updateDrawState
                // applies to a ClickableSpan by default.
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
            }
        }, 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(string);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The adapter is kept in mAdapter so that refresh and the response callback can reach it
        // later.
        recyclerView.setAdapter(mAdapter = new XianchangyinjianAdapter(this, recyclerView, builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //判断是否滑动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    if (!(page.getPageNo() == 1)) {
                        // isRefreshing stays true from the moment getListData starts a request
                        // until a callback clears it, so repeated scroll events at the bottom do
                        // not send a second request.
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            // getListData copies the current page number into its parameters
                            // before nextPage moves the object on, so this request asks for the
                            // number held before the call.
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });
        // Assigned after the scroll listener is registered. The listener reads this field only
        // when a scroll happens, which is after this method has returned.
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

    protected void refresh() {
        // A fresh page object drops any paging state the old one held, so the next request again
        // asks for page 1.
        page = new OnSiteIntroductionMessageBean(1, pageSize);
        // Rows already shown are removed before the page 1 request goes out.
        mAdapter.removeAllData();
        getListData();
    }

    private void getListData() {
        // Both callbacks turn off the refresh indicator. A successful response also updates page
        // and hands the returned entity list to the adapter.
        GHttpLoad<OnSiteIntroductionMessageBean> getlist = new GHttpLoad<OnSiteIntroductionMessageBean>(
                "/SrvRec/TheDayYueShow", getBaseContext(), OnSiteIntroductionMessageBean.class) {

            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(OnSiteIntroductionMessageBean list) {
                mSwipeLayout.setRefreshing(false);
                // Paging info from the response is stored before the rows reach the adapter, so
                // the next bottom-of-list check sees this response's hasNextPage.
                page.setPageInfo(list);
                mAdapter.onDateChange(list.getEntity());
            }
        };
        getlist.addParam("PageNo", page.getPageNo());
        getlist.addParam("PageSize", page.getPageSize());
        getlist.addParam("ReqID", page.getLastReqID());
        // The user ID and auth code are read from UserInfor on every request instead of being held
        // in the activity.
        getlist.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        getlist.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // Turned on before the request is sent. The scroll listener treats it as the in-flight
        // flag.
        mSwipeLayout.setRefreshing(true);
        getlist.parallel();
    }

    /**
     * An empty hook here, since all view setup happens in findViewById.
     */
    @Override
    protected void initView() {
    }

    /**
     * Satisfies View.OnClickListener, but takes no action.
     */
    @Override
    public void onClick(View v) {

    }
}
