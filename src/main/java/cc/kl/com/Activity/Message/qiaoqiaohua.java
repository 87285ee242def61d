/*
 * Lists the messages that /Say/Show returns for the current user. The screen has pull-to-refresh,
 * load-more at the list bottom, and a bottom input bar that sends text to /Say/RAdd. The activity
 * implements sendMsgPrepare and passes itself to qiaoqiaohuaAdapter; a sendMsgPrepare call opens
 * the bar and stores a type label as the input box's tag. The shared Guangchang page object
 * carries paging between the scroll listener, onRefresh and the response callback. sendMsg hides
 * the bar at once; its onError callback shows the result dialog and reloads from page 1.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.Guangchang;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import evnotec.online.gViews.GSnackBar;

public class qiaoqiaohua extends ActivityBase implements sendMsgPrepare {
    int pageSize = 15;
    /**
     * Shared paging state at 15 rows per page; onRefresh replaces it with a fresh page-1 object.
     */
    Guangchang page = new Guangchang(1, pageSize);
    private RecyclerView recyclerView;
    private qiaoqiaohuaAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Input bar that sendMsgPrepare shows and sendMsg hides again after each send.
     */
    private View editLayout;
    private EditText 留言悄悄话输入框;
    private TextView 留言悄悄话发送;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("别人留我的悄悄话");
        addViewFillInRoot(R.layout.activity_liuyan);
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
        setNavBackButton();
        findViewById();
    }

    @Override
    public void sendMsgPrepare(String 类型) {
        留言悄悄话输入框.setEnabled(true);//输入框可以使用
        留言悄悄话输入框.setFocusable(true);
        留言悄悄话输入框.setFocusableInTouchMode(true);
        留言悄悄话输入框.requestFocus();//获取输入焦点
        留言悄悄话输入框.requestFocusFromTouch();
        留言悄悄话输入框.selectAll();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard request is guarded.
        if (imm != null) {
            imm.showSoftInput(留言悄悄话输入框, InputMethodManager.SHOW_IMPLICIT);
        }
        留言悄悄话输入框.setTag(类型);
        留言悄悄话输入框.setHint("请输入" + 类型);//隐形文字
        留言悄悄话输入框.setText("");//清空
        editLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void findViewById() {
        留言悄悄话发送 = (TextView) findViewById(R.id.huifu);
        // This listener is registered before 留言悄悄话输入框 is assigned below. It reads that field only
        // on a click, after findViewById has finished.
        留言悄悄话发送.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//发送
                // An empty or whitespace-only box is rejected.
                if (!留言悄悄话输入框.getText().toString().trim().equals("")) {
                    sendMsg();
                } else {
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
                }
            }
        });
        留言悄悄话输入框 = (EditText) findViewById(R.id.liuyaocontent);
        editLayout = findViewById(R.id.bottomlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_list);
        recyclerView.setFocusable(true);//设置focusable
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new qiaoqiaohuaAdapter(qiaoqiaohua.this, recyclerView, 1));
        mAdapter.messageType = 1;
        recyclerView.setLayoutManager(new LinearLayoutManager(qiaoqiaohua.this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {//第二个参数传1表示判断是否到达底部，传-1表示是否到达顶部。
                    if (page.getPageNo() != 1) {//判断是获取下一页数据还是第一页最新数据
                        // Load-more runs only off page 1, with a next page and no request pending;
                        // the request uses the current page number before nextPage advances it.
                        if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                            getListData();//获取下一页数据
                            Evnotec.i("这里获取了一条");
                            page.nextPage();//pageno++
                        }
                    }
                }
            }
        });
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeLayout.setFocusable(true);//设置focusable
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Qualified with the activity name because an unqualified onRefresh() here would
                // call the listener's own method and recurse.
                qiaoqiaohua.this.onRefresh();
            }
        });
        // Placed last so that mSwipeLayout and mAdapter are assigned before getListData touches
        // them.
        getListData();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        //重置分页类
        page = new Guangchang(1, pageSize);
        //先把没用的都删了，然后再重新add进去，防止数据重复出现在列表里
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    /**
     * 发送留言
     */
    private void sendMsg() {
        GHttpLoad<Integer> http = new GHttpLoad<Integer>("/Say/RAdd", qiaoqiaohua.this, Integer.class) {
            @Override
            public void onError(String code) {
                super.onError(code);
                // Code A00031 shows the members-only dialog and stops. Every other code shows a
                // success dialog, chosen by the box's tag, and then reloads the list from page 1.
                if (code.equals("A00031")) {
                    DialogHelper.oneLineDialog(qiaoqiaohua.this, "\n只有正式会员才可以发消息 !");
                    return;
                }
                if (留言悄悄话输入框.getTag().toString().equals("悄悄话"))
                    DialogHelper.oneLineDialog(qiaoqiaohua.this, "\n报告主人：发送悄悄话成功了 !");
                else
                    DialogHelper.oneLineDialog(qiaoqiaohua.this, "\n报告主人：发送留言成功了 !");
                qiaoqiaohua.this.onRefresh();
            }

            @Override
            public void postExecute(Integer type) {
            }
        };
        http.addParam("UserID", UserInfor.getUserID(qiaoqiaohua.this));
        http.addParam("AuthCode", UserInfor.getAuthCode(qiaoqiaohua.this));
        // SayID is the int extra "0" of the starting intent, or 0 when it is absent.
        http.addParam("SayID", Integer.valueOf(getIntent().getIntExtra("0", 0)));
        // The text is trimmed, matching the emptiness check on the send button.
        http.addParam("CTxt", 留言悄悄话输入框.getText().toString().trim());
        http.parallel();
        // The bar and keyboard are hidden right after the request is dispatched, without waiting
        // for its result.
        editLayout.setVisibility(View.GONE);
        hideInputMethodManager();
    }

    /**
     * 获取列表
     */
    private void getListData() {
        // The same value 1 is sent as both SWV and IsPrivate.
        Integer integer = 1;
        //http访问类
        GHttpLoad<Guangchang> http = new GHttpLoad<Guangchang>("/Say/Show", qiaoqiaohua.this, Guangchang.class) {
            @Override
            public void onErrorExecute() {//服务器报错
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(Guangchang msgs) {//获取数据完
                //数据完成下拉刷新关闭
                mSwipeLayout.setRefreshing(false);
                //放入分页类数据
                page.setPageInfo(msgs);
                //适配器获取数据
                mAdapter.onDateChange(msgs.getEntity());
            }
        };
        http.addParam("SWV", integer);
        http.addParam("See", Integer.valueOf(0));
        http.addParam("IsPrivate", integer);
        http.addParam("SayUserID", UserInfor.getUserID(qiaoqiaohua.this));
        http.addParam("PageNo", page.getPageNo());
        http.addParam("PageSize", page.getPageSize());
        http.addParam("ReqID", page.getLastReqID());
        http.addParam("AuthCode", UserInfor.getAuthCode(qiaoqiaohua.this));
        // Marks the request as in flight; the scroll listener skips load-more while this is true,
        // and both callbacks reset it.
        mSwipeLayout.setRefreshing(true);
        http.parallel();

    }

    @Override
    protected void initView() {

    }

}
