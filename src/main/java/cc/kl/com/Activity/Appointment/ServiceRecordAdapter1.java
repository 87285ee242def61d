/*
 * RecyclerView counterpart of ServiceRecordAdapter over the same member list and cell layout.
 * append replaces the data and notifies, and onCreateViewHolder inflates a cell and caches its
 * image view. onBindViewHolder loads the member's head picture with ImageOptions.getMyOption
 * instead of the cached adaptive options.
 */
package cc.kl.com.Activity.Appointment;

import RaldaTor.evnotec.online.ServiceRecordBean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import java.util.ArrayList;

public class ServiceRecordAdapter1 extends RecyclerView.Adapter<ServiceRecordAdapter1.CusViewHolder>
{
	private Context mCtx;

	public ArrayList<ServiceRecordBean.Body1> mData = new ArrayList<>();

	public ServiceRecordAdapter1(Context ctx) {
		mCtx = ctx;
	}
	@Override
	public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new CusViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.adapter_service_record, parent, false));
	}

	@Override
	public void onBindViewHolder(final CusViewHolder holder, final int position)
	{
		if (holder == null) {
			return;
		}
		// The click and long-click hooks are called only when mOnRecyclerViewItemListener is
		// non-null.
		if (mOnRecyclerViewItemListener != null) {
			itemOnClick(holder);
			itemOnLongClick(holder);
		}
		ImageOptions.showImage(mData.get(position).HeadPic, holder.iv_head_pic, ImageOptions.getMyOption(), null);
	}

	@Override
	public int getItemCount()
	{
		return mData.size();
	}

	/**
	 * Clears first, so calling it twice with the same list leaves one copy, not two.
	 */
	public void append(ArrayList<ServiceRecordBean.Body1> list) {
		mData.clear();
		mData.addAll(list);
		this.notifyDataSetChanged();
	}

	class CusViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_head_pic;

		public CusViewHolder(View itemView)
		{
			super(itemView);
			iv_head_pic = (ImageView) itemView.findViewById(R.id.iv_head_pic);
		}

	}
	private void itemOnClick(CusViewHolder holder) {

	}
	private void itemOnLongClick(RecyclerView.ViewHolder holder) {

	}
	private OnRecyclerViewItemListener mOnRecyclerViewItemListener;
	/**
	 * Callbacks carry the tapped view and its position, one for a click and one for a long click.
	 */
	public interface OnRecyclerViewItemListener {
		void onItemClickListener(View view, int position);

		void onItemLongClickListener(View view, int position);
	}

}
