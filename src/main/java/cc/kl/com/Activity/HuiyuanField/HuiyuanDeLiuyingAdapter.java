/*
 * Adapter for one horizontal photo strip. Photos are loaded from each entry's PhotoN with a
 * "_s.jpg" suffix, and the "自定义" marker entry shows a plus icon instead. Taps go to the
 * ImageOnClick callback with "自定义" for the marker and "" for photos.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.Liuying;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class HuiyuanDeLiuyingAdapter extends RecyclerView.Adapter<HuiyuanDeLiuyingAdapter.MyViewHolder> {
	private RecyclerView mRecyclerView;
	private Context context;
	/**
	 * Starts empty and is only added to by onDateChange, or emptied by removeAllData.
	 */
	private List<Liuying> mDatas;
	private ImageOnClick OnImageOnClick;

	public void setOnImageOnClick(ImageOnClick onImageOnClick) {
		OnImageOnClick = onImageOnClick;
	}

	//构造方法
	public HuiyuanDeLiuyingAdapter(Context mContext, RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		context = mContext;
		mDatas = new ArrayList<Liuying>();
	}

	//自定义ViewHolder
	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView img;

		public MyViewHolder(View view) {
			super(view);
			img = (ImageView) view.findViewById(R.id.liuying);
		}
	}

	//创建ViewHolder
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hengxiangliuying, parent, false));
		return holder;
	}

	//ViewHolder与数据绑定
	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		String url = "";
		// PhotoN must not be null, or equals throws; "自定义" selects the plus icon instead of a
		// remote image.
		if (mDatas.get(position).getPhotoN().equals("自定义")) {
			ImageOptions.showImage("drawable://" + R.drawable.timepai_jiahao,
					holder.img, ImageOptions.getMyOptionAdapt(), null);
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (OnImageOnClick != null) {
						OnImageOnClick.onClick(v, "自定义");
					}
				}
			});
		} else {
			// The small image URL is the photo base name plus "_s.jpg", e.g. "abc" becomes
			// "abc_s.jpg".
			url = mDatas.get(position).getPhotoN() + "_s.jpg";
			ImageOptions.showImage(url, holder.img,
					ImageOptions.getMyOptionAdapt(), null);
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (OnImageOnClick != null) {
						OnImageOnClick.onClick(v, "");
					}
				}
			});
		}
	}

	//获取数据的数量
	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	//添加数据
	public void onDateChange(List<Liuying> data) {
		mDatas.addAll(data);
		this.notifyDataSetChanged();
	}

	//删除所有data
	public void removeAllData() {
		// Removes index 0 once per original size, which leaves the list empty.
		int size = mDatas.size();
		for (int i = 0; i < size; i++) {
			mDatas.remove(0);
		}
	}

	/**
	 * name is "自定义" for the add tile and an empty string for an ordinary photo.
	 */
	public interface ImageOnClick {
		void onClick(View view, String name);
	}
}
