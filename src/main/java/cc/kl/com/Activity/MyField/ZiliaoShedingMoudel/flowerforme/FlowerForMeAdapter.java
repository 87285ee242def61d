/*
 * Supplies a RecyclerView with one avatar per FlowerForMe entry. Each bind loads the sender's head
 * picture and serializes the sender's User to JSON with fastjson, keeping it in the holder.
 * Tapping the avatar hands that JSON to the ImageOnClick set through setOnImageOnClick. Entries
 * are appended by onDateChange and cleared by removeAllData.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.flowerforme;

import RaldaTor.evnotec.online.FlowerForMe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanDeLiuyingAdapter;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 送花用户头像列表adapter
 */
public class FlowerForMeAdapter extends RecyclerView.Adapter<FlowerForMeAdapter.MyViewHolder> {
    private RecyclerView mRecyclerView;
    private Context context;
    private List<FlowerForMe.Entity> mDatas;//准备的数据集
    /**
     * Optional: taps do nothing while it is null.
     */
    private HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick;//图片点击事件接口

    public FlowerForMeAdapter(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    /**
     * 重写onCreateViewHolder，返回每一项的布局
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hengxiangliuying, parent, false));
        return holder;
    }

    /**
     * 重写onBindViewHolder，绑定数据到Item布局
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //填充
        //头像


        ImageOptions.showImage(mDatas.get(position).User.HeadPic, holder.img, ImageOptions.getMyOptionAdapt(), null);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnImageOnClick != null) OnImageOnClick.onClick(v, holder.json);
            }
        });
        holder.json = JSON.toJSONString(mDatas.get(position).User);
    }

    /**
     * 重写getItemCount，返回Item的总个数
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends to the existing entries and redraws every row.
     */
    public void onDateChange(List<FlowerForMe.Entity> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // Empties the list by removing the front element size times; no notify is sent here.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * 适配器内部类
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        /**
         * JSON of the bound entry's User, rewritten on every bind.
         */
        private String json;

        public MyViewHolder(final View v) {
            super(v);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }

    public void setOnImageOnClick(HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick) {
        this.OnImageOnClick = OnImageOnClick;
    }
}
