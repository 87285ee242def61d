/*
 * Binds chat entries into rows of a RecyclerView for ChatListActivity, keeping them in a list that
 * only grows through onDateChange until removeAllData empties it. Each row shows the speaker's
 * avatar, a one-line profile or staff contact, the message text and its time. Tapping the avatar
 * opens the speaker's member page from a tag stored at bind time. Tapping the chat button either
 * warns about unverified online members or opens ChatActivity.
 */
package cc.kl.com.Activity.MyField;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.HuiyuanField.ChatEntity;
import cc.kl.com.Activity.HuiyuanField.ChatEntity.Entity;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class ChatListItemAdapter extends Adapter<ViewHolder>{

	private List<Entity> mDatas;
	private ChatListActivity context;
	private RecyclerView mRecyclerView;
	public ChatListItemAdapter(ChatListActivity context, RecyclerView recyclerView) {
		mRecyclerView=recyclerView;
		this.context=context;
		mDatas=new ArrayList<ChatEntity.Entity>();
	}
	
	//点击头像跳转到对应会员页面
	private OnClickListener PhotoOnClick=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag(R.id.head_tag));
		}
	};

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every position uses the same row layout and holder, whatever the view type; attachToRoot
		// is false because RecyclerView adds the view itself.
		MyViewHolder1 holder1=new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_chat_list,parent,false));
		return holder1;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final Entity entity=mDatas.get(position);
		// Any exception while binding, such as a null field in the entity, is printed, and the row
		// keeps whatever was bound before it.
		try {

			MyViewHolder1 holder1=(MyViewHolder1)holder;

			if(entity.getCTxt().length()>0){
				holder1.info2.setVisibility(View.VISIBLE);
			}

			holder1.headPhoto.setTag(R.id.head_tag,JumptoHuiyuanYuandiHelper.getType(entity.getSayUser().getUserID(),entity.getSayUser().getShowSt()));
			ImageOptions.showImage(entity.getSayUser().getHeadPic(), holder1.headPhoto, ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The avatar stays invisible while loading and reappears on success or
					// failure; a cancelled load leaves its visibility unchanged.
					view.setVisibility(View.INVISIBLE);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

			// Without a staff record, the line joins name, age with a 岁 suffix, education and
			// level name, separated by carriage returns; with one, it shows store, role label,
			// staff name and mobile.
			if (entity.getStaff()==null){
				holder1.info.setText(entity.getSayUser().getUserName()+"\r"+entity.getSayUser().getAge()+"岁\r"+entity.getSayUser().getEdu()+"\r"+entity.getSayUser().getUserLvName());
			}else {
				holder1.info.setText(entity.getStaff().getStore()+"服务主管 "+entity.getStaff().getStaffName()+" "+entity.getStaff().getStaffMob());
			}

			holder1.info2.setText(entity.getCTxt());
			// The location marker replaces the whole text with a fixed message. The flower check
			// runs after it, so a text holding both markers ends up as the original text with the
			// flower marker removed. Example: "[送花:送朵花]hi" shows as "hi".
			if (entity.getCTxt().contains("[位置:位置]"))
			{
				holder1.info2.setText("我发送了一个位置！");
			}
			if (entity.getCTxt().contains("[送花:送朵花]"))
			{
				holder1.info2.setText(entity.getCTxt().replace("[送花:送朵花]",""));
			}
			holder1.timeTv.setText(entity.getPubTime());
			holder1.fengxi.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder1.fengxi.getLayoutParams();
			// The divider height is recomputed on each bind from a factor through SetView, so
			// recycled rows get the same size.
			layoutParams.height= SetView.WindowsWidthMultiple(context, (float) 0.0023980816);

holder1.chat_tv.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		// Level names containing 网上会员 get a warning dialog whose single OK button dismisses it,
		// instead of opening the chat screen.
		if (entity.getSayUser().getUserLvName().contains("网上会员"))
		{
			final KlDialog dialog=new KlDialog(context);

			TextView infoContentTv = new TextView(context);
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin= DensityUtils.dip2px(context,25);
			layoutParams.rightMargin= DensityUtils.dip2px(context,25);
			infoContentTv.setLayoutParams(layoutParams);
			infoContentTv.setLineSpacing(0, 1.3f);
			infoContentTv.setMinHeight(SetView.WindowsWidthMultiple(context, (float) 0.233333333));
			infoContentTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			infoContentTv.setTextColor(context.getResources().getColor(R.color.black));
			infoContentTv.setText("\n危险提示：1. 网上会员未进行身份验证，请保持警惕 ！ 2. 凡是让你掏钱的人或劝你挣钱的人都是骗子，请断绝交往！3. 身心受伤害、财产遭损失请自负其责！");
			dialog.setMiddleContentView(infoContentTv);

			dialog.setOK("我知道了", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
		else
			{
			// The chat screen receives the speaker's name, head picture and user ID, in that
			// order.
			ActivityUtils.activityJump(context, ChatActivity.class,false,true,entity.getSayUser().getUserName(),entity.getSayUser().getHeadPic(),entity.getSayUser().getUserID());
		}
	}
});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	
	/**
	 * Inner class, so it can reach the adapter's context and the shared avatar listener; sizes and
	 * margins are set once per holder, not on each bind.
	 */
	class MyViewHolder1 extends ViewHolder {
		
		private ImageView headPhoto;
		private TextView info;
		private TextView info2;
		private TextView timeTv;
		private TextView chat_tv;
		private View fengxi;

		public MyViewHolder1(View itemView) {
			super(itemView);
			
			// 初始化控件
			info=(TextView)itemView.findViewById(R.id.info);
			info2=(TextView)itemView.findViewById(R.id.info2);
			headPhoto=(ImageView)itemView.findViewById(R.id.headPhoto);
			timeTv=(TextView)itemView.findViewById(R.id.timeTv);
			chat_tv=(TextView)itemView.findViewById(R.id.chat_tv);
			fengxi=itemView.findViewById(R.id.fengxi);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float)0.04056355), info);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float)0.040767387), info2);
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float)0.035971224), timeTv, chat_tv);

			RelativeLayout.LayoutParams layoutParams_headphoto=(RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
			layoutParams_headphoto.height= SetView.WindowsWidthMultiple(context, (float)0.25550798);
			layoutParams_headphoto.width= SetView.WindowsWidthMultiple(context, (float)0.19328538);
			layoutParams_headphoto.setMargins(SetView.WindowsWidthMultiple(context, (float)0.043165468), SetView.WindowsWidthMultiple(context, (float)0.040767387), SetView.WindowsWidthMultiple(context, (float)0.043165468), 0);
			headPhoto.setOnClickListener(PhotoOnClick);
		}
	}
	
	/**
	 * Appends rather than replaces, so a refresh must call removeAllData first;
	 * notifyDataSetChanged rebinds every visible row.
	 */
	public void onDateChange(List<ChatEntity.Entity> newdata) {
		mDatas.addAll(newdata);
		notifyDataSetChanged();
	}
	public void removeAllData() {
		mDatas.clear();
		notifyDataSetChanged();
	}
}
