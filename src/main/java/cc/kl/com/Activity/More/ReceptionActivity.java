/*
 * Runs the service desk screen: a message list loaded page by page from /ServiceDesk/Show and an
 * input box that posts a new message to /ServiceDesk/Add. onCreate builds the views, then the
 * adapter, then the listeners, and only then starts the first load, because the refresh listener
 * and netRequest both use mReceptitonAdapter and mSwipeLayout. The shared page object holds the
 * paging state. A pull to refresh or a successful send replaces it with page 1 of 20 and clears
 * the list before reloading, while reaching the bottom of the list requests further pages. Intent
 * extra "0" becomes the input hint, and a nonzero int extra "1" turns a sent message into a member
 * report.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ReceptionBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.CusView.FullyLinearLayoutManager;
import cc.kl.com.Main.initinitImageLoader;
import cc.kl.com.Tools.Helper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.google.gson.Gson;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：ReceptionActivity
 * 类描述：服务台的界面
 */

public class ReceptionActivity extends ActivityBase implements View.OnClickListener {

    private final String TAG = ReceptionActivity.class.getSimpleName();
    private RecyclerView mReceptonMembersRV;
    private ReceptitonAdapter mReceptitonAdapter;
    private EditText mSendContentET;
    private SwipeRefreshLayout mSwipeLayout;
    private ArrayList<ReceptionBean.Body1> mData = new ArrayList<>();
    /**
     * Current page request, starting at page 1 with 20 items. netRequest sends its size, number
     * and last ReqID, and each response is stored back into it through setPageInfo.
     */
    ReceptionBean.Body page = new ReceptionBean.Body(1, 20);
    /**
     * ID of the member being reported, read from intent extra "1"; 0 means a plain message.
     */
    private int userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_reception);
        setNavBackButton();
        setNavTitleText("服务台");
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(ReceptionActivity.this, NoviceGuideActivity.class, false, true);
            }
        }, 0, "  新手引导  ");
        setNavRightButtonBackground(R.drawable.textview_border);
        initView();
        initData();
        setAdapter();
        setListener();
        // The first load must come after setAdapter, since its response is appended to the
        // adapter.
        netRequest();
    }

    @Override
    protected void initView() {
        mReceptonMembersRV = (RecyclerView) findViewById(R.id.rv_reception);
        mSendContentET = (EditText) findViewById(R.id.et_content);
        if (getIntent().getStringExtra("0") != null) {
            mSendContentET.setHint(getIntent().getStringExtra("0"));
        }
        userId = getIntent().getIntExtra("1", 0);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // A refresh restarts from page 1, and the adapter is emptied first because postExecute
        // appends to it rather than replacing it.
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                page = new ReceptionBean.Body(1, 20);
                mReceptitonAdapter.clear();
                netRequest();
            }
        });

        mReceptonMembersRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list is at its bottom. A further page
                // is requested only when the page number isn't 1, more pages remain and no load is
                // running, with the spinner acting as the busy flag. Parameters are added inside
                // netRequest before nextPage runs, so the request carries the current page values.
                if (!recyclerView.canScrollVertically(1)) {
                    if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        netRequest();
                        page.nextPage();
                    }
                }
            }
        });
    }

    private void initData() {
        initTitle();
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        // The adapter inflates rows with the context held in initinitImageLoader.mContext and
        // starts profile screens from this activity.
        mReceptitonAdapter = new ReceptitonAdapter(initinitImageLoader.mContext);
        mReceptitonAdapter.setActivity(this);
        mReceptonMembersRV.setAdapter(mReceptitonAdapter);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mReceptonMembersRV.setNestedScrollingEnabled(false);
        mReceptonMembersRV.setLayoutManager(fullyLinearLayoutManager);
        mReceptonMembersRV.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, Helper.dp2px(10), ContextCompat.getColor(this, R.color._F0F0F0), 0));
    }

    private void setListener() {
        findViewById(R.id.tv_send).setOnClickListener(this);
        // Row taps are ignored, but a listener is still set because the adapter's row holder calls
        // it on every tap without a check.
        mReceptitonAdapter.setmCusOnItemClickListener(new ReceptitonAdapter.CusOnItemClickListener() {
            @Override
            public void onItemClick(View viewt, int position) {

            }
        });
    }

    @Override
    protected void findViewById() {

    }

    private void initTitle() {

    }

    /**
     * Fetches the page described by page and appends its Entity list to the adapter. The spinner
     * turns on before the request and off again on both success and error.
     */
    private void netRequest() {

        GHttpLoadEx<String> http = new GHttpLoadEx<String>("/ServiceDesk/Show", this, String.class) {
            @Override
            public void postExecute(String string) {
                mSwipeLayout.setRefreshing(false);
                // A null response only stops the spinner; nothing is appended and page is left as
                // it was.
                if (string != null) {
                    ReceptionBean reptionBean = new Gson().fromJson(string, ReceptionBean.class);
                    page.setPageInfo(reptionBean.Data);
                    mReceptitonAdapter.appendMore(reptionBean.Data.Entity);
                    Evnotec.e(TAG, string.toString());
                }
            }

            @Override
            public void onErrorExecute() {
                super.onErrorExecute();
                mSwipeLayout.setRefreshing(false);
            }
        };
        mSwipeLayout.setRefreshing(true);
        http.addParam("PageSize", page.getPageSize());
        http.addParam("PageNo", page.getPageNo());
        http.addParam("ReqID", page.getLastReqID());
        http.parallel();

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send:
                // A user ID of -1 means nobody is logged in, so the login screen opens instead of
                // sending.
                if (UserInfor.getUserID(this) == -1) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    netRequest2();
                }
                break;
        }
    }

    /**
     * Sends the typed text with the user's ID and auth code, and the reply's Code decides what
     * follows. A00004 reloads the list from page 1, clears the box and hides the keyboard; A00031
     * and A00001 each show a toast. Any other code, or a reply without Code (whose JSONException
     * is caught), changes nothing.
     */
    private void netRequest2() {
        GHttpLoadEx http = new GHttpLoadEx<String>("/ServiceDesk/Add", this, String.class) {
            @Override
            public void postExecute(String string) {
                if (string != null) {
                    try {
                        String code = new JSONObject(string).getString("Code");
                        if ("A00004".equals(code)) {
                            // Same steps as pull to refresh, so the list is fetched again from
                            // page 1.
                            page = new ReceptionBean.Body(1, 20);
                            mReceptitonAdapter.clear();
                            netRequest();
                            mSendContentET.setText("");
                            hideInputMethodManager();
                        } else if ("A00031".equals(code)) {
                            Toast.makeText(ReceptionActivity.this, "含有不允许发送的内容", Toast.LENGTH_SHORT).show();
                        } else if ("A00001".equals(code)) {
                            Toast.makeText(ReceptionActivity.this, "需要重新验证登录", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorExecute() {
                super.onErrorExecute();
                // An error does not send again by itself. The text stays in the box so the user
                // can tap send once more.
            }
        };
        http.addParam("UserID", UserInfor.getUserID(this));
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        // A report puts the member ID before the text: userId 12 with text "x" sends
        // "举报会员(ID12):x".
        if (userId == 0) {
            http.addParam("Msg", mSendContentET.getText().toString());
        } else {
            http.addParam("Msg", "举报会员(ID" + userId + "):" + mSendContentET.getText().toString());
        }
        http.parallel();
    }
}
