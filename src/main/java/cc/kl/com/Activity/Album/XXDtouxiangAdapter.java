/*
 * Fills a RecyclerView with one header row followed by one row per Liuying message. Position 0 is
 * always the header, so the item count is the list size plus one and data rows read mDatas at
 * position minus one. The public profile fields (UserID, mIDRegAddr, Verified and the area
 * strings) are read when a Header or MyViewHolder is constructed, so they must be set before the
 * RecyclerView creates holders; mIDRegAddr is dereferenced there, and later changes do not reach
 * holders already built. Delete and add actions call back into the XXDtouxiang screen through
 * delImpression and addImpression.
 */
package cc.kl.com.Activity.Album;

import RaldaTor.evnotec.online.Liuying;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MyField.ShenfenVerify;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.GGlide;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class XXDtouxiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
	private RecyclerView mRecyclerView;
	private XXDtouxiang context;
	/**
	 * Holds only message rows; the header has no entry here, which is why every index into it is
	 * shifted by one.
	 */
	private List<Liuying> mDatas;
	public String mUserLvName;
	public String UserName;
	public String HeadPic;
	/**
	 * Compared with UserInfor.getUserID(context) via equals; a match means the viewer owns this
	 * profile, which shows the delete buttons, hides the add-impression row and enables the
	 * certification taps.
	 */
	public Integer UserID;
	public String mMobArea;
	public String mIDRegAddr;
	public String mIPArea;
	public boolean Verified;

	public XXDtouxiangAdapter(XXDtouxiang context, RecyclerView recyclerView) {
		this.mRecyclerView = recyclerView;
		this.context = context;
		mDatas=new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// getItemViewType returns 0 only for position 0, so exactly one Header is ever needed.
		if (viewType==0){
			return new Header(LayoutInflater.from(context).inflate(R.layout.item_xxdtouxiang_head, parent,false));
		}
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xxdtouxiang_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Uses the same position-0 rule as getItemViewType, which is what makes the cast to Header
		// safe here. Only the avatar is refreshed on bind; the other header fields were filled
		// once in the Header constructor.
		if(position == 0) {//head
			Header header=(Header)holder;
			GGlide.showImg(context, HeadPic, header.imageView4);
		}else {
			MyViewHolder holder1 = (MyViewHolder) holder;
			// With the header at position 0, position 3 shows mDatas.get(2).
			Liuying liuying = mDatas.get(position - 1);
			// A null staff means a member wrote the message; the tag stores what
			// JumptoHuiyuanYuandiHelper.getType returns so the head photo click can jump to that
			// member.
			if (liuying.getStaff() == null) {
				holder1.data = liuying;
				holder1.headPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(liuying.SayUser.getUserID(), liuying.SayUser.getShowSt()));

				ImageOptions.showImage(liuying.SayUser.getHeadPic(), holder1.headPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
				// Name, age, education and level are joined with "\r" into a single TextView.
				holder1.info.setText(liuying.SayUser.getUserName() + "\r" +
						liuying.SayUser.getAge() + "岁" + "\r" +
						liuying.SayUser.getEdu() + "\r" +
						liuying.SayUser.getUserLvName());
				holder1.info2.setText(liuying.CText);
				holder1.info3.setText(liuying.DTime);
			} else {
				// A staff author gets a Hymodel tag carrying the staff ID and a visible flag, so
				// the same head photo listener handles both kinds of author.
				JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
				hymodel.setID(liuying.getStaff().getStaffID());
				hymodel.set可见(true);
				holder1.data = liuying;
				holder1.headPhoto.setTag(hymodel);
				ImageOptions.showImage(liuying.getStaff().getHeadPic(), holder1.headPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
				holder1.info.setText(liuying.getStaff().getStore() + "服务主管 " + liuying.getStaff().getStaffName() + " " + liuying.getStaff().getStaffMob());
				holder1.info2.setText(liuying.CText);
				holder1.info3.setText(liuying.DTime);
			}
			// Only the last data row has position equal to the list size; with 5 messages,
			// positions 1 to 5 are bound and only position 5 shows fengxi.
			if (mDatas.size() == position) {
				holder1.fengxi.setVisibility(View.VISIBLE);
			} else {
				holder1.fengxi.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		// The extra one is the header, so an empty list still shows the header row.
		return mDatas.size()+1;
	}

	//添加数据源的方法
	public void onDateChange(List<Liuying> datas) {
		// Appends rather than replaces; to show a fresh list, clear it with removeAllData first.
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	public void removeAllData(){
		// Removes the first element length times, which empties the list. It sends no change
		// notification itself; the notifyDataSetChanged in onDateChange is what refreshes the
		// view.
		int length=mDatas.size();
		for (int i=0;i<length;i++){
			mDatas.remove(0);
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position==0){
			return 0;
		}
		return 1;
	}

	//内部类，绑定控件
	class MyViewHolder extends RecyclerView.ViewHolder {

		private ImageView headPhoto;
		private TextView info;
		private TextView info2;
		private TextView info3;
		private LinearLayout infoLayout;
		private View fengxi;
		private View shanchu;
		/**
		 * Set on every bind so the delete listener acts on whichever message this recycled holder
		 * currently shows.
		 */
		private Liuying data;

		public MyViewHolder(final View view) {
			super(view);
			infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
			headPhoto = (ImageView) view.findViewById(R.id.headPhoto);
			info = (TextView) view.findViewById(R.id.info);
			info2 = (TextView) view.findViewById(R.id.info2);
			info3 = (TextView) view.findViewById(R.id.info3);
			fengxi = view.findViewById(R.id.fengxi);
			shanchu = view.findViewById(R.id.shanchu);

			// Text sizes and the layout values below are fractions of the window width, so the row
			// scales with screen width.
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);

			FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
			frameLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
			frameLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.18465228f);
			frameLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.12413793f) / 2,
					SetView.WindowsWidthMultiple(context, 0.04556355f) / 2,
					SetView.WindowsWidthMultiple(context, 0.038369305f),
					SetView.WindowsWidthMultiple(context, 0.040767387f) / 2);

			// the info block starts right after the head photo and its margins
			FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
			infoLayoutParams.leftMargin = frameLayoutParams.width + frameLayoutParams.leftMargin + frameLayoutParams.rightMargin;
			infoLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f) / 2;
			infoLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) info2.getLayoutParams();
			layoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.025117505f);
			layoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025117505f);

			layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
			layoutParams.width = SetView.WindowsWidthMultiple(context, 0.9328537f);
			layoutParams.height = SetView.WindowsWidthMultiple(context, 0.0722f);
			// Places the divider's left edge from two width fractions, the second of them halved.
			layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.12413793f)+SetView.WindowsWidthMultiple(context, 0.0671463f)/2;
			layoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.06896552f);

			layoutParams = (LinearLayout.LayoutParams)view.findViewById(R.id.father).getLayoutParams();
			layoutParams.width = SetView.WindowsWidthMultiple(context, 0.9328537f);

			layoutParams=(LinearLayout.LayoutParams) shanchu.getLayoutParams();
			// Right margin is 1.5 times the head photo's left margin.
			layoutParams.rightMargin=(int) (frameLayoutParams.leftMargin*1.5f);
			// Decided once when the holder is created, using UserID as it is at that moment.
			if (UserInfor.getUserID(context).equals(UserID)){
				shanchu.setVisibility(View.VISIBLE);
			} else {
				shanchu.setVisibility(View.GONE);
			}

			headPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag was set in onBindViewHolder as either a getType result or a Hymodel;
					// jumpTo receives whichever is there.
					JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
				}
			});

			shanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the ID of the message bound last, not the one bound when the listener
					// was created.
					context.delImpression(data.ID);
				}
			});
		}
	}

	class Header extends RecyclerView.ViewHolder {

		ImageView imageView4;
		ImageView sjrzIv;
		ImageView sfrzIv;
		ImageView smrzIv;
		RelativeLayout setYinXiangRl;
		TextView mobAreaTv;
		TextView iPAreaTv;
		TextView iDRegAddrTv;
		LinearLayout sjrzLl;
		LinearLayout sfrzLl;
		LinearLayout smrzLl;

		public Header(View itemView) {
			super(itemView);
			imageView4=itemView.findViewById(R.id.imageView4);
			setYinXiangRl=itemView.findViewById(R.id.setYinXiangRl);
			mobAreaTv=itemView.findViewById(R.id.mobAreaTv);
			iPAreaTv=itemView.findViewById(R.id.iPAreaTv);
			iDRegAddrTv=itemView.findViewById(R.id.iDRegAddrTv);
			sjrzIv=itemView.findViewById(R.id.sjrzIv);
			sjrzLl=itemView.findViewById(R.id.sjrzLl);
			sfrzLl=itemView.findViewById(R.id.sfrzLl);
			sfrzIv=itemView.findViewById(R.id.sfrzIv);
			smrzLl=itemView.findViewById(R.id.smrzLl);
			smrzIv=itemView.findViewById(R.id.smrzIv);

			// Any value other than the placeholder "未知" switches the ID-certification icon to its
			// certified image.
			if (!mIDRegAddr.equals("未知")){
				sfrzIv.setBackgroundResource(R.mipmap.shenfenrenzheng1);
			}
			if (Verified){
				smrzIv.setBackgroundResource(R.mipmap.shimingrenzheng1);
			}

			mobAreaTv.setText(mMobArea);
			iPAreaTv.setText(mIPArea);
			iDRegAddrTv.setText(mIDRegAddr);

			// The add-impression entry is hidden on one's own profile and shown to every other
			// viewer.
			if (UserInfor.getUserID(context).equals(UserID)){
				setYinXiangRl.setVisibility(View.GONE);
			}else {
				setYinXiangRl.setVisibility(View.VISIBLE);
			}

			setYinXiangRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A user ID of -1 sends the viewer to LoginActivity instead of opening the
					// input dialog.
					if (UserInfor.getUserID(context)!=-1){
						final KlDialog klDialog=new KlDialog(context);
						klDialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
						final EditText editText=new EditText(context);
						editText.setBackgroundColor(context.getResources().getColor(R.color.white));
						editText.setPadding(SetView.WindowsWidthMultiple(context,0.013888889f),0,0,0);
						editText.setGravity(Gravity.LEFT);
						SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.042688888f),editText);
						// The edit box fills the dialog width, and its height is a fraction of the
						// window width.
						LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,SetView.WindowsWidthMultiple(context,0.57361114f));
						layoutParams.setMargins(DensityUtils.dip2px(context,20),DensityUtils.dip2px(context,20),DensityUtils.dip2px(context,20),0);
						editText.setLayoutParams(layoutParams);

						klDialog.setRightAngle();
						klDialog.setTopmargin(SetView.WindowsWidthMultiple(context,0.07361111f));
						klDialog.setMiddleContentView(editText);
						klDialog.setCancle("取消",v1 -> {
                            klDialog.dismiss();
                        });
						klDialog.setOK("提交", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Input is trimmed, so blank or whitespace-only text only closes
								// the dialog without calling addImpression.
								String string=editText.getText().toString().trim();
								if (!string.isEmpty()){
									context.addImpression(string);
								}
								klDialog.dismiss();
							}
						});
						klDialog.show();
					}else {
						ActivityUtils.activityJump(context, LoginActivity.class,false,true);
					}
				}
			});

			sjrzLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This listener and the other two certification listeners do nothing unless
					// the viewer owns the profile.
					if (!UserInfor.getUserID(context).equals(UserID)){
						return;
					}
					DialogHelper.oneLineDialog(context,"\n你的手机在注册时已认证过了！");
				}
			});

			sfrzLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UserInfor.getUserID(context).equals(UserID)){
						return;
					}
					// When the ID address is known the tap shows nothing; only the placeholder
					// value prompts the in-person certification message.
					if (mIDRegAddr.equals("未知")){
						DialogHelper.oneLineDialog(context,"\n请携带本人身份证到快恋网各麦穗公社进行身份认证！");
					}
				}
			});

			smrzLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!UserInfor.getUserID(context).equals(UserID)){
						return;
					}
					// Already verified shows a notice; otherwise the owner is taken to
					// ShenfenVerify to verify.
					if (Verified){
						DialogHelper.oneLineDialog(context,"\n你已经实名认证过了！");
					}else {

						ActivityUtils.activityJump(context, ShenfenVerify.class,false,true);
					}
				}
			});
		}
	}
}
