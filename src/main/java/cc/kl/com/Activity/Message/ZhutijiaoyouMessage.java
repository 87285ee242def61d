/*
 * Shows a paged list from the /huodong/IvtMeJoinShow endpoint below a header text that ends in a
 * red, clickable complaint link. onCreate builds the header, list and refresh layout in
 * findViewById, then requests the first page. Pull-to-refresh and reaching the list bottom both
 * load through getListData. The shared page object carries paging state between the scroll
 * listener, refresh() and the response callback. The swipe layout's refreshing flag marks a
 * request in flight.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.EventMessageBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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

/**
 * 现场引见 小部分
 */

public class ZhutijiaoyouMessage extends MessageBaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout mSwipeLayout;
    int pageSize = 30;
    /**
     * Shared paging state: refresh() replaces it, each response updates it through setPageInfo,
     * and the scroll listener advances it.
     */
    EventMessageBean page =new EventMessageBean(1,pageSize);
    private RecyclerView recyclerView;
    private ZhutijiaoyouAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_liuying);
        setNavTitleText("主题交友活动");
        setNavBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        },0);
        MODE=MODE_现场引见消息;
        findViewById();
        initView();
        // Must run after findViewById, because getListData uses mSwipeLayout and mAdapter, which
        // are only assigned there.
        getListData();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled by goBack; other keys return false without reaching
        // the base class.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            goBack();
            return  true;
        }
        return false;
    }

    public void goBack() {
        // An int extra "0" equal to 1 just closes this screen with a fade. Any other value,
        // including the default 0 when the extra is absent, starts SplashActivity with
        // FLAG_ACTIVITY_CLEAR_TOP instead.
        if (getIntent().getIntExtra("0",0)==1) {
            hideSoftInputFromWindow();
            finish();
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        }else{
            hideSoftInputFromWindow();
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            Intent intent=new Intent(ZhutijiaoyouMessage.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    @Override
    protected void findViewById() {
        SpannableStringBuilder 要显示的字=new SpannableStringBuilder("  在“公社”里点击“请求引见”后，\n");
        要显示的字.append("  现场服务主管将提供引见服务。\n  超过30分钟未跟你联系，\n");
        要显示的字.append("  请向本站服务台...\n");

        SpannableString s = new SpannableString("【 投诉 】 ");//投诉二字显示红色
        // The span covers the whole bracketed word; a tap opens ReceptionActivity through
        // ActivityUtils with request code 123 and the report-instruction string.
        s.setSpan(new ClickableSpan() {  //点击跳转指定页
            @Override
            public void onClick(View widget) {
                ActivityUtils.activityResultJump(ZhutijiaoyouMessage.this, ReceptionActivity.class, 123, false, true,"举报请写明举报对象和原因" );
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(false);    //去掉link下划线
            }
        }, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        要显示的字.append(s);
        recyclerView= (RecyclerView) findViewById(R.id.recycleview_list);
        recyclerView.setFocusable(true);//设置focusable
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        // The finished header text goes to the adapter here, so mAdapter exists before onCreate
        // makes the first getListData call.
        recyclerView.setAdapter(mAdapter=new ZhutijiaoyouAdapter(ZhutijiaoyouMessage.this,recyclerView,要显示的字));
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)){//第二个参数传1表示判断是否到达底部，传-1表示是否到达顶部。
                    if (page.getPageNo()!=1){//判断是获取下一页数据还是第一页最新数据
                        // Load-more runs only when the page number is not 1, another page exists
                        // and no request is pending. getListData reads the current number before
                        // nextPage advances it: with page number 2, the request carries PageNo 2,
                        // and only afterwards does the counter move on.
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()){
                            getListData();//获取下一页数据
                            page.nextPage();//pageno++
                        }
                    }
                }
            }
        });
        // The scroll listener reads mSwipeLayout only when a scroll event arrives, after this
        // method has assigned it.
        mSwipeLayout= (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);//设置focusable
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init( mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               refresh();
            }
        });

    }

    @Override
    protected void refresh() {
        //重置分页类
        page= new EventMessageBean(1,pageSize);
        //适配器删除所有已存在的数据
        mAdapter.removeAllData();
        //获取数据
        getListData();
    }

    /**
     * 获取留言列表
     */
    private void getListData() {
        //http访问类
        GHttpLoad<EventMessageBean> http = new GHttpLoad<EventMessageBean>("/huodong/IvtMeJoinShow", getBaseContext(), EventMessageBean.class) {
            @Override
            public void onErrorExecute() {
               // On failure only the spinner stops; paging state and list stay unchanged, so a
               // later pull or scroll can retry.
               mSwipeLayout.setRefreshing(false);
            }
            @Override
            public void postExecute(EventMessageBean msgs) {//获取数据完
                //数据完成下拉刷新关闭
                mSwipeLayout.setRefreshing(false);
                //放入分页类数据
                page.setPageInfo(msgs);
                //适配器获取数据
                mAdapter.onDateChange(msgs.getEntity());
            }
        };
        // Paging fields come from the shared page object, ActType is fixed at 0, and the user ID
        // and auth code come from UserInfor.
        http.addParam("PageNo",page.getPageNo());
        http.addParam("PageSize",page.getPageSize());
        http.addParam("ReqID",page.getLastReqID());
        http.addParam("ActType",Integer.valueOf(0));
        http.addParam("UserID", UserInfor.getUserID(getBaseContext()));
        http.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        // Set before the request goes out. The scroll listener checks isRefreshing, so this blocks
        // a duplicate load-more until a callback clears it.
        mSwipeLayout.setRefreshing(true);
        http.parallel();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {

    }
}
