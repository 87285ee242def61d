/*
 * Shows a paged list of mutual-follow meeting messages fetched from "/srvRec/EachFocusOn", with a
 * footer whose red complaint link opens the reception screen. onCreate wires the views in
 * findViewById before the first getListData, because every load switches mSwipeLayout's spinner.
 * More rows arrive by scrolling to the bottom, which loads the current page number and then
 * advances it, or by pull-to-refresh, which rebuilds page and empties the adapter. The shared page
 * object supplies each request's paging parameters and is updated from each response.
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

public class AttentionMessage extends MessageBaseActivity implements View.OnClickListener {

	private SwipeRefreshLayout mSwipeLayout;
	int pageSize = 30;
	/**
	 * Paging state shared by getListData, the scroll listener and refresh; it starts at page 1
	 * with 30 rows.
	 */
	GezhongjianmianXiaoxiBean page = new GezhongjianmianXiaoxiBean(1, pageSize);
	private gezhongjianmianAdapter mAdapter;
	private RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addViewFillInRoot(R.layout.activity_liuying);

		setNavTitleText("关注面见消息");
		setNavBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		}, 0);

		MODE = MODE_关注面见消息;
		findViewById();
		initView();
		getListData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as the nav back button. Other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else
			return false;
	}

	/**
	 * With intent extra "0" equal to 1, the screen just finishes with a fade. Any other value,
	 * including a missing extra that defaults to 0, starts SplashActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP instead, and this activity is not finished directly.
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
			Intent intent = new Intent(AttentionMessage.this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	@Override
	protected void findViewById() {
		recyclerView = (android.support.v7.widget.RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();

		// 添加投诉
		SpannableStringBuilder bottomString = new SpannableStringBuilder(
				"  你与其他会员相互关注后，\n  服务主管将提供约见服务。\n  超过48小时未安排约见，\n");
		bottomString.append("  请向本站服务台...\n");
		String msg = "【 投诉 】 ";
		SpannableString strFeedback = new SpannableString(msg);// 需要添加链接的全文本
		ClickableSpan clickSpan = new ClickableSpan() {

			@Override
			public void onClick(View arg0) {
				ActivityUtils.activityResultJump(AttentionMessage.this,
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
		// The span runs from 0 to the full length of "【 投诉 】 ", so a tap anywhere on that text
		// opens the report screen.
		strFeedback.setSpan(clickSpan, 0, strFeedback.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		bottomString.append(strFeedback);

		recyclerView.setAdapter(mAdapter = new gezhongjianmianAdapter(this,
				recyclerView,bottomString));
		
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
						// getListData copies page's current number into its parameters before
						// nextPage advances it. This request therefore uses the present number,
						// and the next scroll load uses the following one.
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
		// A new page object discards whatever setPageInfo stored, so the reload starts at page 1.
		// The adapter is emptied so old rows are not kept beside the reloaded ones.
		page = new GezhongjianmianXiaoxiBean(1, pageSize);
		mAdapter.removeAllData();
		getListData();
	}

	/**
	 * Sends one page request carrying page's number, size and last ReqID plus the stored user ID
	 * and auth code, and shows the spinner until a callback hides it. On success, setPageInfo
	 * updates page from the response and its entity list goes to the adapter. On error, only the
	 * spinner stops.
	 */
	private void getListData() {
		GHttpLoad<GezhongjianmianXiaoxiBean> load = new GHttpLoad<GezhongjianmianXiaoxiBean>(
				"/srvRec/EachFocusOn", getBaseContext(), GezhongjianmianXiaoxiBean.class) {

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
