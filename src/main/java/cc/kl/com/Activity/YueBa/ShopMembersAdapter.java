/*
 * Displays a list of shop members, each row showing an avatar and the member's name and age.
 * Unless the adapter was built with isDangri true, each row also shows a service-record button and
 * four status dots. Callers fill the list through append, which replaces mData and refreshes the
 * view; getView then inflates or recycles a row, wires three click targets and hands the member to
 * Holder.init. Tapping the service-record button opens a confirmation dialog through
 * qingqiuyinjian, whose OK button calls goQQYJ to post the request and show the server's reply.
 */
package cc.kl.com.Activity.YueBa;

import RaldaTor.evnotec.online.BeanStringData;
import RaldaTor.evnotec.online.ComeShopMember;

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
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;

public class ShopMembersAdapter extends BaseAdapter {

    /**
     * Backs every row; getCount, getItem and getView all index into it, and append replaces its
     * contents.
     */
    public ArrayList<ComeShopMember.Body> mData = new ArrayList<>();
    private Context mCtx;
    private ShopMembersAdapter.CusOnItemClickListener mCusOnItemClickListener;
    public boolean cut = true;
    public boolean limit = true;
    /**
     * When true, newly inflated rows hide the service-record button and the dots; it is public, so
     * a later change affects only rows inflated afterwards.
     */
    public boolean isDangri = false;
    public ShopMembersAdapter(Context ctx,boolean isDangri) {
        this.mCtx = ctx;
        this.isDangri=isDangri;
    }

    public void setmCusOnItemClickListener(ShopMembersAdapter.CusOnItemClickListener listener) {
        this.mCusOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id names a different member whenever the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        Holder holder = null;
        final ComeShopMember.Body shopMembersBean =mData.get(i);
        // Views are looked up and their visibility is chosen from isDangri only when a new row is
        // inflated; a recycled row keeps whatever visibility it had when it was first created.
        if (view == null) {
            holder = new Holder();

            view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_shop_memeber, viewGroup, false);

            holder.iv_head_pic = (ImageView) view.findViewById(R.id.iv_head_pic);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_service_record = (ImageView) view.findViewById(R.id.tv_service_record);
            holder.sigeyuandian = (LinearLayout) view. findViewById(R.id.sigeyuandian);
            holder.xiaoyuandain1 = (TextView) view. findViewById(R.id.xiaoyuandain1);
            holder.xiaoyuandain2 = (TextView) view. findViewById(R.id.xiaoyuandain2);
            holder.xiaoyuandain3 = (TextView) view. findViewById(R.id.xiaoyuandain3);
            holder.xiaoyuandain4 = (TextView) view. findViewById(R.id.xiaoyuandain4);
            if(isDangri){
                holder.sigeyuandian.setVisibility(View.GONE);
                holder.tv_service_record.setVisibility(View.GONE);
            }else{
                holder.sigeyuandian.setVisibility(View.VISIBLE);
                holder.tv_service_record.setVisibility(View.VISIBLE);
            }
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Rebound on every call so a recycled row refers to its current position
        holder.tv_service_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads mData at position i when tapped, then passes the current user's name and
                // mobile plus that member's name and id to the dialog.
                qingqiuyinjian(UserInfor.getAllUserInfo(mCtx).getUserName(),UserInfor.getMob(mCtx),mData.get(i).ToBarUser.UserName,mData.get(i).ToBarUser.UserID);
            }
        });
        holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the member is the signed-in user; otherwise passes the
                // member's id to HuiyuanActivity under the extra key "0".
                if(shopMembersBean.ToBarUser.UserID!=UserInfor.getUserID(mCtx)){
                    Intent it = new Intent(mCtx, HuiyuanActivity.class);
                    it.putExtra("0",shopMembersBean.ToBarUser.UserID);
                    mCtx.startActivity(it);
                }
            }
        });
        // A tap on the row (outside the avatar and the record button) goes to the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCusOnItemClickListener != null) mCusOnItemClickListener.onItemClick(view, i);
            }
        });
        holder.init(shopMembersBean,i);
        return view;
    }
    /**
     * Builds a centred black message from the requester's name and mobile and the target member's
     * name, shows it in a KlDialog, and sends the request for userID only when the OK button is
     * pressed; cancel just dismisses.
     */
    private void qingqiuyinjian(String name, String mob, final String name2, final int userID){
        KlDialog dialog = new KlDialog((Activity) mCtx);
        TextView textView = new TextView(mCtx);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setLineSpacing(0,(float) 1.3);
        // Minimum height scales with the screen through SetView.WindowsWidthMultiple with the
        // factor 0.23333333.
        textView.setMinHeight(SetView.WindowsWidthMultiple(mCtx, (float) 0.23333333));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(mCtx.getResources().getColor(R.color.black));
        textView.setText("\n" +
                "我是" + name + "(" + mob + "),\n" +
                "想认识" + name2 + ",\n" +
                "请提供现场引见服务！");
        textView.setTextColor(mCtx.getResources().getColor(R.color.black));
        dialog.setMiddleContentView(textView);
        dialog.setOK("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the request first, then casts the clicked button's tag to a Dialog and
                // dismisses it.
                goQQYJ(userID);
                ((Dialog) view.getTag()).dismiss();
            }
        });
        dialog.setCancle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Posts the current user's id as ByUserID, the chosen member's id as UserID and the stored
     * AuthCode to TheDayYueSub; when the task reports back, postExecute shows result.OtherData in
     * a one-line dialog.
     */
    public void goQQYJ(int userid) {

        GHttpTask<BeanStringData> mUserDataTask = new GHttpTask<BeanStringData>(mCtx, HttpConstants.getNewHttpAddress("/api/app/SrvRec/TheDayYueSub"), BeanStringData.class) {
            @Override
            public void postExecute(BeanStringData result) {

                DialogHelper.oneLineDialog((Activity) mCtx, result.OtherData);
            }
        };
        mUserDataTask.setGetOpost(GHttpTask.POST);
        mUserDataTask.addParam("ByUserID", UserInfor.getUserID(mCtx));
        mUserDataTask.addParam("UserID",userid);
        mUserDataTask.addParam("AuthCode", UserInfor.getAuthCode(mCtx));
        mUserDataTask.excute();

    }

    /**
     * Replaces the whole list rather than adding to it: with [A, B] held, append([C]) leaves only
     * C on screen.
     */
    public void append(ArrayList<ComeShopMember.Body> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Caches a row's views so a recycled row skips findViewById; init fills them for one member.
     */
    public class Holder {
        ImageView iv_head_pic;
        TextView tv_name;
        ImageView tv_service_record;
        LinearLayout sigeyuandian;
        TextView xiaoyuandain1;
        TextView xiaoyuandain2;
        TextView xiaoyuandain3;
        TextView xiaoyuandain4;

        public void init( ComeShopMember.Body shopMembersBean,int i){
            ImageOptions.showImage(shopMembersBean.ToBarUser.HeadPic, iv_head_pic, ImageOptions.getMyOptionAdapt_Cache(), null);
            // Gives the service-record button the avatar's layout width; both casts require these
            // views to sit inside a LinearLayout, or they throw ClassCastException.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_service_record.getLayoutParams();
            LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) iv_head_pic.getLayoutParams();
            ll.width=ll1.width;
            tv_service_record.setLayoutParams(ll);
            // Shows the name, a space, then the age with a suffix.
            tv_name.setText(shopMembersBean.ToBarUser.UserName+" "+shopMembersBean.ToBarUser.Age+"岁");
            // Each of the four dots gets a coloured check icon when its flag is true and a gray
            // circle otherwise; both branches set a background, so a recycled row never shows the
            // previous member's state.
            if(shopMembersBean.isNeed()){
                xiaoyuandain1.setBackgroundResource(R.mipmap.duihaohuang);
            }else{
                xiaoyuandain1.setBackgroundResource(R.drawable.circle_shape_gray);
            }
            if(shopMembersBean.isFellow()){
                xiaoyuandain2.setBackgroundResource(R.mipmap.duihaozi);
            }else{
                xiaoyuandain2.setBackgroundResource(R.drawable.circle_shape_gray);
            }
            if(shopMembersBean.isMyFollow()){
                xiaoyuandain3.setBackgroundResource(R.mipmap.duihaolan);
            }else{
                xiaoyuandain3.setBackgroundResource(R.drawable.circle_shape_gray);
            }
            if(shopMembersBean.isFollowMe()){
                xiaoyuandain4.setBackgroundResource(R.mipmap.duihaohui);
            }else{
                xiaoyuandain4.setBackgroundResource(R.drawable.circle_shape_gray);
            }
        }
    }

    /**
     * Receives taps on a row, with the tapped view and its list position.
     */
    public interface CusOnItemClickListener {
        public void onItemClick(View v, int position);
    }

}
