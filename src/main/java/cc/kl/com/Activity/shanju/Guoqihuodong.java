/*
 * Lists past activities page by page in a RecyclerView, with pull-to-refresh, loading more on
 * scroll, and search by name or by code. Two fields steer loading: page holds the page number and
 * size sent with each request, and ActName, when not null, switches loading from the past list to
 * the name search. Each request turns the refresh spinner on before it starts, and each callback
 * written here turns it off. A code search leaves the list alone and opens ActivityDetail for the
 * id the server returns.
 */
package cc.kl.com.Activity.shanju;

import RaldaTor.evnotec.online.HuodongList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;

import http.evnotec.online.GHttpLoad;

import java.util.regex.Pattern;

public class Guoqihuodong extends ActivityBase {


	private RecyclerView recyclerView;
	private GuoqihuodongAdapter mAdapter;
	private SwipeRefreshLayout mSwipeLayout;
	int pageSize = 15;
	/**
	 * Starts at page 1 with 15 entries; refresh and a new name search replace it with this same
	 * starting page.
	 */
	private HuodongList page = new HuodongList(1, pageSize);
	/**
	 * Null means the plain past list. A value means results come from the name search, and
	 * scrolling keeps loading with that name.
	 */
	private String ActName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addViewFillInRoot(R.layout.activity_guoqihuodong);// 设置 布局到 RootView;
		setNavTitleText("往期活动");
		setNavBackButton();

		// Order matters: initView needs the views found here, and getListData needs the adapter
		// and swipe layout that initView sets up.
		findViewById();
		initView();
		getListData();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void findViewById() {
		recyclerView = (RecyclerView) findViewById(R.id.guoqihuodong_recycleView);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

	}

	@Override
	protected void initView() {
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();
		mAdapter = new GuoqihuodongAdapter(this, recyclerView);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// canScrollVertically(1) is false once the list cannot scroll any further down.
				if (!recyclerView.canScrollVertically(1)) {
					// Loads more only past page 1, while the page reports a next page and no
					// request is showing the spinner, so repeated scroll events during a load
					// don't stack requests. The request reads the page number before nextPage
					// advances it: at page 2 it asks for page 2, and then page moves to 3.
					if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
						if(ActName == null){
							getListData();
						}else{
							getListDataByName();
						}
						page.nextPage();
					}
				}
			}
		});

		mSwipeLayout.setFocusable(true);
		mSwipeLayout.setFocusableInTouchMode(true);
		mSwipeLayout.requestFocus();
		RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing ActName drops any name search, so a refresh always returns to the full
				// past list from page 1.
				page = new HuodongList(1, pageSize);
				ActName = null;
				mAdapter.removeAllData();
				mAdapter.notifyDataSetChanged();
				getListData();
			}
		});

		mAdapter.setDaimaListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The clicked view's tag carries the typed code as text.
				getListDataByCode(view.getTag().toString());
			}
		});

		mAdapter.setGuanjianciListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The name comes from the view's tag. The list is cleared and the page reset
				// before the request, so results start at page 1 and later scroll loads keep this
				// name.
				ActName = view.getTag().toString();
				mAdapter.removeAllData();
				mAdapter.notifyDataSetChanged();
				page = new HuodongList(1, pageSize);
				getListDataByName();
			}
		});

	}

	private void getListData() {
		GHttpLoad<HuodongList> httpLoad = new GHttpLoad<HuodongList>("/huodong/PastShow", this, HuodongList.class) {

			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}

			@Override
			public void postExecute(HuodongList pageInfo) {
				mSwipeLayout.setRefreshing(false);
				// The page state is updated from the response before the entries reach the
				// adapter.
				page.setPageInfo(pageInfo);
				mAdapter.onDateChange(pageInfo.Entity);
			}
		};

		httpLoad.addParam("PageNo", page.getPageNo());
		httpLoad.addParam("PageSize", page.getPageSize());
		httpLoad.addParam("ActType", Integer.valueOf(-1));

		mSwipeLayout.setRefreshing(true);
		httpLoad.parallel();
	}

	public void getListDataByName() {
		GHttpLoad<HuodongList> httpLoad = new GHttpLoad<HuodongList>("/huodong/SearchByName", this, HuodongList.class) {

			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}

			@Override
			public void onError(String msg) {
				mSwipeLayout.setRefreshing(false);
				// Only a message containing A00003 shows the dialog; any other error just stops
				// the spinner.
				if (msg.contains("A00003")) {
					DialogHelper.oneLineDialog(Guoqihuodong.this, "\n没有这个活动，请重新输入名称 ！");
				}
			}

			@Override
			public void postExecute(HuodongList pageInfo) {

				mSwipeLayout.setRefreshing(false);
				page.setPageInfo(pageInfo);
				mAdapter.onDateChange(pageInfo.Entity);
			}
		};

		httpLoad.addParam("PageNo", page.getPageNo());
		httpLoad.addParam("PageSize", page.getPageSize());
		httpLoad.addParam("ActName", ActName);
		httpLoad.addParam("ActType", Integer.valueOf(1));

		mSwipeLayout.setRefreshing(true);
		httpLoad.parallel();
	}
	private void getListDataByCode(String code){
		GHttpLoad<Integer> httpLoad = new GHttpLoad<Integer>("/huodong/Search",this,Integer.class) {

			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}

			@Override
			public void onError(String msg) {
				mSwipeLayout.setRefreshing(false);
				if (msg.contains("A00003")) {
					DialogHelper.oneLineDialog(Guoqihuodong.this, "\n没有这个活动，请重新输入活动代码 ！");
				}
			}

			@Override
			public void postExecute(Integer integer) {
				Intent intent = new Intent(getContext(),ActivityDetail.class);
				// The returned Integer is passed on as the "id" extra, and the spinner stops after
				// the new activity is started.
				intent.putExtra("id",integer);
				Guoqihuodong.this.startActivity(intent);
				mSwipeLayout.setRefreshing(false);
			}
		};
		httpLoad.addParam("Code",code);
		httpLoad.addParam("ActType", Integer.valueOf(1));

		mSwipeLayout.setRefreshing(true);
		httpLoad.parallel();
	}

	public static boolean isInteger(String str) {
		// Allows an optional sign followed by zero or more digits, so "-12" matches and "1.5" or
		// "12a" do not; a lone sign also matches.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}
}
