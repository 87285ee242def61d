/*
 * An adapter that feeds member entries from mData into grid or list cells. Each cell shows an
 * avatar, the name with the age, four status markers and a record button. getView reuses cells
 * through a Holder kept in the view tag, sets the markers from four boolean flags and attaches
 * click handlers, then Holder.init fills the image and text. Tapping the avatar of another user
 * opens HuiyuanActivity. Tapping the record button shows a confirmation dialog whose OK button
 * calls goQQYJ, which POSTs the current user and the target user. append replaces the whole list
 * and refreshes the view.
 */
package cc.kl.com.Activity.YueBa;

import RaldaTor.evnotec.online.AComeShopMember;
import RaldaTor.evnotec.online.BeanStringData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;

public class AShopMembersAdapter extends BaseAdapter {
	/**
	 * Backing list read by getCount, getItem and getView. It starts empty and is filled only
	 * through append or direct access, since the field is public.
	 */
	public ArrayList<AComeShopMember.Body1> mData;
	private Context mCtx;

	public boolean cut = true;
	public boolean limit = true;

	public AShopMembersAdapter(Context ctx) {
		mData = new ArrayList<>();
		this.mCtx = ctx;
	}
	private CusOnItemClickListener mCusOnItemClickListener;
	public void setmCusOnItemClickListener(CusOnItemClickListener l) {
		this.mCusOnItemClickListener = l;
	}

	public interface CusOnItemClickListener {
		public void onItemClick(View view,int position);
	}
	@Override
	public int getCount() {
			return mData.size();
	}
	@Override
	public Object getItem(int location) {
		return mData.get(location);
	}
	@Override
	public long getItemId(int id) {
		// The position is used as the id, so ids are not stable when append swaps in a new list.
		return id;
	}
	@Override
	public View getView(int pos, View convertView, ViewGroup viewGroup) {
		final AComeShopMember.Body1 shopMembersBean = mData.get(pos);
		Holder holder;
		View view;
		// New cells are inflated once and their child views cached in a Holder stored as the tag.
		// Recycled cells read that Holder back, so every cell from this layout must carry one.
		if (convertView == null) {
			holder = new Holder();
			view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_a_shop_memeber, viewGroup, false);
			holder.iv_head_pic = (ImageView) view.findViewById(R.id.iv_head_pic);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_service_record = (ImageView) view.findViewById(R.id.tv_service_record);

			holder.xiaoyuandain1 = view.findViewById(R.id.xiaoyuandain1);
			holder.xiaoyuandain2 = view.findViewById(R.id.xiaoyuandain2);
			holder.xiaoyuandain3 = view.findViewById(R.id.xiaoyuandain3);
			holder.xiaoyuandain4 = view.findViewById(R.id.xiaoyuandain4);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}
		// Each flag sets the background in both branches, so a recycled cell never keeps a checked
		// marker from the member it showed before.
		if (mData.get(pos).IsNeed) {
			holder.xiaoyuandain1.setBackgroundResource(R.mipmap.duihaohuang);
		} else {
			holder.xiaoyuandain1.setBackgroundResource(R.drawable.circle_shape_gray);
		}if (mData.get(pos).IsFellow) {
			holder.xiaoyuandain2.setBackgroundResource(R.mipmap.duihaozi);
		} else {
			holder.xiaoyuandain2.setBackgroundResource(R.drawable.circle_shape_gray);
		}if (mData.get(pos).IsMyFollow) {
			holder.xiaoyuandain3.setBackgroundResource(R.mipmap.duihaolan);
		} else {
			holder.xiaoyuandain3.setBackgroundResource(R.drawable.circle_shape_gray);
		}if (mData.get(pos).IsFollowMe) {
			holder.xiaoyuandain4.setBackgroundResource(R.mipmap.duihaohui);
		} else {
			holder.xiaoyuandain4.setBackgroundResource(R.drawable.circle_shape_gray);
		}
		// The listener captures the bean for this position and is replaced on every bind, so a
		// recycled cell acts on its current member.
		holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping your own avatar does nothing. Any other user id is passed to
				// HuiyuanActivity under the extra key "0".
				if (shopMembersBean.UserID != UserInfor.getUserID(mCtx)) {
					Intent intent = new Intent(mCtx, HuiyuanActivity.class);
					intent.putExtra("0", shopMembersBean.UserID);
					mCtx.startActivity(intent);
				}
			}
		});
		holder.tv_service_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qingqiuyinjian(shopMembersBean.UserID);
			}
		});
		holder.init(shopMembersBean, pos);
		return view;
	}
	private void qingqiuyinjian(final int toUserID) {
		// The cast requires the adapter's Context to be an Activity; any other Context throws
		// ClassCastException when the record button is tapped.
		final KlDialog dialog = new KlDialog((Activity)mCtx);
		TextView content = new TextView(mCtx);
		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		content.setLineSpacing(0f, 1.3f);
		content.setMinHeight(SetView.WindowsWidthMultiple(mCtx, 0.233333333f));
		content.setGravity(Gravity.CENTER);
		content.setTextColor(mCtx.getResources().getColor(R.color.black));

		content.setText("\n已通知你的服务主管！");

		content.setTextColor(mCtx.getResources().getColor(R.color.black));
		dialog.setMiddleContentView(content);
		dialog.setOK("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goQQYJ(toUserID);
				((Dialog)v.getTag()).dismiss();
			}
		});
		dialog.show();
	}

	public class Holder {
		ImageView iv_head_pic;
		TextView tv_name;
		ImageView tv_service_record;
		TextView xiaoyuandain1,xiaoyuandain2,xiaoyuandain3,xiaoyuandain4;

		/**
		 * Called on every bind after the flags and listeners are set. The name text joins
		 * UserName, Age and a suffix, so a name "Ann" with age 25 shows "Ann25" followed by the
		 * suffix.
		 */
		public void init(AComeShopMember.Body1 item, final int position) {
			//头像
			ImageOptions.showImage(item.HeadPic, iv_head_pic,ImageOptions.getMyOptionAdapt_Cache(), null);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_head_pic.getLayoutParams();
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_service_record.getLayoutParams();
			// The record button takes the avatar's layout width so the two columns line up. A
			// match-parent or wrap-content avatar passes that same constant across.
			layoutParams1.width = layoutParams.width;
			tv_service_record.setLayoutParams(layoutParams1);
			tv_name.setText(item.UserName+item.Age+"岁");
		}
	}
	public void append(ArrayList<AComeShopMember.Body1> newData) {
			// Clearing first makes this a replace, not an add: passing an empty list empties the
			// grid.
			mData.clear();
			mData.addAll(newData);
			notifyDataSetChanged();
	}
	/**
	 * 发送前置约会
	 * @param toUser
	 */
	public void goQQYJ(int toUser){
		// The request sends the current user as ByUserID, the target as UserID, and the auth code.
		// The result callback is empty, so nothing is shown to the user.
		GHttpTask<BeanStringData> task=new GHttpTask<BeanStringData>(mCtx, HttpConstants.getNewHttpAddress("/Api/App/Bar/PreBarDate"), BeanStringData.class) {
			@Override
			public void postExecute(BeanStringData beanStringData) {
			}
		};
		task.setGetOpost(GHttpTask.POST);
		task.addParam("ByUserID",UserInfor.getUserID(mCtx));
		task.addParam("UserID",toUser);
		task.addParam("AuthCode",UserInfor.getAuthCode(mCtx));
		task.excute();
	}
}
