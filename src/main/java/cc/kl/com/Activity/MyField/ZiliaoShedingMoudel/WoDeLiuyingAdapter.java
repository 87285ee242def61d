/*
 * Feeds a horizontal thumbnail list from a list of Liuying items, binding one ImageView per item.
 * An item whose photo name is "自定义" is drawn from a bundled drawable and reports "自定义" to the
 * click callback. Every other item loads its photo from its name plus "_s.jpg" and reports an
 * empty string. Data only grows through onDateChange, which appends and then refreshes.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.Liuying;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanDeLiuyingAdapter;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class WoDeLiuyingAdapter extends RecyclerView.Adapter<WoDeLiuyingAdapter.MyViewHolder> {
    //利用回调函数把点击事件放出去
    private HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick;

    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * Starts empty in the constructor, so getItemCount returns 0 until onDateChange is called.
     */
    private List<Liuying> mDatas;

    public WoDeLiuyingAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hengxiangliuying, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getPhotoN must not be null for any item, because equals is called on it.
        if (mDatas.get(position).getPhotoN().equals("自定义")) {                       //"自定义"项显示本地图片
            ImageOptions.showImage("drawable://" + R.drawable.timepai_jiahao, holder.img, ImageOptions.getMyOptionAdapt(), null);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback may be unset; if so, clicks are ignored.
                    if (OnImageOnClick != null) {
                        OnImageOnClick.onClick(view, "自定义");
                    }
                }
            });


        } else {
            // For example, a photo name abc gives the address abc_s.jpg.
            ImageOptions.showImage(mDatas.get(position).getPhotoN() + "_s.jpg", holder.img, ImageOptions.getMyOptionAdapt(), null);      //地址
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (OnImageOnClick != null) {
                        OnImageOnClick.onClick(view, "");
                    }
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 追加适配器数据
     *
     * @param mData 最新数据源
     */
    public void onDateChange(List<Liuying> mData) {
        mDatas.addAll(mData);
        notifyDataSetChanged();
    }


    /**
     * 删除全部数据
     */
    public void removeAllData() {
        // The size is read once up front because each removal at index 0 shrinks the list;
        // removing the head that many times empties it. This method sends no change notification.
        int itemCount = mDatas.size();
        for (int i = 0; i < itemCount; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;

        public MyViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.imageview);

        }
    }


    /**
     * 设置图片点击回调
     *
     * @param OnImageOnClick
     */
    public void setOnImageOnClick(HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick) {
        this.OnImageOnClick = OnImageOnClick;
    }
}
