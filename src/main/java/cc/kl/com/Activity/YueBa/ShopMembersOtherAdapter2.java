/*
 * Shows members as avatar-only rows built from adapter_shop_memeber_other, fed OtherMember.Body
 * items whose UserID and HeadPic sit directly on the item. append replaces mData and refreshes the
 * list. getView then inflates or recycles a row, binds an avatar click and has Holder.init load
 * the picture. Tapping an avatar opens HuiyuanActivity with that id unless it matches the
 * signed-in user.
 */
package cc.kl.com.Activity.YueBa;

import RaldaTor.evnotec.online.OtherMember;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import java.util.ArrayList;

public class ShopMembersOtherAdapter2 extends BaseAdapter {

    /**
     * Holds every row's member; getCount returns its full size with no cap.
     */
    public ArrayList<OtherMember.Body> mData = new ArrayList<>();
    private Context mCtx;
    private CusOnItemClickListener mCusOnItemClickListener;

    public ShopMembersOtherAdapter2(Context ctx) {
        this.mCtx = ctx;
    }

    public void setmCusOnItemClickListener(CusOnItemClickListener listener) {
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        Holder holder = null;
        final OtherMember.Body shopMembersBean =mData.get(i);
        if (view == null) {
            // Only the avatar view is cached, since the row binds nothing else.
            holder = new Holder();

            view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_shop_memeber_other, viewGroup, false);

            holder.iv_head_pic = (ImageView) view.findViewById(R.id.iv_head_pic);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Rebound on each call so a recycled row opens the member now shown, captured through
        // shopMembersBean.
        holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads UserID straight from the item; the current user's own avatar does nothing,
                // and any other id goes under the extra key "0".
                if(shopMembersBean.UserID!=UserInfor.getUserID(mCtx)){
                    Intent it = new Intent(mCtx, HuiyuanActivity.class);
                    it.putExtra("0",shopMembersBean.UserID);
                    mCtx.startActivity(it);
                }
            }
        });
        holder.init(shopMembersBean,i);
        return view;
    }


    /**
     * Clears before adding, so the adapter shows exactly the given list.
     */
    public void append(ArrayList<OtherMember.Body> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    public class Holder {
        ImageView iv_head_pic;
        public void init( OtherMember.Body shopMembersBean,int i){
            // Loads HeadPic into the avatar using the cached display options from ImageOptions.
            ImageOptions.showImage(shopMembersBean.HeadPic, iv_head_pic, ImageOptions.getMyOptionAdapt_Cache(), null);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) iv_head_pic.getLayoutParams();
        }
    }

    public interface CusOnItemClickListener {
        public void onItemClick(View v, int position);
    }

}
