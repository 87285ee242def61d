/*
 * Screen showing mutual-like messages from /UserLiked/EachLiked, thirty per page, in a
 * tiandanqiujianAdapter whose header is a spanned explanation that ends in a red, clickable
 * complaint link. onCreate sets the mode, then runs findViewById, initView and getListData in that
 * order. getListData turns the swipe spinner on and each callback turns it off, so the scroll
 * listener loads a further page only when no request is running. refresh, started by the swipe
 * gesture, resets paging, clears the adapter and reloads the first page.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cc.kl.com.Activity.More.ReceptionActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class WriteMessage extends MessageBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private tiandanqiujianAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;// 刷新控件
    int pageSize = 30;
    GezhongjianmianXiaoxiBean page = new GezhongjianmianXiaoxiBean(1, pageSize);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("心动想见消息");
        setNavBackButton();
        // The mode is set before the views are built and the first load starts.
        MODE = MODE_心动相见消息;
        findViewById();
        initView();
        getListData();
    }

    @Override
    protected void findViewById() {
        // The header is built as a SpannableStringBuilder so a clickable span can be added to one
        // part of the text.
        SpannableStringBuilder shuoming = new SpannableStringBuilder("  男女会员互相心动后，\n  服务主管将提供约见服务。\n  超过48小时未安排约见，\n");
        shuoming.append("  请向本站服务台...\n");
        SpannableString ts = new SpannableString("【 投诉 】 ");
        // Tapping the complaint text opens ReceptionActivity for a result with request code 123,
        // passing a prompt asking for the reported person and the reason; the span covers the
        // whole of ts.
        ts.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityUtils.activityResultJump(WriteMessage.this, ReceptionActivity.class, 123, false, true, "举报请写明举报对象和原因");// 请求码为123
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link style is applied first, then its colour is set to red and the
                // underline removed.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);

            }
        }, 0, ts.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        shuoming.append(ts);


        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The spanned header is handed to the adapter, which shows it in its header row.
        recyclerView.setAdapter(mAdapter = new tiandanqiujianAdapter(this, recyclerView,shuoming));
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        /**
         * 此处判断滑到最下面请求更多数据
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) // 最下面
                {
                    // A next page is requested only when the page object reports one and no
                    // request is running, which the spinner state signals.
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        getListData();
                        page.nextPage();
                    }
                }
            }
        });

        // The swipe layout is found after the scroll listener is added, which works because the
        // listener reads the field only when a scroll happens.
        mSwipeLayout = findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void refresh() {
        // Paging starts over with a new page-1 object before the old rows are cleared and the
        // first page is fetched.
        page = new GezhongjianmianXiaoxiBean(1, pageSize);
        mAdapter.removeAllData();
        getListData();
    }

    private void getListData() {
        GHttpLoad<GezhongjianmianXiaoxiBean> getInfors = new GHttpLoad<GezhongjianmianXiaoxiBean>("/UserLiked/EachLiked", getBaseContext(), GezhongjianmianXiaoxiBean.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(GezhongjianmianXiaoxiBean obj) {
                mSwipeLayout.setRefreshing(false);
                // Paging info is stored first so hasNextPage reflects this response before any
                // further scroll.
                page.setPageInfo(obj);
                mAdapter.onDateChange(obj.getEntity());
            }
        };
        getInfors.addParam("PageNo", page.getPageNo());
        getInfors.addParam("PageSize", page.getPageSize());
        getInfors.addParam("ReqID", page.getLastReqID());
        // Each request carries the user's ID and AuthCode, read from UserInfor.
        getInfors.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        getInfors.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // The spinner is turned on before the request starts, so the scroll guard blocks
        // overlapping loads.
        mSwipeLayout.setRefreshing(true);
        getInfors.parallel();
    }

    @Override
    public void onClick(View view) {

    }
}
