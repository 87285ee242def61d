/*
 * Shows a paged list of online meeting messages from "/srvRec/YueJian", ending with a footer whose
 * red complaint link opens the reception screen. onCreate builds the views in findViewById before
 * the first getListData runs, since every load turns mSwipeLayout's spinner on and off. Reaching
 * the bottom of the list loads the current page and then moves page forward. Pull-to-refresh
 * resets page and clears the adapter before loading again. Each response feeds back into page
 * through setPageInfo.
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

public class InternetMessage extends MessageBaseActivity implements View.OnClickListener {

	private SwipeRefreshLayout mSwipeLayout;
	int pageSize = 30;
	/**
	 * Paging state read by every request and replaced on refresh; it starts at page 1 with 30
	 * rows.
	 */
	GezhongjianmianXiaoxiBean page = new GezhongjianmianXiaoxiBean(1, pageSize);

	private gezhongjianmianAdapter mAdapter;
	private RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addViewFillInRoot(R.layout.activity_liuying);
		setNavTitleText("网上约见消息");
		setNavBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		}, 0);

		MODE = MODE_网上约见消息;

		findViewById();
		initView();
		getListData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the nav back button. Other keys return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else
			return false;
	}

	/**
	 * Intent extra "0" equal to 1 means the screen just finishes with a fade. Otherwise, including
	 * when the extra is absent and defaults to 0, SplashActivity is started with
	 * FLAG_ACTIVITY_CLEAR_TOP, and this activity is not finished directly.
	 */
	public void goBack() {
		if (getIntent().getIntExtra("0", 0) == 1) {
			hideSoftInputFromWindow();
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			hideSoftInputFromWindow();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			Intent intent = new Intent(InternetMessage.this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	@Override
	protected void findViewById() {

		// 添加投诉
		SpannableStringBuilder bottomString = new SpannableStringBuilder(
				"  被约见方如同意见面，\n  服务主管将提供约见服务。\n  超过48小时未安排约见，\n");
		bottomString.append("  请向本站服务台...\n");
		String msg = "【 投诉 】 ";
		SpannableString strFeedback = new SpannableString(msg);// 需要添加链接的全文本
		ClickableSpan clickSpan = new ClickableSpan() {

			@Override
			public void onClick(View arg0) {
				ActivityUtils.activityResultJump(InternetMessage.this,
						ReceptionActivity.class, 123, false, true,
						"举报请写明举报对象和原因");
			}

			@Override
			public void updateDrawState(TextPaint ds) { // 重写updateDrawState方法，去下划线
				super.updateDrawState(ds);
				ds.setColor(getResources().getColor(R.color.red));
				ds.setUnderlineText(false);
			}
		};
		strFeedback.setSpan(clickSpan, 0, strFeedback.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		bottomString.append(strFeedback);

		recyclerView = (android.support.v7.widget.RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();
		
		recyclerView.setAdapter(mAdapter = new gezhongjianmianAdapter(this,
				recyclerView, bottomString));
		
		//设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
		
		// 设置为列表，并检测屏幕滚动事件
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// 判断recyclerView是否到底部
				if (!recyclerView.canScrollVertically(1)) {
					// 判断是否还有下一页
					if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
						// The request takes page's number as it is now; nextPage then advances it,
						// so the following scroll load asks for the next page.
						getListData();
						page.nextPage();
					}
				}
			}
		});

		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.super_swipe_refresh_layout);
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

	@Override
	protected void refresh() {
		// Replacing page throws away the paging info stored by earlier responses, and clearing the
		// adapter keeps stale rows out of the reloaded list.
		page = new GezhongjianmianXiaoxiBean(1, pageSize);
		mAdapter.removeAllData();
		getListData();
	}

	/**
	 * Builds a request from page's number, size and last ReqID plus the saved user ID and auth
	 * code, then shows the spinner. A successful response updates page and passes its entity list
	 * to the adapter. A failure only hides the spinner.
	 */
	private void getListData() {
		GHttpLoad<GezhongjianmianXiaoxiBean> load = new GHttpLoad<GezhongjianmianXiaoxiBean>(
				"/srvRec/YueJian", getBaseContext(), GezhongjianmianXiaoxiBean.class) {

			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}

			@Override
			public void postExecute(GezhongjianmianXiaoxiBean tList) {
				mSwipeLayout.setRefreshing(false);
				page.setPageInfo(tList);
				mAdapter.onDateChange(tList.getEntity());
			}
		};
		load.addParam("PageNo", page.getPageNo());
		load.addParam("PageSize", page.getPageSize());
		load.addParam("ReqID", page.getLastReqID());
		load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
		load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));

		mSwipeLayout.setRefreshing(true);
		load.parallel();
	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
