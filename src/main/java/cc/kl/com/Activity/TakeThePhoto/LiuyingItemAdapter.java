/*
 * Drives a RecyclerView for one shared photo. Row 0 is a header with the poster's avatar, the
 * photo, its place, activity and description fields, and like, comment and delete buttons; every
 * later row is one reply from the photo's getPhotoRs() list, posted either by a member or by a
 * staff member. All rows read the single Liuying held in mDatas. onDateChange swaps that record
 * wholesale, while 获取评论 replaces only its reply list. Button taps carry a ButtonInfo tag whose
 * code picks liking, opening the comment input through the hosting SaveYingActivity, or deletion;
 * each is sent as a GHttpLoad request whose postExecute reloads the replies or refreshes the
 * activity. The adapter hands itself to the activity through setSender in its constructor and
 * again before each 准备评论 call.
 */
package cc.kl.com.Activity.TakeThePhoto;

import RaldaTor.evnotec.online.Liuying;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;

public class LiuyingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private RecyclerView mRecyclerView;

	/**
	 * The single photo record behind every row: its own fields fill the header, and getPhotoRs()
	 * holds the replies, so row n (n ≥ 1) shows getPhotoRs().get(n-1).
	 */
	private Liuying mDatas;

	private SaveYingActivity context;

	/**
	 * Opens the profile of whoever owns the tapped avatar. The target comes from the R.id.head_tag
	 * tag that onBindViewHolder sets: a JumptoHuiyuanYuandiHelper.getType result for members, or a
	 * Hymodel for staff.
	 */
	private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			JumptoHuiyuanYuandiHelper.jumpTo(context, view.getTag(R.id.head_tag));
		}
	};

	/**
	 * Shared by the three header buttons. A user ID of -1 from UserInfor counts as not logged in,
	 * and any tap then opens LoginActivity instead of acting. Otherwise the tag's button code
	 * selects the action: 1 likes, 2 hands this adapter to the activity and opens the comment
	 * input, 3 deletes the photo. Any other code does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ButtonInfo buttonInfo = (ButtonInfo) view.getTag();
			if (UserInfor.getUserID(context)!=-1) {
				switch (buttonInfo.getButton()) {
				case 1:
					点赞(buttonInfo.getPhotoId());
					break;
				case 2:
					context.setSender(LiuyingItemAdapter.this);
					context.准备评论(buttonInfo.getPhotoId());
					break;
				case 3:
					删除留影(buttonInfo.getPhotoId());
					break;
				}
			}else{
				ActivityUtils.activityJump(context, LoginActivity.class, false,true);
			}
		}
	};

	/**
	 * Per-button tag data built in onBindViewHolder. button holds the 1/2/3 action code read by
	 * onClickListener, and photoId is the photo the request targets.
	 */
	private class ButtonInfo{
		private Integer position;
		private int button;
		private Integer photoId;

		private Integer ownerId;

		public Integer getPosition() {
			return position;
		}

		public void setPosition(Integer position) {
			this.position = position;
		}

		public int getButton() {
			return button;
		}

		public void setButton(int button) {
			this.button = button;
		}

		public Integer getPhotoId() {
			return photoId;
		}

		public void setPhotoId(Integer photoId) {
			this.photoId = photoId;
		}

		public Integer getOwnerId() {
			return ownerId;
		}

		public void setOwnerId(Integer ownerId) {
			this.ownerId = ownerId;
		}
	}

	/**
	 * Starts with a placeholder Liuying that carries an empty reply list. Until onDateChange
	 * supplies real data, getItemCount is therefore 1 (the header alone) and getPhotoRs() is not
	 * null.
	 */
	public LiuyingItemAdapter(SaveYingActivity context, RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		this.context = context;
		mDatas = new Liuying(1, 1);
		mDatas.setPhotoRs(new ArrayList<Liuying>());
		context.setSender(this);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		RecyclerView.ViewHolder holder = null;

		// view type 0 is the photo header, everything else is a comment row
		if (viewType == 0) {
			holder = new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_head, parent,
					false));
		} else {
			holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun,
					parent, false));
		}

		return  holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (position==0) {
			// Any exception while binding the header, such as a null publisher, is printed, and
			// the remaining header views keep whatever they showed before; the row itself stays in
			// the list.
			try {
				MyViewHolder1 h = (MyViewHolder1) holder;
				h.headPhoto.setTag(R.id.head_tag,
						JumptoHuiyuanYuandiHelper.getType(mDatas.getPubUser().getUserID(),mDatas.getPubUser().getShowSt()));
				// The avatar is hidden when loading starts and shown only on completion, so after
				// a failed or cancelled load it stays hidden. The large photo below follows the
				// same pattern.
				ImageOptions.showImage(mDatas.getPubUser().getHeadPic(), h.headPhoto, ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						view.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						view.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
				// Kept on the holder so the Photo click listener opens the same large-image path
				// that is loaded here.
				h.photoPath=mDatas.getPhotoN() + "_b.jpg";
				ImageOptions.showImage(mDatas.getPhotoN() + "_b.jpg", h.Photo, ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						view.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						view.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
				// Name, age, education and level are joined with carriage returns rather than
				// spaces.
				h.info.setText(mDatas.getPubUser().getUserName()+"\r"+
						mDatas.getPubUser().getAge()+"岁\r"+
						mDatas.getPubUser().getEdu()+"\r"+
						mDatas.getPubUser().getUserLvName());
				h.info3.setText(mDatas.getAddDTime());
				// The field block starts hidden and is shown again by whichever of place, activity
				// and description is non-empty. count tracks how many of these rows have been
				// shown so far.
				h.liuying_allinfo_ll.setVisibility(View.GONE);
				int count=0;
				if (mDatas.getPhotoWhere()!=null&&mDatas.getPhotoWhere().length()>0) {
					h.liuying_allinfo_ll.setVisibility(View.VISIBLE);
					h.liuying_where_ll.setVisibility(View.VISIBLE);
					h.liuying_where_tv.setText(mDatas.getPhotoWhere());
					count++;
				}else{
					h.liuying_where_ll.setVisibility(View.GONE);
				}
				if (mDatas.getPhotoDo()!=null&&mDatas.getPhotoDo().length()>0) {
					h.liuying_allinfo_ll.setVisibility(View.VISIBLE);
					h.liuying_do_ll.setVisibility(View.VISIBLE);
					h.liuying_do_tv.setText(mDatas.getPhotoDo());
					// The divider under the place row is shown only when an activity row follows
					// it, which is when count is already 1 from the place row.
					if (count==1) {
						h.liuying_where_v.setVisibility(View.VISIBLE);
					}else{
						h.liuying_where_v.setVisibility(View.GONE);
					}
					count++;
				}else{
					h.liuying_do_ll.setVisibility(View.GONE);
				}

				if (mDatas.getPhotoInfo()!=null&&mDatas.getPhotoInfo().length()>0) {
					h.liuying_allinfo_ll.setVisibility(View.VISIBLE);
					h.liuying_info_ll.setVisibility(View.VISIBLE);
					h.liuying_info_tv.setText(mDatas.getPhotoInfo());
					// The divider under the activity row is made visible whenever a description
					// row exists.
					h.liuying_do_v.setVisibility(View.VISIBLE);
					count++;
				}else{
					h.liuying_info_ll.setVisibility(View.GONE);
				}

				// With exactly one field there is nothing to separate, so both dividers are
				// hidden. Example: description only gives count 1, so liuying_do_v, set visible
				// just above, is hidden again; place plus activity gives count 2 and keeps
				// liuying_where_v visible.
				if (count==1) {
					h.liuying_where_v.setVisibility(View.GONE);
					h.liuying_do_v.setVisibility(View.GONE);
				}
				// Each button gets its own ButtonInfo with the same photo, owner and position but
				// a distinct action code. The buttons hidden by the mode extra are tagged as well.
				ButtonInfo buttonInfo=new ButtonInfo();
				buttonInfo.setButton(1);
				buttonInfo.setPhotoId(mDatas.getPhotoID());
				buttonInfo.setOwnerId(mDatas.getPubUser().getUserID());
				buttonInfo.setPosition(position);
				h.dianzan.setTag(buttonInfo);
				buttonInfo=new ButtonInfo();
				buttonInfo.setButton(2);
				buttonInfo.setPhotoId(mDatas.getPhotoID());
				buttonInfo.setOwnerId(mDatas.getPubUser().getUserID());
				buttonInfo.setPosition(position);
				h.pinglun.setTag(buttonInfo);
				buttonInfo=new ButtonInfo();
				buttonInfo.setButton(3);
				buttonInfo.setPhotoId(mDatas.getPhotoID());
				buttonInfo.setOwnerId(mDatas.getPubUser().getUserID());
				buttonInfo.setPosition(position);
				h.shanchu.setTag(buttonInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// Reply rows are offset by one because row 0 is the header, so row 3 shows
			// getPhotoRs().get(2).
			final MyViewHolder h = (MyViewHolder) holder;

			 final Liuying data = mDatas.getPhotoRs().get(position-1);
			// A null staff entry means a member posted the reply; otherwise the row is built from
			// the staff record.
			if (mDatas.getPhotoRs().get(position - 1).getStaff() == null) {
				// Stored in both branches because the long-press listener reads the reply's author
				// from h.data.
				h.data = data;
				h.headPhoto.setTag(R.id.head_tag,
						 JumptoHuiyuanYuandiHelper.getType(data.getPubUser().getUserID(),data.getPubUser().getShowSt()));

				Glide.with(context)
						.load(data.getPubUser().getHeadPic())
						.apply(ImageOptions.getRoundedRequestOption(context))
						.into(h.headPhoto);
				h.info.setText(data.getPubUser().getUserName()+"\r"+
						data.getPubUser().getAge()+"岁\r"+
						data.getPubUser().getEdu()+"\r"+
						data.getPubUser().getUserLvName());
				h.info2.setText(data.getMsgText());
				h.info3.setText(data.getPubTime());
			} else {
				// Staff avatars are tagged with a Hymodel holding the staff ID and its visibility
				// flag set to true, instead of the getType result used for members, so
				// PhotoOnClick receives a different kind of target.
				JumptoHuiyuanYuandiHelper.Hymodel hy=new JumptoHuiyuanYuandiHelper.Hymodel();
				hy.setID( data.getStaff().getStaffID());
				hy.set可见(true);
				h.data = data;
				h.headPhoto.setTag(R.id.head_tag,hy);
				Glide.with(context)
						.load(data.getStaff().getHeadPic())
						.apply(ImageOptions.getRoundedRequestOption(context))
						.into(h.headPhoto);
				// The staff line is the store name followed by a fixed label, then the staff name
				// and mobile number, separated by spaces.
				String info0=data.getStaff().getStore()+"服务主管 "+
						data.getStaff().getStaffName()+" "+
						data.getStaff().getStaffMob();
				h.info.setText(info0);
				h.info2.setText(data.getMsgText());
				h.info3.setText(data.getPubTime());
			}
		}
	}

	@Override
	public int getItemCount() {
		// One header row plus one row per reply, so an empty reply list still yields 1.
		return mDatas.getPhotoRs().size()+1;
	}

	/**
	 * Replaces the whole record, header and replies alike, and redraws every row.
	 */
	public void onDateChange(Liuying data) {
		mDatas = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the reply list in place by removing its first element once per original entry. A
	 * null list is left alone, and the RecyclerView is not notified here.
	 */
	public void removeAllData() {
		if (mDatas.getPhotoRs() == null) {
			return;
		}
		int count = mDatas.getPhotoRs().size();
		for (int i = 0; i < count; i++) {
			mDatas.getPhotoRs().remove(0);
		}
	}

	/**
	 * Posts the reply text for the given photo with the current user's ID and auth code. The
	 * replies are reloaded through 获取评论 only once this request's postExecute runs, so the new
	 * reply appears after that second request.
	 */
	public void 留影评论(final Integer PhotoID,String MSG) {
		GHttpLoad<Integer> hl=new GHttpLoad<Integer>("/TakePhoto/AddReply",context,Integer.class){
			@Override
			public void postExecute(Integer o) {
				获取评论(PhotoID);
			}
		};
		hl.addParam("UserID",UserInfor.getUserID(context));
		hl.addParam("AuthCode",UserInfor.getAuthCode(context));
		hl.addParam("TPhotoID",PhotoID);
		hl.addParam("Msg",MSG);
		hl.parallel();
	}

	/**
	 * Deletes the photo on the server. On success, the activity refreshes and a one-line
	 * confirmation dialog is shown.
	 */
	public void 删除留影(final Integer PhotoID) {
		GHttpLoad<Integer> hl=new GHttpLoad<Integer>("/TakePhoto/Del",context,Integer.class){
			@Override
			public void postExecute(Integer o) {
				context.refresh();
				DialogHelper.oneLineDialog(context,"\n报告主人：删除成功了 ！");
			}
		};
		hl.addParam("UserID",UserInfor.getUserID(context));
		hl.addParam("AuthCode",UserInfor.getAuthCode(context));
		hl.addParam("TPhotoID",PhotoID);
		hl.parallel();
	}

	/**
	 * Sends a like, then reloads the reply list for the same photo, as 留影评论 does.
	 */
	public void 点赞(final Integer PhotoID) {
		GHttpLoad<Integer> hl=new GHttpLoad<Integer>("/TakePhoto/AddZan",context,Integer.class){
			@Override
			public void postExecute(Integer o) {
				获取评论(PhotoID);
			}
		};
		hl.addParam("UserID",UserInfor.getUserID(context));
		hl.addParam("AuthCode",UserInfor.getAuthCode(context));
		hl.addParam("TPhotoID",PhotoID);
		hl.parallel();
	}

	/**
	 * Requests page 1 at 20 per page with ReqID 0 every time. The result replaces only the reply
	 * list of mDatas, leaving the header fields as they were, and then every row is redrawn.
	 */
	public void 获取评论(final Integer PhotoID) {
		GHttpLoad<Liuying> ht = new GHttpLoad<Liuying>("/takephoto/ShowR", context,
				Liuying.class) {
			@Override
			public void postExecute(Liuying obj) {
				mDatas.setPhotoRs(obj.getEntity());
				notifyDataSetChanged();
			}
		};
		ht.addParam("UserID", UserInfor.getUserID(context));
		ht.addParam("AuthCode", UserInfor.getAuthCode(context));
		ht.addParam("TPhotoID", PhotoID);
		ht.addParam("PageNo", 1);
		ht.addParam("PageSize", 20);
		ht.addParam("ReqID", 0);
		ht.parallel();
	}

	/**
	 * Position 0 is the header, type 0, and every other position is type 1, matching the branches
	 * in onCreateViewHolder and onBindViewHolder.
	 */
	@Override
	public int getItemViewType(int position) {
		if(0==position){
			return 0;
		}else {
			return 1;
		}
	}

	/**
	 * Header holder. Its text sizes, widths and margins are set once here as fractions of the
	 * window width through SetView.WindowsWidthMultiple, so the layout scales with screen width.
	 */
	class MyViewHolder1 extends RecyclerView.ViewHolder {
		 private String photoPath;
		LinearLayout liuying_allinfo_ll;
		LinearLayout liuying_where_ll;
		TextView liuying_where_tv;
		View liuying_where_v;
		LinearLayout liuying_do_ll;
		TextView liuying_do_tv;
		View liuying_do_v;
		LinearLayout liuying_info_ll;
		TextView liuying_info_tv;
		private TextView info;
		private TextView info2;
		private TextView info3;
		private LinearLayout anniuMargin;
		private LinearLayout infoLayout;
		private android.widget.ImageView headPhoto;
		private android.widget.ImageView Photo;
		private ImageView dianzanTu;
		private TextView dianzanZi;
		private LinearLayout dianzan;
		private ImageView pinglunTu;
		private TextView pinglunZi;
		private LinearLayout pinglun;
		private ImageView shanchuTu;
		private TextView shanchuZi;
		private LinearLayout shanchu;
		private View fengxi;
		public MyViewHolder1(View v) {
			super(v);
			liuying_allinfo_ll=(LinearLayout) v.findViewById(R.id.liuying_allinfo_ll);
			liuying_where_ll=(LinearLayout) v.findViewById(R.id.liuying_where_ll);
			liuying_where_tv=(TextView) v.findViewById(R.id.liuying_where_tv);
			liuying_where_v=v.findViewById(R.id.liuying_where_v);

			liuying_do_ll=(LinearLayout) v.findViewById(R.id.liuying_do_ll);
			liuying_do_tv=(TextView) v.findViewById(R.id.liuying_do_tv);
			liuying_do_v=v.findViewById(R.id.liuying_do_v);

			liuying_info_ll=(LinearLayout) v.findViewById(R.id.liuying_info_ll);
			liuying_info_tv=(TextView) v.findViewById(R.id.liuying_info_tv);

			info= (TextView) v.findViewById(R.id.info);
			info2= (TextView) v.findViewById(R.id.info2);
			info3= (TextView) v.findViewById(R.id.info3);
			anniuMargin = (LinearLayout) v.findViewById(R.id.anniuMargin);
			infoLayout = (LinearLayout) v.findViewById(R.id.infoLayout);
			headPhoto = (android.widget.ImageView) v.findViewById(R.id.headPhoto);
			Photo = (android.widget.ImageView) v.findViewById(R.id.Photo);
			dianzanTu = (ImageView) v.findViewById(R.id.dianzanTu);
			dianzanZi = (TextView) v.findViewById(R.id.dianzanZi);
			dianzan = (LinearLayout) v.findViewById(R.id.dianzan);
			pinglunTu = (ImageView) v.findViewById(R.id.pinglunTu);
			pinglunZi = (TextView) v.findViewById(R.id.pinglunZi);
			pinglun = (LinearLayout) v.findViewById(R.id.pinglun);
			shanchuTu = (ImageView) v.findViewById(R.id.shanchuTu);
			shanchuZi = (TextView) v.findViewById(R.id.shanchuZi);
			shanchu = (LinearLayout) v.findViewById(R.id.shanchu);
			fengxi =v.findViewById(R.id.fengxi);

			SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.04356355F), info);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.038767386F), info2);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035971224F), info3,dianzanZi,pinglunZi,shanchuZi);


			// The avatar's width and height use different fractions, so it is taller than it is
			// wide.
			FrameLayout.LayoutParams fp= (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
			fp.width= SetView.WindowsWidthMultiple(context,0.14868106F);
			fp.height= SetView.WindowsWidthMultiple(context,0.20143884F);
			fp.setMargins( SetView.WindowsWidthMultiple(context,0.03117506F),
					SetView.WindowsWidthMultiple(context,0.04556355F),0,
					SetView.WindowsWidthMultiple(context,0.033573143F));

			LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) Photo.getLayoutParams();
			lp.width= SetView.WindowsWidthMultiple(context,0.9328537F);
			FrameLayout.LayoutParams lp2=(FrameLayout.LayoutParams) infoLayout.getLayoutParams();
			// The text block begins to the right of the avatar: avatar width plus the avatar's
			// left margin plus a further gap.
			lp2.leftMargin= fp.width+ SetView.WindowsWidthMultiple(context,0.03117506F)+SetView.WindowsWidthMultiple(context,0.035971224F);
			lp2.topMargin= SetView.WindowsWidthMultiple(context,0.04556355F);

			LinearLayout.LayoutParams lp5=(LinearLayout.LayoutParams) info2.getLayoutParams();
			lp5.height= SetView.WindowsWidthMultiple(context,0.09791367F);
			LinearLayout.LayoutParams lp3=(LinearLayout.LayoutParams) anniuMargin.getLayoutParams();
			lp3.width= SetView.WindowsWidthMultiple(context,0.9328537F);
			anniuMargin.setPadding(0,0,SetView.WindowsWidthMultiple(context,0.0937931F),0);
			LinearLayout.LayoutParams lp4=(LinearLayout.LayoutParams) fengxi.getLayoutParams();
			lp4.height=  SetView.WindowsWidthMultiple(context,0.054356515F);

			// All three buttons share one listener; the action is chosen from each button's tag,
			// which onBindViewHolder sets.
			dianzan.setOnClickListener( onClickListener);
			pinglun.setOnClickListener( onClickListener);
			shanchu.setOnClickListener( onClickListener);
			headPhoto.setOnClickListener(PhotoOnClick);

			// mode 1 shows the delete button instead of the like button
			if(context.getIntent().getIntExtra("mode",0)==1){
				dianzan.setVisibility(View.GONE);
			}else{
				shanchu.setVisibility(View.GONE);
			}
			// photoPath stays null until onBindViewHolder has run for this holder.
			Photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageShowHelper.showBigImage(context,photoPath);
				}
			});
		}
	}

	/**
	 * Reply row holder. data is the Liuying bound most recently, and the long-press listener below
	 * reads it.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		private TextView info;
		private TextView info2;
		private TextView info3;
		private LinearLayout infoLayout;
		private android.widget.ImageView headPhoto;
		private View fengxi;
		private Liuying data;

		public MyViewHolder(View v) {
			super(v);
			infoLayout = (LinearLayout) v.findViewById(R.id.infoLayout);
			headPhoto = (android.widget.ImageView) v.findViewById(R.id.headPhoto);
			info= (TextView) v.findViewById(R.id.info);
			info2= (TextView) v.findViewById(R.id.info2);
			info3= (TextView) v.findViewById(R.id.info3);
			fengxi= v.findViewById(R.id.fengxi);

			SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.038369305F), info);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035971224F), info2);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.02877698F), info3);

			FrameLayout.LayoutParams fp= (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
			fp.width= SetView.WindowsWidthMultiple(context,0.13429257F);
			fp.height= SetView.WindowsWidthMultiple(context,0.13429257F);
			fp.setMargins( SetView.WindowsWidthMultiple(context,0.12413793F),
					SetView.WindowsWidthMultiple(context,0.04556355F),
					SetView.WindowsWidthMultiple(context,0.038369305F),
					SetView.WindowsWidthMultiple(context,0.040767387F));

			FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams) infoLayout.getLayoutParams();
			// The text block starts after the avatar's full horizontal footprint: its width plus
			// its left and right margins.
			lp.leftMargin= fp.width+ fp.leftMargin+fp.rightMargin;
			lp.topMargin= SetView.WindowsWidthMultiple(context,0.04556355F);
			lp.bottomMargin= SetView.WindowsWidthMultiple(context,0.04556355F);

			LinearLayout.LayoutParams lp2=(LinearLayout.LayoutParams) info2.getLayoutParams();
			lp2.topMargin= SetView.WindowsWidthMultiple(context,0.025117505F);
			lp2.bottomMargin= SetView.WindowsWidthMultiple(context,0.025117505F);
			LinearLayout.LayoutParams lp3=(LinearLayout.LayoutParams) fengxi.getLayoutParams();
			lp3.width= SetView.WindowsWidthMultiple(context,0.9328537F);
			lp3.height= SetView.WindowsWidthMultiple(context,0.0023980816F);
			// The divider is indented by the avatar's left margin plus half of a further width
			// fraction.
			lp3.leftMargin=  SetView.WindowsWidthMultiple(context,0.12413793F)+SetView.WindowsWidthMultiple(context,0.0671463F)/2;
			lp3.rightMargin=  SetView.WindowsWidthMultiple(context,0.06896552F);

			LinearLayout.LayoutParams lp4=(LinearLayout.LayoutParams) v.findViewById(R.id.father).getLayoutParams();
			lp4.width= SetView.WindowsWidthMultiple(context,0.9328537F);

			headPhoto.setOnClickListener(PhotoOnClick);
			// long press on someone else's avatar starts a reply addressed to them
			headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// The author's ID is compared with the current user's ID, and a long press on
					// one's own avatar does nothing. Otherwise the activity's comment input opens
					// for this photo, prefilled with an @-mention of the member or staff author,
					// with the cursor placed at the end.
					if(data.getStaff()==null){
						if (!data.getPubUser().getUserID().equals(UserInfor.getUserID(context))) {
							context.setSender(LiuyingItemAdapter.this);
							context.准备评论(mDatas.getPhotoID());
							context.留言悄悄话输入框.setText("@"+data.getPubUser().getUserName()+"：");
							context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
						}
					}else{
						if (!data.getStaff().getStaffID().equals(UserInfor.getUserID(context))) {
							context.setSender(LiuyingItemAdapter.this);
							context.准备评论(mDatas.getPhotoID());
							context.留言悄悄话输入框.setText("@"+data.getStaff().getStaffName()+"：");
							context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
						}
					}
					// Returning true consumes the long press, so the regular click that opens the
					// profile does not also fire.
					return true;
				}
			});
		}
	}
}
