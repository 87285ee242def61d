/*
 * Builds one vertical section per Liuying item, each holding a horizontal RecyclerView of that
 * item's photos with an "add" tile at the end. setData clears and rebuilds the whole section, and
 * every row's adapter gets the click listener that is set at build time.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.Liuying;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.List;

public class HuiyuanDeLiuying extends ListBase {
	/**
	 * This listener is copied into each row's adapter during setData, so it must be set before
	 * setData; changing it later does not reach adapters that already exist.
	 */
	private HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick;

	public void setOnImageOnClick(HuiyuanDeLiuyingAdapter.ImageOnClick onImageOnClick) {
		OnImageOnClick = onImageOnClick;
	}

	public HuiyuanDeLiuying(Context context) {
		super(context);
	}

	@Override
	public void setData(List data) {
		// A non-empty list replaces every existing row and an empty list just clears them. With
		// null, the field is set to null but the old rows stay on screen.
		this.data = data;
		if (data != null && data.size() > 0) {
			this.removeAllViews();
			setDataHandler(data);
		}
		if (data != null && data.size() <= 0) {
			this.removeAllViews();
		}
	}

	@Override
	public void setr(BackCallback callback) {
		this.callback = callback;
	}

	@Override
	public void setBackOnClick(View.OnClickListener onClick) {
		BackOnClick = onClick;
	}

	private void setDataHandler(List<?> data) {
		//for循环
		for (int i = 0; i < data.size(); i++) {
			// Every element must be a Liuying, or this cast throws.
			Liuying liuying = (Liuying) data.get(i);
			Evnotec.i("初始化了留影");
			//获得view
			View v = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_wodeliuying, null);
			//设置宽度和高度
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			//拿liuyingRv
			recyclerView = (RecyclerView) v.findViewById(R.id.liuyingRv);
			//设置recyclerView高度
			LinearLayout.LayoutParams liuyingLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getContext(), 0.23055555f));
			liuyingLp.leftMargin = DensityUtils.dip2px(getContext(), 20);
			liuyingLp.rightMargin = DensityUtils.dip2px(getContext(), 20);
			recyclerView.setLayoutParams(liuyingLp);
			recyclerView.setFocusable(true);
			recyclerView.setFocusableInTouchMode(true);
			recyclerView.requestFocus();
			// Each row gets its own adapter, and the two fields keep only the last row's adapter
			// and list.
			recyclerView.setAdapter(mAdapter = new HuiyuanDeLiuyingAdapter(getContext(), recyclerView));
			mAdapter.setOnImageOnClick(OnImageOnClick);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerView.setLayoutManager(linearLayoutManager);
			//设加号
			Liuying liuying1 = new Liuying(0, 0);
			liuying1.setPhotoN("自定义");
			liuying.getEntity().add(liuying1);
			mAdapter.onDateChange(liuying.getEntity());
			//设置tag
			v.setTag(data.get(i));
			//设置内容
			setViewHandler(data.get(i), v);
			this.addView(v);
			// A spacer 1 px wide and 15 dp tall follows each row; addView(View, int, int) takes
			// width and then height.
			this.addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15));
		}
	}

	private HuiyuanDeLiuyingAdapter mAdapter;
	private RecyclerView recyclerView;

	private void setViewHandler(Object item, View view) {
	}
}
