/*
 * A RecyclerView adapter for a flat list of Guangchang.Entity messages, one item_service_listitem
 * row each, with no header. Binding takes the sender from the staff record when present and
 * otherwise from the sending user. It then fills the avatar, info line, optional picture, optional
 * recipient line, signature, text and time. The avatar and recipient views store a jump target
 * from JumptoHuiyuanYuandiHelper.getType in their tag, and one shared click listener hands that
 * tag to jumpTo. MODE is read only when a view holder is built, to size the gap view.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.Guangchang;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class tishiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Guangchang.Entity> mDatas;
    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * 0 by default; only the three-argument constructor changes it, and only the value 1 has an
     * effect.
     */
    private int MODE = 0;

	public tishiAdapter(Context context, RecyclerView mRecyclerView){
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

	public tishiAdapter(Context context, RecyclerView mRecyclerView,int mode) {
		this(context, mRecyclerView);
		MODE = mode;
	}
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		String s;
		MyViewHolder mHolder;
		// The large picture is preferred; the small picture's src is used only when getBigPic is
		// null.
		if(mDatas.get(position).getSayPics()!=null){
			mHolder = (MyViewHolder)holder;
			mHolder.SayPics.setVisibility(View.VISIBLE);
			mHolder.SayPics.setTag("小");
			// Size is reset to small on every bind because a recycled holder may have been left
			// enlarged by a tap.
			LinearLayout.LayoutParams lpPic = (LinearLayout.LayoutParams) mHolder.SayPics.getLayoutParams();
			lpPic.height = SetView.WindowsWidthMultiple(context,0.35277778f);
			lpPic.width = SetView.WindowsWidthMultiple(context,0.2638889f);
			mHolder.SayPics.setLayoutParams(lpPic);
			ImageOptions.showImage(mDatas.get(position).getSayPics().getBigPic()==null?mDatas.get(position).getSayPics().getSmallPic().getSrc():mDatas.get(position).getSayPics().getBigPic().getSrc(),mHolder.SayPics,ImageOptions.getMyOption(),null );
		}else {
			mHolder = (MyViewHolder)holder;
			mHolder.SayPics.setVisibility(View.GONE);
		}
		// No staff means the message came from a user; for example, name "A", age 25 and level "L"
		// give the info line "A  25岁  L".
		if(mDatas.get(position).getStaff() == null){
			mHolder = (MyViewHolder)holder;
			mHolder.itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getFromUser().getUserID(),mDatas.get(position).getFromUser().getShowSt()));
			ImageOptions.showImage(mDatas.get(position).getFromUser().getHeadPic(),mHolder.itemPhoto,ImageOptions.getMyOption(),null);
			s = mDatas.get(position).getFromUser().getUserName()
					+ "  " + mDatas.get(position).getFromUser().getAge()
					+ "岁" + "  "
					+ mDatas.get(position).getFromUser().getUserLvName();
		}else{
			mHolder = (MyViewHolder)holder;
			// Staff entries have no ShowSt, so getType receives null for it; the info line is
			// store, "服务主管 ", staff name, a space and mobile.
			mHolder.itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getStaff().getStaffID(),null));
			ImageOptions.showImage(mDatas.get(position).getStaff().getHeadPic(),mHolder.itemPhoto,ImageOptions.getMyOption(),null);
			s = mDatas.get(position).getStaff().getStore()
					+ "服务主管 "
					+ mDatas.get(position).getStaff().getStaffName()
					+ " " + mDatas.get(position).getStaff().getStaffMob();
		}
		// The line is hidden when there is no recipient, so a recycled row never keeps the
		// previous item's recipient.
		if(mDatas.get(position).getToUser() != null){
			mHolder = (MyViewHolder)holder;
			mHolder.targetMsg.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getToUser().getUserID(),mDatas.get(position).getToUser().getShowSt()));
			mHolder.targetMsg.setVisibility(View.VISIBLE);
			// The user name is escaped so it is shown as plain text inside the markup
			mHolder.targetMsg.setText(Html.fromHtml("我对&nbsp;"+"<font color='#FD0000'>"+TextUtils.htmlEncode(String.valueOf(mDatas.get(position).getToUser().getUserName()))+"</font>&nbsp;说 :"));
		}else{
			mHolder = (MyViewHolder)holder;
			mHolder.targetMsg.setVisibility(View.GONE);
		}
		mHolder = (MyViewHolder)holder;
        mHolder.info.setText(s);
        mHolder.tag.setText(mDatas.get(position).getQianMing()==null?"":mDatas.get(position).getQianMing());
		mHolder.msg.setText(mDatas.get(position).getCTxt()!=null?mDatas.get(position).getCTxt():"");
        // Concatenating with "" turns whatever getDTime returns into text.
        mHolder.time.setText(mDatas.get(position).getDTime()+"");
		// Checked after setText, so a null signature, already turned into "", hides the margin.
		if(mHolder.tag.getText().toString().length()>0){
			mHolder.tagMargin.setVisibility(View.VISIBLE);
		}else{
			mHolder.tagMargin.setVisibility(View.GONE);
		}
    }

    @Override
    public int getItemCount() {
        // No header here, unlike tiandanqiujianAdapter, so positions map straight to list indexes.
        return mDatas.size();
    }

	public void onDateChange(List<Guangchang.Entity> datas) {
		// Appends, so repeated calls add to the content rather than replacing it.
		mDatas.addAll(datas);
		notifyDataSetChanged();
    }
	public void removeAllData(){
		// size is captured before the loop because removing index 0 shrinks the list each time.
		int size = mDatas.size();
		for(int i=0;i<size;i++){
			mDatas.remove(0);
		}
	}


	/**
	 * All fixed layout is set here once per holder, since none of it depends on the bound item.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView itemPhoto,xiaohongQ,SayPics;
        private TextView info,  msg, tag, time,targetMsg;
        private LinearLayout tagMargin;
		private RelativeLayout itemPhotoRl;
		private View 缝隙;
        public MyViewHolder(View itemView)  {
            super(itemView);
			缝隙 = itemView.findViewById(R.id.缝隙);
			itemPhotoRl = itemView.findViewById(R.id.itemPhotoRl);
			SayPics = itemView.findViewById(R.id.SayPics);
            itemPhoto = itemView.findViewById(R.id.itemPhoto);
            xiaohongQ = itemView.findViewById(R.id.xiaohongQ);
            info = itemView.findViewById(R.id.info);
			targetMsg = itemView.findViewById(R.id.targetMsg);
            msg = itemView.findViewById(R.id.msg);
            tag = itemView.findViewById(R.id.tag);
            time = itemView.findViewById(R.id.time);

			((LinearLayout.LayoutParams)msg.getLayoutParams()).bottomMargin = SetView.WindowsWidthMultiple(context,0.050722223f);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
			lp.height = SetView.WindowsWidthMultiple(context,0.25550798f);
			lp.width = SetView.WindowsWidthMultiple(context,0.19328538f);
			lp.bottomMargin = SetView.WindowsWidthMultiple(context,0.040767387f);
			lp.setMargins(SetView.WindowsWidthMultiple(context,0.043165468f),
					SetView.WindowsWidthMultiple(context,0.040767387f),
					SetView.WindowsWidthMultiple(context,0.043165468f),
					0);

			LinearLayout.LayoutParams lpSayPics = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
			lpSayPics.height = SetView.WindowsWidthMultiple(context,0.35277778f);
			lpSayPics.width = SetView.WindowsWidthMultiple(context,0.2638889f);
			lpSayPics.bottomMargin = SetView.WindowsWidthMultiple(context,0.025166666f);
			SayPics.setLayoutParams(lpSayPics);
			// The tag string holds the picture's small/large state. It lives on the recycled view,
			// not on the data item, and binding resets it to small.
			SayPics.setTag("小");
			// A tap toggles the picture between its small and large size
			SayPics.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The large size keeps the small size's aspect ratio: 0.35277778/0.2638889 and
					// 0.9822076/0.7347222 both come to about 1.34, and the large width is about
					// 2.78 times the small one.
					if(view.getTag().toString().equals("小")){
						SayPics.setTag("大");
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
						lp.height = SetView.WindowsWidthMultiple(context,0.9822076f);
						lp.width = SetView.WindowsWidthMultiple(context,0.7347222f);
						SayPics.setLayoutParams(lp);
					}else {
						SayPics.setTag("小");
						LinearLayout.LayoutParams lpSayPics = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
						lpSayPics.height = SetView.WindowsWidthMultiple(context, 0.35277778f);
						lpSayPics.width = SetView.WindowsWidthMultiple(context, 0.2638889f);
						SayPics.setLayoutParams(lpSayPics);
					}
				}
			});
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.033444446f), msg, tag, time,targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555f), info);
			((LinearLayout.LayoutParams)info.getLayoutParams()).setMargins(SetView.WindowsWidthMultiple(context,0.023611112f)
					,SetView.WindowsWidthMultiple(context,0.042731114f)
					,0
					,0);
			((LinearLayout.LayoutParams)time.getLayoutParams()).setMargins(0
					,SetView.WindowsWidthMultiple(context,0.03888889f)
					,0
					,SetView.WindowsWidthMultiple(context,0.048611112f));
			// The view R.id.margin gets the same left offset as the info line.
			lp =(LinearLayout.LayoutParams) itemView.findViewById(R.id.margin).getLayoutParams();
			lp.leftMargin = SetView.WindowsWidthMultiple(context,0.023611112f);
			lp.topMargin = SetView.WindowsWidthMultiple(context,0.019944444f);

			tagMargin = (LinearLayout)itemView.findViewById(R.id.tagMargin);
			lp = (LinearLayout.LayoutParams)xiaohongQ.getLayoutParams();
			lp.height = SetView.WindowsWidthMultiple(context,0.043055557f);
			lp.width = SetView.WindowsWidthMultiple(context,0.05277778f);

			// With MODE 1 the gap view spans the full width multiple (1.0), is 0.030555556 tall
			// and loses its margins.
			if(MODE == 1) {
		    	lp = (LinearLayout.LayoutParams)缝隙.getLayoutParams();
		    	lp.height = SetView.WindowsWidthMultiple(context,0.030555556f);
		    	lp.width = SetView.WindowsWidthMultiple(context,1.0f);
		    	lp.setMargins(0,0,0,0);
		    }

			// The target is read from the clicked view's tag at tap time, so it always matches the
			// item bound last; context must be an Activity for the cast to succeed.
			View.OnClickListener mListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumptoHuiyuanYuandiHelper.jumpTo((Activity) context,v.getTag());
				}
			};
			itemPhoto.setOnClickListener(mListener);
			targetMsg.setOnClickListener(mListener);
        }
    }
}
