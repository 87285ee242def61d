/*
 * Lists shop staff with an avatar and a name, reusing adapter_shop_memeber but hiding its
 * service-record button and dots on every inflated row. While cut is true, getCount reports at
 * most 20 rows, so the list never asks getView for later positions. append replaces mData and
 * refreshes. getView binds an avatar click that opens HuiyuanActivity, and Holder.init fills the
 * row.
 */
package cc.kl.com.Activity.YueBa;

import RaldaTor.evnotec.online.ComeShopMember;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import java.util.ArrayList;

public class ShopStaffsAdapter extends BaseAdapter {

    public ArrayList<ComeShopMember.Body> mData = new ArrayList<>();
    private Context mCtx;
    private ShopStaffsAdapter.CusOnItemClickListener mCusOnItemClickListener;
    /**
     * Caps the row count at 20 while true; it is public, and the list reads getCount again only on
     * a refresh.
     */
    public boolean cut = true;

    public ShopStaffsAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public void setmCusOnItemClickListener(ShopStaffsAdapter.CusOnItemClickListener listener) {
        this.mCusOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // With 35 staff: cut false gives 35 rows and cut true gives 20; with 12 staff both give
        // 12.
        if(!cut){
            return mData.size();
        }
        if(mData.size()>20){
            return 20;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        Holder holder = null;
        ComeShopMember.Body shopMembersBean =mData.get(i);
        if (view == null) {
            holder = new Holder();

            view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_shop_memeber, viewGroup, false);

            holder.iv_head_pic = (ImageView) view.findViewById(R.id.iv_head_pic);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_service_record = (ImageView) view.findViewById(R.id.tv_service_record);
            holder.sigeyuandian = (LinearLayout) view. findViewById(R.id.sigeyuandian);
            // Hidden once at inflation; recycled rows stay hidden because nothing here makes them
            // visible again.
            holder.tv_service_record.setVisibility(View.GONE);
            holder.sigeyuandian.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Rebound on every call so a recycled avatar opens the member at this position; the
        // signed-in user's own avatar does nothing.
        holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(shopMembersBean.ToBarUser.UserID!=UserInfor.getUserID(mCtx)){
                    Intent it = new Intent(mCtx, HuiyuanActivity.class);
                    it.putExtra("0",shopMembersBean.ToBarUser.UserID);
                    mCtx.startActivity(it);
                }
            }
        });
        holder.init(shopMembersBean,i);
        return view;
    }

    /**
     * Replaces the whole list; the cap in getCount still applies to the new contents.
     */
    public void append(ArrayList<ComeShopMember.Body> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    public class Holder {
        ImageView iv_head_pic;
        TextView tv_name;
        ImageView tv_service_record;
        LinearLayout sigeyuandian;

        public void init( ComeShopMember.Body shopMembersBean,final int i){
            ImageOptions.showImage(shopMembersBean.ToBarUser.HeadPic, iv_head_pic, ImageOptions.getMyOptionAdapt_Cache(), null);
            // Matches the service-record button's layout width to the avatar's; both casts require
            // a LinearLayout parent.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_service_record.getLayoutParams();
            LinearLayout.LayoutParams ll1 = (LinearLayout.LayoutParams) iv_head_pic.getLayoutParams();
            ll.width=ll1.width;
            tv_service_record.setLayoutParams(ll);
            tv_name.setText(shopMembersBean.ToBarUser.UserName);
            // A fresh listener per bind forwards the tapped view and this row's position to
            // mCusOnItemClickListener, so a recycled row reports its current position.
            tv_service_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCusOnItemClickListener.onItemClick(view,i);
                }
            });
        }
    }

    public interface CusOnItemClickListener {
        public void onItemClick(View v, int position);
    }

}
