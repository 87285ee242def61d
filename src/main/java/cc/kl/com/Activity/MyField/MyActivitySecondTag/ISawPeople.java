/*
 * Shows a paged list of people the user has viewed, loaded from /HuDong/ISeen ten at a time into
 * ISawPeopleAdapter. onCreate binds the views, initView wires the list and refresh layout, and
 * then the first page loads. Reaching the bottom of the list may load another page. Pulling to
 * refresh resets to page 1 and empties the adapter. The refresh spinner turns on for every request
 * and off in both callbacks, and the scroll listener treats it as the request-pending flag.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

/**
 * 我 看 过 的 人
 *
 */
public class ISawPeople extends ActivityBase implements View.OnClickListener {

	private RecyclerView recyclerView;
	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Paging state, starting at page 1 with size 10. setPageInfo updates it from each reply, and
	 * nextPage advances it.
	 */
	private Guanzhu page=new Guanzhu(1, 10);
	private ISawPeopleAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavTitleText("我看过的人");
		setNavBackButton();
		addViewFillInRoot(R.layout.activity_somesawsomeone);
		setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));

		findViewById();
		initView();

		getListData();
	}

	@Override
	protected void findViewById() {
		mSwipeLayout = findViewById(R.id.swipe_layout);
		recyclerView = findViewById(R.id.recycler);
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	protected void initView() {
		//先让列表获取焦点
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();

		// The adapter is kept in mAdapter so refresh can clear it and replies can feed it.
		recyclerView.setAdapter(mAdapter = new ISawPeopleAdapter(this, recyclerView));
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (!recyclerView.canScrollVertically(1)) {
					// getListData reads the page number before nextPage runs, so this request uses
					// the current page and the next scroll uses the following one. More pages load
					// only when the page number isn't 1, another page exists and no request is pending.
					if (page.getPageNo() != 1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
						getListData();
						page.nextPage();
					}
				}
			}
		});

		mSwipeLayout = findViewById(R.id.swipe_layout);
		//先让刷新布局获取焦点
		mSwipeLayout.setFocusable(true);
		mSwipeLayout.setFocusableInTouchMode(true);
		mSwipeLayout.requestFocus();
		RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh starts over at page 1 with an empty list before requesting again.
				page=new Guanzhu(1, 10);
				mAdapter.removeAllData();
				mAdapter.notifyDataSetChanged();
				getListData();
			}
		});
	}

	private void getListData() {
		GHttpLoad<Guanzhu> load=new GHttpLoad<Guanzhu>("/HuDong/ISeen", getBaseContext(), Guanzhu.class) {
			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}

			@Override
			public void postExecute(Guanzhu result) {
				// The spinner goes off in both callbacks, so the scroll listener can load again.
				mSwipeLayout.setRefreshing(false);

				// Copies the reply's page info into page and hands its entity list to the adapter.
				page.setPageInfo(result);
				mAdapter.onDateChange(result.getEntity());
			}
		};

		load.addParam("UserID", UserInfor.getUserID(this));
		load.addParam("PageNo", page.getPageNo());
		load.addParam("PageSize", page.getPageSize());
		load.addParam("ReqID", page.getLastReqID());
		load.addParam("AuthCode", UserInfor.getAuthCode(this));
		// The spinner goes on before sending and marks the request as pending until a callback
		// turns it off.
		mSwipeLayout.setRefreshing(true);
		load.parallel();
	}


}
