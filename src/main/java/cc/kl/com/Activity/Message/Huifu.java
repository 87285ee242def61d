/*
 * Lists the records returned by "/Say/Show" for the current user, 15 at a time, through an adapter
 * set to message type 3. findViewById wires the list, the scroll-to-bottom loader and
 * pull-to-refresh. It issues the first load at its end, after mSwipeLayout exists, because every
 * load toggles that spinner. Scroll loads and refreshes share the page object, which each response
 * updates.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.Guangchang;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class Huifu extends ActivityBase {

	private SwipeRefreshLayout mSwipeLayout;
	int pageSize = 15;
	Guangchang page = new Guangchang(1, pageSize);
	private qiaoqiaohuaAdapter1 mAdapter;
	private RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavTitleText("看回复");
		addViewFillInRoot(R.layout.activity_liuyan);
		setNavBackButton();
		setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
		findViewById();
	}

	@Override
	protected void findViewById() {
		recyclerView = (android.support.v7.widget.RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();

		recyclerView.setAdapter(mAdapter = new qiaoqiaohuaAdapter1(this,recyclerView,1));
		mAdapter.messageType = 3;
		// 设置布局管理器
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// 设置为列表，并检测屏幕滚动事件
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// 判断recyclerView是否到底部
				if (!recyclerView.canScrollVertically(1)) {
					// 判断是否还有下一页
					if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
						getListData();
						Evnotec.i("这里获取了一条");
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
						// The call is qualified with Huifu.this because an unqualified onRefresh
						// here would call the listener's own method and recurse.
						Huifu.this.onRefresh();
					}
				});

		getListData();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Resets paging to page 1, removes the old rows and redraws the now empty list before
		// reloading.
		page = new Guangchang(1, pageSize);
		mAdapter.removeAllData();
		mAdapter.notifyDataSetChanged();
		getListData();
	}

	private void getListData() {
		GHttpLoad<Guangchang> load = new GHttpLoad<Guangchang>("/Say/Show", this, Guangchang.class) {
			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}

			@Override
			public void postExecute(Guangchang tList) {
				mSwipeLayout.setRefreshing(false);
				page.setPageInfo(tList);
				mAdapter.onDateChange(tList.getEntity());
			}
		};
		// Constant SWV and See values and the current user's ID as SayUserID go with every
		// request. The paging fields come from page.
		load.addParam("SWV", 2);
		load.addParam("See",0);
		load.addParam("SayUserID",UserInfor.getUserID(this));
		load.addParam("PageNo", page.getPageNo());
		load.addParam("PageSize", page.getPageSize());
		load.addParam("ReqID", page.getLastReqID());
		load.addParam("AuthCode", UserInfor.getAuthCode(this));
		mSwipeLayout.setRefreshing(true);
		load.parallel();
	}
	@Override
	protected void initView() {

	}
}
