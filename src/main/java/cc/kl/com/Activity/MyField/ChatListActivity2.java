/*
 * Shows a paged list of chat entries from the FollowChat ShowAllF endpoint, reached from
 * ChatListActivity's right button, with pull-to-refresh and load-more at the list bottom.
 * findViewById wires the list and swipe layout, and after that onCreate sends the first request.
 * Responses update the shared page object and are appended to ChatListItemAdapter2, while the
 * swipe layout's refreshing state marks a load in flight.
 */
package cc.kl.com.Activity.MyField;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import cc.kl.com.Activity.HuiyuanField.ChatEntity;
import cc.kl.com.Once.SplashActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class ChatListActivity2 extends ActivityBase implements OnClickListener{
	
	private RecyclerView recyclerView;
	private SwipeRefreshLayout mSwipeLayout;
	private ChatListItemAdapter2 mAdapter;
	int pageSize=30;
	
	
	/**
	 * pageSize is declared first, so this initializer sees 30 and not 0.
	 */
	private ChatEntity page=new ChatEntity(1, pageSize);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addViewFillInRoot(R.layout.activity_chatlist);
		setNavTitleText("我说的");
		setNavBackButton(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		}, 0);
		// Order matters: getListData calls mSwipeLayout.setRefreshing, and its callbacks use
		// mAdapter, both assigned in findViewById.
		findViewById();
		initView();
		getListData();
	};

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so that it follows goBack's rule instead of the default finish.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}
		return false;
	}	
	public void goBack() {
    	// With extra "0" equal to 1, this activity just finishes with a fade; otherwise
    	// SplashActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and this activity is not
    	// finished here.
    	if(getIntent().getIntExtra("0", 0)==1){
    		this.hideSoftInputFromWindow();
    		this.finish();
    		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); 
    	}else{
    		this.hideSoftInputFromWindow();
    		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); 
    		
    		Intent intent6 = new Intent(ChatListActivity2.this,SplashActivity.class);
    		intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent6);
    	}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void findViewById() {
		
		recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();
		
		recyclerView.setAdapter(mAdapter=new ChatListItemAdapter2(this, recyclerView));
		recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
		
		recyclerView.addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (!recyclerView.canScrollVertically(1)) {// 已滑动到底部
					// Skips page 1 and waits while a load is in flight. Example: on page 2 with
					// more pages left, the request is built with PageNo 2, and nextPage is called
					// only after those parameters have been read.
					if(page.getPageNo()!=1 && page.hasNextPage() && !mSwipeLayout.isRefreshing()){
						getListData();
						page.nextPage();
					}
				}
			}
		});
		
		
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeLayout);
		mSwipeLayout.setFocusable(true);
		mSwipeLayout.setFocusableInTouchMode(true);
		mSwipeLayout.requestFocus();
		RefreshLayoutOption.init(mSwipeLayout,
				new OnRefreshListener() {
					@Override
					public void onRefresh() {
						refresh();
					}
				});
	}
	protected void refresh() {
		// Replacing the page object discards all paging state, so the reload is sent with PageNo 1
		// and the ReqID of a new page object.
		page=new ChatEntity(1, pageSize);
		mAdapter.removeAllData();
		getListData();
	}
	private void getListData() {
		// Both callbacks clear the refreshing flag, so a failed request does not block later
		// scroll loads or pulls.
		GHttpLoad<ChatEntity> mGHttpLoad = new GHttpLoad<ChatEntity>("/FollowChat/ShowAllF",getBaseContext(), ChatEntity.class) {
			@Override
			public void onErrorExecute() {
				mSwipeLayout.setRefreshing(false);
			}
			@Override
			public void postExecute(ChatEntity result) {
				mSwipeLayout.setRefreshing(false);
				page.setPageInfo(result);
				mAdapter.onDateChange(result.getEntity());
			}
		};
        mGHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        mGHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
        mGHttpLoad.addParam("PageNo", page.getPageNo());
        mGHttpLoad.addParam("PageSize", page.getPageSize());
        mGHttpLoad.addParam("ReqID", page.getLastReqID());
        
        mSwipeLayout.setRefreshing(true);
        mGHttpLoad.parallel();
		
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void initView() {
	}

	@Override
	public void onClick(View v) {
	}
}
