/*
 * Shows a paged list loaded from the "/SrvRec/BlindYue" endpoint under the title 盲约想见消息, with a
 * fixed notice whose red complaint label opens ReceptionActivity. onCreate sets the mode, wires
 * the views in findViewById and sends the first request through getListData. Pulling down calls
 * refresh, which resets the shared page bean and empties the adapter, and reaching the bottom of
 * the list asks for the next page. Every request reads its paging values from the page bean, and
 * every successful response writes paging info back into it.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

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

public class MangyuexiangjianMessage extends MessageBaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private MangyuexiangjianAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    int pageSize = 30;
    /**
     * Shared paging state: getListData reads it, postExecute updates it, and refresh replaces it
     * outright.
     */
    GezhongjianmianXiaoxiBean page;

    {
        // Instance initializers run after the field initializers written above them, so pageSize
        // is already 30 here and the first request asks for page 1 with 30 items.
        page = new GezhongjianmianXiaoxiBean(1, pageSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("盲约想见消息");
        setNavBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }, 0);
        // Replaces the inherited default MODE_关注面见消息 before any views are set up or data is
        // loaded.
        this.MODE = MODE_盲约想见消息;
        this.findViewById();
        this.initView();
        // Has to come after findViewById, because getListData turns on mSwipeLayout, which stays
        // null until findViewById assigns it.
        this.getListData();
    }


    /**
     * Only the back key is handled. It goes through goBack and returns true, so the system does
     * not also finish the activity. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return false;
    }

    /**
     * When the launching intent has int extra "0" equal to 1, the screen finishes with a fade.
     * Otherwise, including when the extra is missing (it defaults to 0), it starts SplashActivity
     * with FLAG_ACTIVITY_CLEAR_TOP and does not call finish itself.
     */
    public void goBack() {
        if (this.getIntent().getIntExtra("0", 0) == 1) {
            this.hideSoftInputFromWindow();
            finish();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            this.hideSoftInputFromWindow();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置Activity的启动模式
            startActivity(intent);
        }
    }


    @Override
    protected void findViewById() {
        // Builds the notice text that is passed to the adapter: several plain lines, then the
        // clickable complaint label.
        SpannableStringBuilder ssb = new SpannableStringBuilder("  男女会员都同意盲约后，\n  " +
                "服务主管将提供约见服务。\n  超过48小时服务主管未安排约见，\n");
        ssb.append("  请向本站服务台...\n");
        SpannableString msp = new SpannableString("【 投诉 】 ");
        // The span covers the whole label, so a tap anywhere on it opens ReceptionActivity with
        // request code 123 and a preset prompt string.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.activityResultJump(MangyuexiangjianMessage.this, ReceptionActivity.class, 123, false, true, "举报请写明举报对象和原因");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);
            }
        }, 0, msp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(msp);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // mAdapter is assigned inside this expression; refresh and the response callback both
        // depend on it.
        recyclerView.setAdapter(mAdapter = new MangyuexiangjianAdapter(this, recyclerView, ssb));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returns false once the list is at its bottom. A load then
                // starts only if the page number is not 1, the bean reports another page, and no
                // request is in flight.
                super.onScrolled(recyclerView, dx, dy);
                // 滑到底部时加载下一页
                if (!recyclerView.canScrollVertically(1))
                    if (page.getPageNo() != 1)
                        if (MangyuexiangjianMessage.this.page.hasNextPage() && !MangyuexiangjianMessage.this.mSwipeLayout.isRefreshing()) {
                            // getListData reads the page number while building its parameters,
                            // before the request is sent, so the request carries the number as it
                            // was before nextPage runs.
                            getListData();
                            MangyuexiangjianMessage.this.page.nextPage();
                        }
            }
        });

        this.mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        this.mSwipeLayout.setFocusable(true);
        this.mSwipeLayout.setFocusableInTouchMode(true);
        this.mSwipeLayout.requestFocus();
        // The pull gesture's listener hands off to refresh().
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        // A new bean at page 1 replaces the old one, which drops paging info from earlier
        // responses, and then the list is cleared and loaded again.
        this.page = new GezhongjianmianXiaoxiBean(1, pageSize);
        this.mAdapter.removeAllData();
        this.getListData();
    }

    private void getListData() {

        // onErrorExecute only stops the spinner and leaves the page bean and adapter unchanged.
        // postExecute stops the spinner, copies the response's paging info into page, and passes
        // its entity to the adapter.
        GHttpLoad<GezhongjianmianXiaoxiBean> httpLoad = new GHttpLoad<GezhongjianmianXiaoxiBean>("/SrvRec/BlindYue", this.getBaseContext(), GezhongjianmianXiaoxiBean.class) {

            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(GezhongjianmianXiaoxiBean response) {
                mSwipeLayout.setRefreshing(false);
                MangyuexiangjianMessage.this.page.setPageInfo(response);
                MangyuexiangjianMessage.this.mAdapter.onDateChange(response.getEntity());
            }
        };
        httpLoad.addParam("PageNo", page.getPageNo());
        httpLoad.addParam("PageSize", page.getPageSize());
        httpLoad.addParam("ReqID", page.getLastReqID());
        // The user id and auth code are read from UserInfor again for each request, not cached in
        // this activity.
        httpLoad.addParam("UserID", UserInfor.getUserID(this.getBaseContext()));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(this.getBaseContext()));

        // The spinner goes on before the request is sent. The scroll listener treats isRefreshing
        // as "load in progress" and starts no other load until a callback turns it off.
        mSwipeLayout.setRefreshing(true);
        httpLoad.parallel();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
    }
}
