/*
 * Grid adapter that shows only the head picture of each matching member and opens that member's
 * page on tap. The activity pushes a list through append, which replaces the data rather than
 * adding to it. getView reuses recycled cells through the Holder stored as the view's tag, and
 * rebinds both the picture and the click handler for the row's current member.
 */
package cc.kl.com.Activity.Appointment;

import RaldaTor.evnotec.online.ServiceRecordBean;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import java.util.ArrayList;

public class ServiceRecordAdapter extends BaseAdapter
{
	private Context mCtx;
	public ArrayList<ServiceRecordBean.Body1> mData = new ArrayList<>();

	public ServiceRecordAdapter(Context ctx) {
		mCtx = ctx;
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
		final ServiceRecordBean.Body1 shopMembersBean = mData.get(position);
		final Holder holder;
		View view;
		if (convertView == null)
		{
			holder = new Holder();
			view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_service_record, parent, false);
			holder.iv_head_pic = (ImageView) view.findViewById(R.id.iv_head_pic);
			view.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
			view = convertView;
		}
		// The listener is replaced on every bind, so a recycled cell opens the member now at this
		// position and not the one it first showed. Tapping one's own picture does nothing, and
		// the user ID travels under the extra key "0".
		holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shopMembersBean.UserID != UserInfor.getUserID(mCtx)) {
					Intent intent = new Intent(mCtx, HuiyuanActivity.class);
					intent.putExtra("0", shopMembersBean.UserID);
					mCtx.startActivity(intent);
				}
			}
		});
		holder.init(shopMembersBean, position);

		return view;
	}
	public void append(ArrayList<ServiceRecordBean.Body1> list) {
		mData.clear();
		mData.addAll(list);
		this.notifyDataSetChanged();
	}

	public class Holder
	{
		ImageView iv_head_pic;
		public void init(ServiceRecordBean.Body1 info, int position)
		{
			ImageOptions.showImage(info.HeadPic, iv_head_pic, ImageOptions.getMyOptionAdapt_Cache(), null);
		}
	}
}
