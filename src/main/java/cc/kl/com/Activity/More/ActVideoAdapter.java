/*
 * Binds video entries to grid cells: each cell shows the entry's picture through Glide and, when
 * tapped, opens VideoPlay with the entry's video URL. Entries are added only through onDateChange,
 * which appends a page and refreshes the whole list, so existing positions stay stable as pages
 * arrive.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ActVideoData;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ActVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    public List<ActVideoData.Entity> mDatas;

    public ActVideoAdapter(Context context){
        this.context = context;
        mDatas = new ArrayList<>();
    }

    public void removeAllData(){
        mDatas.clear();
    }

    /**
     * Appends a page after the existing entries and redraws all items; a null list throws on
     * addAll.
     */
    public void onDateChange(List<ActVideoData.Entity> mList){
        mDatas.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching, because RecyclerView adds the item view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_act_video_view, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {



        //数据更新之后自动回调
        RequestOptions options = new RequestOptions()
                .override(holder.itemView.getWidth(), holder.itemView.getWidth())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .error(R.mipmap.mylive_addaphoto)
                .placeholder(R.mipmap.mylive_addaphoto);
        // Requests a square image sized from the item's current width and centre-cropped. The
        // memory cache is skipped and the transformed image is cached on disk, and the same mipmap
        // is shown while loading and on failure.
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(mDatas.get(position).getMovPic())
                .apply(options);
        builder.into(((MyViewHolder)holder).itemPhoto);

        //设置监听事件（点击）
        ((MyViewHolder)holder).itemPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the entry, and the activity is started
                // from the context given to the constructor.
                Intent intent = new Intent();
                intent.setClass(context, VideoPlay.class);
                intent.putExtra("MovUrl",mDatas.get(position).getMovUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds only the thumbnail view; onBindViewHolder casts every holder to this type, which holds
     * because onCreateViewHolder creates no other.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemPhoto;
        public MyViewHolder(View itemView) {
            super(itemView);
            itemPhoto = (ImageView) itemView.findViewById(R.id.itemPhoto);
        }
    }
}
