/*
 * List adapter over ShopMembersBean.Body1 entries, inflating adapter_shop_memeber rows that hold a
 * picture, a name and a service-record link. append replaces the data. getView reuses recycled
 * rows through the Holder kept in the view's tag. Holder.init loads the picture and wires the link
 * to the listener given to the constructor, passing the row position.
 */
package cc.kl.com.Activity.Appointment;

import RaldaTor.evnotec.online.ShopMembersBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.Activity.YueBa.ShopMembersAdapter;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import java.util.ArrayList;

public class SupervisorAdapter extends BaseAdapter
{
	private Context mCtx;
	/**
	 * Typed as ShopMembersAdapter.CusOnItemClickListener, not as the interface of the same shape
	 * declared in this class.
	 */
	private ShopMembersAdapter.CusOnItemClickListener mCusOnItemClickListener;
	public ArrayList<ShopMembersBean.Body1> mData = new ArrayList<>();

	public SupervisorAdapter(Context ctx, ShopMembersAdapter.CusOnItemClickListener cusOnItemClickListener) {
		mCtx = ctx;
		mCusOnItemClickListener = cusOnItemClickListener;
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ShopMembersBean.Body1 shopMembersBean = mData.get(position);
		final Holder holder;
		View view;
		if (convertView == null)
		{
			holder = new Holder();
			view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_shop_memeber, parent, false);
			holder.iv_head_pic = (ImageView) view.findViewById(R.id.iv_head_pic);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_service_record = (TextView) view.findViewById(R.id.tv_service_record);
			view.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		holder.init(shopMembersBean, position);

		return view;
	}
	/**
	 * Clears before adding, so each call leaves exactly the given list.
	 */
	public void append(ArrayList<ShopMembersBean.Body1> list) {
		mData.clear();
		mData.addAll(list);
		this.notifyDataSetChanged();
	}

	public interface CusOnItemClickListener {
		void onItemClick(View v, int position);
	}

	public class Holder
	{
		ImageView iv_head_pic;
		TextView tv_name;
		TextView tv_service_record;

		public void init(ShopMembersBean.Body1 info, final int position)
		{
			ImageOptions.showImage(info.HeadPic, iv_head_pic, ImageOptions.getMyOption(), null);
			// A fresh listener is set on every bind, so a recycled row reports its current
			// position rather than the one it was created for.
			tv_service_record.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCusOnItemClickListener.onItemClick(v, position);
				}
			});
		}
	}
}
