/*
 * Shows the users the signed-in user follows in a four-column grid, loading them page by page from
 * /HuDong/IFocusOn into WoGuanZhuDeRenAdapter. getData appends each response to the adapter and
 * updates the paging state. The scroll listener asks for more when the grid can no longer scroll
 * down, and 刷新 clears everything and reloads from a fresh paging state. isLoading is set before
 * each request and cleared on success or error, so scrolling cannot start a second overlapping
 * load.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class WoGuanZhuDeRen extends ActivityBase implements View.OnClickListener {

	private RecyclerView recyclerView;
	private WoGuanZhuDeRenAdapter mAdapter;
	/**
	 * Paging state: its page number and size go into each request, and setPageInfo updates it from
	 * each result.
	 */
	Guanzhu page = new Guanzhu(1,16);
	private boolean isLoading = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The count in the title comes from the launching intent's int extra "0" and defaults to
		// 0.
		setNavTitleText("我关注的人"+" ( "+getIntent().getIntExtra("0",0)+"人"+" ) ");
		setNavBackButton();
		addViewFillInRoot(R.layout.activity_guanzhuwoderen);

		// The layout must be added before findViewById and initView look up views in it; getData
		// comes last because its result goes to the adapter.
		findViewById();
		initView();
		getData();

		ImageView imageView = (ImageView) findViewById(R.id.imageguanzhuderen);
		imageView.setImageResource(R.mipmap.woguanzhuderen);
	}
	@Override
	protected void findViewById() {
		recyclerView = (RecyclerView) findViewById(R.id.guanzhuderenlist);
	}
	@Override
	protected void initView() {
		recyclerView.setFocusable(true);
		recyclerView.setFocusableInTouchMode(true);
		recyclerView.requestFocus();
		mAdapter = new WoGuanZhuDeRenAdapter(this, recyclerView);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		LinearLayout.LayoutParams recyclerViewParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
		recyclerViewParams.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.045833334f), 0, SetView.WindowsWidthMultiple(getBaseContext(), 0.07777778f), 0);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Loads more only when the grid is at the bottom, the page number is not 1, a next
				// page exists and no request is running.
				if (!recyclerView.canScrollVertically(1)) {
					if (page.getPageNo() != 1) {
						if (page.hasNextPage() && !isLoading) {
							//下一页存在
							getData();
							page.nextPage();
						}
					}
				}
			}
		});

	}
	/**
	 * Called by the adapter after an unfollow, so the grid is rebuilt without that user.
	 */
	public void 刷新(){
		mAdapter.removeAllData();
		page = new Guanzhu(1,16);
		getData();
	}
	private void getData() {
		GHttpLoad<Guanzhu> load = new GHttpLoad<Guanzhu>("/HuDong/IFocusOn", getBaseContext(), Guanzhu.class) {
			@Override
			public void onErrorExecute() {
				isLoading = false;
			}

			@Override
			public void postExecute(Guanzhu result) {
				isLoading = false;
				page.setPageInfo(result);
				mAdapter.onDateChange(result.getEntity());
			}
		};
		load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
		load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
		load.addParam("PageNo",page.getPageNo());
		load.addParam("PageSize",page.getPageSize());
		isLoading = true;
		load.parallel();
	}
	@Override
	public void onClick(View view) {
	}
}
