/*
 * Binds the followed users into grid cells, each showing a photo, a name and an unfollow button,
 * with the add-follow label hidden. Cell sizes are set once in onCreateViewHolder.
 * onBindViewHolder fills in text and image and stores helper models in the photo and unfollow
 * tags, which the click listeners read back. Tapping the photo jumps to the user, and tapping
 * unfollow sends a delete-follow request; on success, the owning WoGuanZhuDeRen reloads its list
 * through 刷新.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class WoGuanZhuDeRenAdapter extends RecyclerView.Adapter<WoGuanZhuDeRenAdapter.MyViewHolder> {
	private RecyclerView mRecyclerView;
	/**
	 * The owning screen, used for sizing, dialogs and requests, and called back through 刷新 after
	 * an unfollow.
	 */
	private WoGuanZhuDeRen context;
	private List<Guanzhu.Entity> mDatas;

	public WoGuanZhuDeRenAdapter(WoGuanZhuDeRen context, RecyclerView mRecyclerView) {
		this.mRecyclerView = mRecyclerView;
		this.context = context;
		mDatas = new ArrayList<>();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guanzhugrid, parent, false));
		// This grid only offers unfollowing, so the add-follow label is hidden in every cell.
		holder.plusGuanzhu.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) holder.Photo.getLayoutParams();
		lp1.height = SetView.WindowsWidthMultiple(context, 0.25555557f);
		lp1.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), SetView.WindowsWidthMultiple(context, 0.04027778f), 0, 0);

		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
		lp2.width = SetView.WindowsWidthMultiple(context, 0.19027779f);
		lp2.height = SetView.WindowsWidthMultiple(context, 0.079166666f);
		lp2.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), 0, 0, 0);

		SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037916664f), holder.name);
		SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.029166667f), holder.plusGuanzhu);

		holder.quxiaoguanzhu.setText("取消关注");
		LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) holder.quxiaoguanzhu.getLayoutParams();
		lp4.width = SetView.WindowsWidthMultiple(context, 0.19027779f);
		lp4.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
		lp4.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), 0, 0, 0);
		SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), holder.quxiaoguanzhu);

		return holder;
	}


	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// Any exception while binding, such as a missing user record, is printed, and the rest of
		// that cell's binding is skipped, so its listeners are not refreshed.
		try {
			holder.name.setText(mDatas.get(position).getUserInfo().getUserName());
			ImageOptions.showImage(mDatas.get(position).getUserInfo().getHeadPic(), holder.Photo, ImageOptions.getMyOption(), null);

			holder.Photo.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserInfo().getUserID(),mDatas.get(position).getUserInfo().getShowSt()));
			// The unfollow tag is built from the user ID and the MyShowSt value passed through
			// Integer.valueOf; the unfollow click later casts this tag to Hymodel and uses only
			// its ID.
			holder.quxiaoguanzhu.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserInfo().getUserID(), Integer.valueOf(mDatas.get(position).getUserInfo().getMyShowSt())));

			holder.Photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag());
				}
			});

			holder.quxiaoguanzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumptoHuiyuanYuandiHelper.Hymodel model = (JumptoHuiyuanYuandiHelper.Hymodel) v.getTag();
					QXguanzhu(model.getID());
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	@Override
	public int getItemCount() {
		// There is no header here, so adapter positions map directly to mDatas indexes.
		return mDatas.size();
	}


	class MyViewHolder extends RecyclerView.ViewHolder {
		//头像
		private ImageView Photo;
		//收藏
		private TextView plusGuanzhu;
		private TextView quxiaoguanzhu;
		//名字
		private TextView name;

		private LinearLayout itemMarginRuler;

		public MyViewHolder(View view) {
			super(view);
			itemMarginRuler = (LinearLayout) view.findViewById(R.id.itemMarginRuler);
			plusGuanzhu = (TextView) view.findViewById(R.id.plusGuanzhu);
			Photo = (ImageView) view.findViewById(R.id.Photo);
			name = (TextView) view.findViewById(R.id.name);
			quxiaoguanzhu = (TextView) view.findViewById(R.id.quxiaoguanzhu);

		}
	}


	public void onDateChange(List<Guanzhu.Entity> entity) {
		// Appends each page after the previous ones; 刷新 empties the list first when reloading.
		mDatas.addAll(entity);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list, then notifies the view.
	 */
	public void removeAllData() {
		// The count is taken before the loop because each removal shrinks the list.
		int size = mDatas.size();
		for (int i = 0; i < size; i++) {
			mDatas.remove(0);
		}
		notifyDataSetChanged();
	}



	/**
	 * Removes the signed-in user's follow of userId: UserID is the signed-in user and UserID1 is
	 * the user being unfollowed.
	 */
	private void QXguanzhu(final Integer userId) {
		GHttpLoad<Integer> load = new GHttpLoad<Integer>("/HuDong/DelFocusOn", context, Integer.class) {

			@Override
			public void postExecute(Integer result) {
				// The reload clears the grid and fetches again from a fresh paging state, so the
				// unfollowed user drops out; the success dialog then appears over the screen.
				context.刷新();
				DialogHelper.oneLineDialog(context, "取消关注成功了！");
			}
		};
		load.addParam("UserID", UserInfor.getUserID(context));
		load.addParam("UserID1", userId);
		load.addParam("AuthCode", UserInfor.getAuthCode(context));
		load.parallel();
	}

}
