/*
 * Shows one post and its replies in a RecyclerView, and sends like, comment and delete requests
 * for it over HTTP. Row 0 is a header built from the post itself, and rows 1..n show the entries
 * of its reply list. onDateChange supplies the post, the outer ShanjuAdapter and this post's
 * position in it. Replies are refreshed by 获取评论, which replaces the reply list and redraws every
 * row. The hosting Shanju activity is told through setSender which adapter should receive the next
 * comment, so each path that opens the comment box calls setSender first.
 */
package cc.kl.com.Activity.shanju;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ShanjuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private RecyclerView mRecyclerView;
	private Shanju context;
	/**
	 * Post being displayed. Row 0 binds from it directly and rows 1..n bind from its FMReplys
	 * list. The constructor starts it with an empty entity list, so the adapter can run before
	 * onDateChange supplies real data.
	 */
	private ShanjuInfo mDatas;
	private  boolean isSelf=false;
	/**
	 * Position of this post in the outer adapter. 删除缘圈 passes it back after a successful delete.
	 */
	private int fposition = 0;
	/**
	 * Outer list adapter. Only onDateChange assigns it; until then it is null.
	 */
	ShanjuAdapter adapter = null;



	/**
	 * Registers this adapter as the activity's comment target at creation, so the comment box has
	 * a receiver before any button is pressed.
	 */
	public ShanjuItemAdapter(Shanju context, RecyclerView mRecyclerView) {
		this.mRecyclerView = mRecyclerView;
		this.context = context;
		this.mDatas = new ShanjuInfo(1,1);
		mDatas.setEntity(new ArrayList<>());
		context.setSender(this);
	}


	@Override
	public int getItemViewType(int position) {
		// The first row is the post header (type 0) and every later row is a reply (type 1).
		// onCreateViewHolder and onBindViewHolder both rely on this split.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == 0) {
			return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_shanju_item_head, parent, false));
		} else {
			return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shanju_item_pinglun, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (position == 0) {
			// Any exception while binding the header, for example a null user or null text, is
			// printed and leaves the header partly bound instead of propagating.
			try {
				MyViewHolder1 Holder = (MyViewHolder1) holder;
				// The poster sees a delete button in place of the like button, and everyone else
				// sees like.
				if (mDatas.getSayUser().getUserID().equals(UserInfor.getUserID(context))) {
					Holder.dianzan.setVisibility(View.GONE);
					Holder.shanchu.setVisibility(View.VISIBLE);
				} else {
					Holder.dianzan.setVisibility(View.VISIBLE);
					Holder.shanchu.setVisibility(View.GONE);
				}

				// The text view is only switched on here. Empty text leaves it with whatever
				// visibility the layout gave it.
				if (mDatas.getSayCtxt().length() > 0) {
					Holder.info2.setVisibility(View.VISIBLE);
				}

				// This tag is the jump target that PhotoOnClick reads when the avatar is tapped.
				Holder.headPhoto.setTag(R.id.head_tag,
						JumptoHuiyuanYuandiHelper.getType(mDatas.getSayUser().getUserID(), mDatas.getSayUser().getShowSt()));

				// The avatar stays hidden while loading and reappears only on completion. On
				// failure or cancel it stays hidden.
				ImageOptions.showImage(mDatas.getSayUser().getHeadPic(), Holder.headPhoto, ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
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


				// When the post has an image, photoPath is kept for the full-size viewer. Only
				// after the image loads is the signature block hidden and the button bar
				// re-anchored below the image. Without an image, the bar is anchored below the
				// post text instead.
				if (mDatas.getImgUrl() != null && !mDatas.getImgUrl().equals("")) {
					Holder.photoPath = mDatas.getImgUrl();
					ImageOptions.showImage(mDatas.getImgUrl(), Holder.Photo, ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String s, View view) {
							view.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String s, View view, Bitmap bitmap) {
							view.setVisibility(View.VISIBLE);
							Holder.qianming_ll.setVisibility(View.GONE);
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Holder.anniuMargin.getLayoutParams();
							layoutParams.addRule(RelativeLayout.BELOW, R.id.Photo);
						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
				} else {
					Holder.Photo.setVisibility(View.GONE);
					Holder.qianming_ll.setVisibility(View.GONE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Holder.anniuMargin.getLayoutParams();
					layoutParams.addRule(RelativeLayout.BELOW, R.id.info2);
				}
				// A post with no staff record shows the member's name, age, education and level
				// separated by "\r". A staff post shows store, staff name and phone instead.
				if (mDatas.getStaff()==null){
					Holder.info.setText(
							mDatas.getSayUser().getUserName() + "\r" +
									mDatas.getSayUser().getAge() + "岁\r" +
									mDatas.getSayUser().getEdu() + "\r" +
									mDatas.getSayUser().getUserLvName());
				}else{
					Holder.info.setText(
							mDatas.getStaff().getStore()+"服务主管 "+
							mDatas.getStaff().getStaffName()+" "+
							mDatas.getStaff().getStaffMob());
				}


				Holder.info2.setText(mDatas.getSayCtxt());
				Holder.timeTv.setText(mDatas.getPubTime());


				// Each of the three buttons carries a ButtonInfo tag holding its kind (1 like, 2
				// comment, 3 delete), the chat ID and the poster's ID. The shared onClickListener
				// switches on that kind.
				ButtonInfo dianzanInfo = new ButtonInfo();
				dianzanInfo.set按钮(1);
				dianzanInfo.set照片ID(mDatas.getChatID());
				dianzanInfo.set照片主人ID(mDatas.getSayUser().getUserID());
				dianzanInfo.setPosition(position);
				Holder.dianzan.setTag(dianzanInfo);

				ButtonInfo pinglunInfo = new ButtonInfo();
				pinglunInfo.set按钮(2);
				pinglunInfo.set照片ID(mDatas.getChatID());
				pinglunInfo.set照片主人ID(mDatas.getSayUser().getUserID());
				pinglunInfo.setPosition(position);
				Holder.pinglun.setTag(pinglunInfo);

				ButtonInfo shanchuInfo = new ButtonInfo();
				shanchuInfo.set按钮(3);
				shanchuInfo.set照片ID(mDatas.getChatID());
				shanchuInfo.set照片主人ID(mDatas.getSayUser().getUserID());
				shanchuInfo.setPosition(position);
				Holder.shanchu.setTag(shanchuInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;

		} else {

			MyViewHolder Holder = (MyViewHolder) holder;

			// Reply rows run from 1 to size, so position == size is the last reply, and its
			// divider is hidden. Example: with 3 replies, row 3 has no divider.
			if (position == mDatas.getFMReplys().size()) {
				Holder.fengxi.setVisibility(View.GONE);
			} else {
				Holder.fengxi.setVisibility(View.VISIBLE);
			}
			if (mDatas.getSayCtxt().length() > 0) {
				Holder.info2.setVisibility(View.VISIBLE);
			}

			// Row index minus one gives the reply index, so row 1 shows reply 0.
			ShanjuInfo data = mDatas.getFMReplys().get(position - 1);

			// Replies without a staff record are bound from the publishing member. Staff replies
			// are bound from the staff record.
			if (mDatas.getFMReplys().get(position - 1).getStaff()==null){
				Holder.data = data;
				Holder.headPhoto.setTag(R.id.head_tag,
						JumptoHuiyuanYuandiHelper.getType(data.getPubUser().getUserID(), data.getPubUser().getShowSt()));

				Glide.with(context).load(data.getPubUser().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(Holder.headPhoto);


				Holder.info.setText(data.getPubUser().getUserName() + "\r" +
						data.getPubUser().getAge() + "岁\r"
						+ data.getPubUser().getEdu() + "\r" +
						data.getPubUser().getUserLvName());
				Holder.info2.setText(data.getMsgText());
				Holder.info3.setText(data.getPubTime());
			}else{
				// For a staff reply, the avatar tag is a Hymodel holding the staff ID and marked
				// visible, so PhotoOnClick jumps with that model instead of a member lookup.
				JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
				hymodel.setID(data.getStaff().getStaffID());
				hymodel.set可见(true);
				Holder.data = data;
				Holder.headPhoto.setTag(R.id.head_tag,hymodel);

				Glide.with(context).load(data.getStaff().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(Holder.headPhoto);

				Holder.info.setText(data.getStaff().getStore()+"服务主管 "+
						data.getStaff().getStaffName()+" "+
						data.getStaff().getStaffMob());
				Holder.info2.setText(data.getMsgText());//留言内容
				Holder.info3.setText(data.getPubDTime());//留言时间
			}
		}
	}

	@Override
	public int getItemCount() {
		// Rows are one header plus one per reply. If there is no post, or its reply list is null,
		// the count is 0 and even the header is not shown.
		if (mDatas == null || mDatas.getFMReplys() == null) {
			return 0;
		} else {
			return mDatas.getFMReplys().size() + 1;
		}
	}

	/**
	 * Holds one reply row. The constructor scales text sizes, the avatar and the margins as
	 * fractions of the window width via SetView, and wires the avatar's tap and long-press
	 * handlers.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout infoLayout;
		private ImageView headPhoto;
		private TextView info;
		private TextView info2;
		private TextView info3;
		private View fengxi;
		private ShanjuInfo data;

		public MyViewHolder(View parent) {
			super(parent);

			infoLayout = parent.findViewById(R.id.infoLayout);
			headPhoto = parent.findViewById(R.id.headPhoto);
			info = parent.findViewById(R.id.info);
			info2 = parent.findViewById(R.id.info2);
			info3 = parent.findViewById(R.id.info3);
			fengxi = parent.findViewById(R.id.fengxi);


			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);

			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
			layoutParams.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
			layoutParams.height = SetView.WindowsWidthMultiple(context, 0.13429257f);
			layoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.12413793f),
					SetView.WindowsWidthMultiple(context, 0.04556355f),
					SetView.WindowsWidthMultiple(context, 0.038369305f),
					SetView.WindowsWidthMultiple(context, 0.040767387f));

			FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
			// The text column starts just right of the avatar: its left margin is the avatar width
			// plus the avatar's left and right margins.
			layoutParams2.leftMargin = layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin;
			layoutParams2.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);
			layoutParams2.bottomMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);

			LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) info2.getLayoutParams();
			layoutParams3.topMargin = SetView.WindowsWidthMultiple(context, 0.025117505f);
			layoutParams3.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025117505f);


			LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
			layoutParams4.width = SetView.WindowsWidthMultiple(context, 0.9328537f);
			layoutParams4.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
			// The divider is indented by the avatar's left margin plus half of a second width
			// fraction, and it keeps its own right margin.
			layoutParams4.leftMargin = SetView.WindowsWidthMultiple(context, 0.12413793f) +
					SetView.WindowsWidthMultiple(context, 0.0671463f) / 2;
			layoutParams4.rightMargin = SetView.WindowsWidthMultiple(context, 0.06896552f);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parent.findViewById(R.id.father).getLayoutParams();
			lp.width = SetView.WindowsWidthMultiple(context, 0.9328537f);

			headPhoto.setOnClickListener(PhotoOnClick);
			// Long-pressing someone else's reply opens the comment box with "@name：" prefilled and
			// the cursor at the end. Long-pressing your own reply does nothing. data is assigned
			// during binding in both the member and staff branches.
			headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (data.getStaff()==null){
						if (!data.getPubUser().getUserID().equals(UserInfor.getUserID(context))) {
							// The sender must be set before 准备评论, so that the comment is routed to
							// this adapter.
							context.setSender(ShanjuItemAdapter.this);
							context.准备评论(mDatas.getChatID());
							context.留言悄悄话输入框.setText("@" + data.getPubUser().getUserName() + "：");
							//将光标定位到文字的最后
							context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
						}
					}else{
						if (!data.getStaff().getStaffID().equals(UserInfor.getUserID(context))){
							context.setSender(ShanjuItemAdapter.this);
							context.准备评论(mDatas.getChatID());
							context.留言悄悄话输入框.setText("@" + data.getStaff().getStaffName() + "：");
							//将光标定位到文字的最后
							context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
						}
					}


					return true;
				}
			});
		}
	}

	/**
	 * Holds the post header row, including its image, like, comment and delete buttons and the
	 * delete text. Its sizes are also derived from window-width fractions.
	 */
	class MyViewHolder1 extends RecyclerView.ViewHolder {
		private ImageView headPhoto;
		private ImageView Photo;
		private TextView info;
		private TextView info2;
		private LinearLayout dianzan;
		private TextView dianzanZi;
		private LinearLayout pinglun;
		private TextView pinglunZi;
		private LinearLayout shanchu;
		private TextView shanchuZi;
		private TextView timeTv;
		private TextView deleteTv;
		private View fengxi;
		private String photoPath;
		private String qujingPath;
		private LinearLayout anniuMargin;
		LinearLayout qianming_ll;
		TextView tv_qianming;


		public MyViewHolder1(View parent) {
			super(parent);


			info = parent.findViewById(R.id.info);
			info2 = parent.findViewById(R.id.info2);
			headPhoto = parent.findViewById(R.id.headPhoto);
			Photo = parent.findViewById(R.id.Photo);
			dianzanZi = parent.findViewById(R.id.dianzanZi);
			dianzan = parent.findViewById(R.id.dianzan);
			pinglunZi = parent.findViewById(R.id.pinglunZi);
			pinglun = parent.findViewById(R.id.pinglun);
			shanchuZi = parent.findViewById(R.id.shanchuZi);
			shanchu = parent.findViewById(R.id.shanchu);
			timeTv = parent.findViewById(R.id.timeTv);
			deleteTv = parent.findViewById(R.id.deleteTv);
			fengxi = parent.findViewById(R.id.fengxi);
			anniuMargin = parent.findViewById(R.id.anniuMargin);
			qianming_ll = itemView.findViewById(R.id.qianming_ll);
			tv_qianming = itemView.findViewById(R.id.tv_qianming);


			//-------------------------------------设置宽度
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04056355f), info);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387f), info2);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), dianzanZi, pinglunZi, timeTv, deleteTv);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
			layoutParams.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
			layoutParams.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
			layoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f),
					SetView.WindowsWidthMultiple(context, 0.040767387f),
					SetView.WindowsWidthMultiple(context, 0.043165468f),
					0);
			// The image gets a fixed width fraction, and its height wraps the loaded bitmap.
			RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) Photo.getLayoutParams();
			layoutParams5.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			layoutParams5.width = SetView.WindowsWidthMultiple(context, 0.3673611f);
			Photo.setLayoutParams(layoutParams5);
			LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
			layoutParams4.height = SetView.WindowsWidthMultiple(context, 0.054356515f);

			deleteTv.setOnClickListener(onClickListener);
			dianzan.setOnClickListener(onClickListener);
			pinglun.setOnClickListener(onClickListener);
			shanchu.setOnClickListener(onClickListener);
			headPhoto.setOnClickListener(PhotoOnClick);
			Intent intent = context.getIntent();
			// The delete text is visible only when the launching intent carries the extra "mode"
			// equal to 1. A missing extra defaults to 0, which hides it.
			if (intent.getIntExtra("mode",0)==1){
				deleteTv.setVisibility(View.VISIBLE);
			}else{
				deleteTv.setVisibility(View.GONE);
			}
			/**
			 * 点击大图
			 */
			Photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// photoPath is assigned only during binding when the post has an image URL.
					// Until then it keeps its previous value.
					ImageShowHelper.showBigImage(context,photoPath);
				}
			});

		}

	}


	/**
	 * Handles the header's deleteTv, like, comment and delete views. It reads the ButtonInfo tag
	 * from the clicked view and acts on it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ButtonInfo buttonInfo = (ButtonInfo) v.getTag();
			// A user ID of -1 is treated as "not logged in", and any button press then opens
			// LoginActivity instead.
			if (UserInfor.getUserID(context) != -1) {
				switch (buttonInfo.get按钮()) {
					case 1:
						点赞(buttonInfo.get照片ID());
						break;
					case 2:
						context.setSender(ShanjuItemAdapter.this);
						context.准备评论(buttonInfo.get照片ID());
						break;
					case 3:
						删除缘圈(buttonInfo.get照片ID());

						break;

				}
			} else {
				ActivityUtils.activityJump(context, LoginActivity.class, false, true);
				return;
			}
		}
	};

	/**
	 * Deletes the post on the server. On success it asks the outer adapter to update row fposition
	 * and then shows a confirmation dialog.
	 */
	public void 删除缘圈(final Integer sayId) {
		GHttpLoad<Integer> load = new GHttpLoad<Integer>("/FlashMeeting/ChatDel", context, Integer.class) {

			@Override
			public void postExecute(Integer result) {
				adapter.onOneDateChange(fposition);
				DialogHelper.oneLineDialog(context, "\n报告主人：删除成功了 ！");

			}
		};
		load.addParam("UserID", UserInfor.getUserID(context));
		load.addParam("AuthCode", UserInfor.getAuthCode(context));
		load.addParam("SayID", sayId);
		load.parallel();

	}

	/**
	 * A like is sent as a reply to the ChatSayR endpoint with fixed text, the same way 缘圈评论 posts
	 * a comment. The reply list is then reloaded, so the like appears as a new reply.
	 */
	public void 点赞(final Integer ChatID) {
		GHttpLoad<Integer> load = new GHttpLoad<Integer>("/FlashMeeting/ChatSayR", context, Integer.class) {

			@Override
			public void postExecute(Integer t) {
				获取评论(ChatID);
			}
		};

		load.addParam("UserID", UserInfor.getUserID(context));
		load.addParam("AuthCode", UserInfor.getAuthCode(context));
		load.addParam("FMRID", ChatID);
		load.addParam("CText", "我为你点赞了！");
		load.parallel();
	}

	/**
	 * Posts the given text as a reply to the chat, then reloads the reply list so the new reply
	 * shows up.
	 */
	public void 缘圈评论(final Integer ChatID, final String text) {
		GHttpLoad<Integer> load = new GHttpLoad<Integer>("/FlashMeeting/ChatSayR", context, Integer.class) {

			@Override
			public void postExecute(Integer t) {
				获取评论(ChatID);
			}
		};

		load.addParam("UserID", UserInfor.getUserID(context));
		load.addParam("AuthCode", UserInfor.getAuthCode(context));
		load.addParam("FMRID", ChatID);
		load.addParam("CText", text);
		load.parallel();
	}

	/**
	 * Requests page 1 with a page size of 600, so at most 600 replies are loaded. The result
	 * replaces the current reply list and redraws every row, header included.
	 */
	public void 获取评论(Integer ChatID) {
		GHttpLoad<ShanjuInfo> load = new GHttpLoad<ShanjuInfo>("/FlashMeeting/ChatRShow", context, ShanjuInfo.class) {

			@Override
			public void postExecute(ShanjuInfo info) {
				mDatas.setFMReplys(info.getEntity());
				notifyDataSetChanged();
			}
		};
		load.addParam("UserID", UserInfor.getUserID(context));
		load.addParam("AuthCode", UserInfor.getAuthCode(context));

		load.addParam("ChatID", ChatID);
		load.addParam("PageNo", 1);
		load.addParam("PageSize", 600);
		load.addParam("ReqID", 0);
		load.parallel();
	}

	/**
	 * Swaps in a new post and remembers the outer adapter and position needed by 删除缘圈, then
	 * redraws all rows.
	 */
	public void onDateChange(ShanjuInfo mDatas, int position, ShanjuAdapter adapter) {
		this.adapter = adapter;
		this.fposition = position;
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	/**
	 * Click payload attached as a view tag to each header button. It is built fresh on every
	 * header bind.
	 */
	private class ButtonInfo {
		/**
		 * 点赞、评论、删除
		 */
		private int 按钮;
		private Integer position;

		public Integer getPosition() {
			return position;
		}

		public void setPosition(Integer position) {
			this.position = position;
		}

		/**
		 * 照片的id
		 */
		private Integer 照片ID;
		/**
		 * 照片主人
		 */
		private Integer 照片主人ID;

		public int get按钮() {
			return 按钮;
		}

		public void set按钮(int 按钮) {
			this.按钮 = 按钮;
		}

		public Integer get照片ID() {
			return 照片ID;
		}

		public void set照片ID(Integer 照片ID) {
			this.照片ID = 照片ID;
		}

		public Integer get照片主人ID() {
			return 照片主人ID;
		}

		public void set照片主人ID(Integer 照片主人ID) {
			this.照片主人ID = 照片主人ID;
		}
	}

	/**
	 * Opens the profile or target stored under head_tag during binding. It is shared by header and
	 * reply avatars.
	 */
	private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
		}
	};

	/**
	 * Empties the reply list in place by removing the first element once per original entry. It
	 * sends no change notification, so the rows stay as drawn until the next refresh, and a null
	 * list is left alone.
	 */
	public void removeAllData() {
		if (mDatas.getFMReplys() == null) {
			return;
		}
		int size = mDatas.getFMReplys().size();
		for (int i = 0; i < size; i++) {
			mDatas.getFMReplys().remove(0);
		}
	}
}
