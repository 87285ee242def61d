/*
 * Feeds a RecyclerView from one YuanQuanInfo held in mDatas and binds its message text, picture
 * and location into the item_yuanquan_yuandiitem_head layout. onDateChange swaps in a whole new
 * data object and redraws, while removeAllData empties its MomentRs list in place. Every position
 * is inflated and bound the same way. Binding either shows a location block (a name tag, an
 * optional thumbnail loaded by Glide, and a static map sized from its measured container) or, with
 * no location, a photo loaded through ImageOptions. Taps start other screens or open the full
 * picture whose path binding stored on the holder.
 */
package cc.kl.com.Activity.yuanquan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanYuandiList;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.SetView;

import java.util.ArrayList;

public class YuandiYuanquanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isSelf=false;

    private RecyclerView mRecyclerView;

    /**
     * Supplies getContext, getActivity and startActivity for inflation, Glide requests and
     * launching screens.
     */
    private HuiyuanYuandiList context;

    /**
     * The single object every bound row reads. onDateChange replaces it, and getItemCount allows
     * for it being null.
     */
    private YuanQuanInfo mDatas;

    /**
     * Seeds mDatas with a placeholder object and an empty entity list, so the adapter has data to
     * read before the first onDateChange.
     */
    public YuandiYuanquanItemAdapter(HuiyuanYuandiList context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new YuanQuanInfo(1,1);
        mDatas.setEntity(new ArrayList<>());

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the head layout whatever viewType getItemViewType reported, so both types use
        // MyViewHolder1. Passing false leaves attaching the view to the RecyclerView.
        return new MyViewHolder1(LayoutInflater.from(context.getContext()).inflate(R.layout.item_yuanquan_yuandiitem_head,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception, such as one from reading a missing field of mDatas, is printed and ends
        // the bind early, leaving the row partly bound.
        try {
                MyViewHolder1 holder1 = (MyViewHolder1) holder;
                // info2 is only made visible here. The location branch below hides it again.
                if (mDatas.getMsgText().length() > 0) {
                    holder1.info2.setVisibility(View.VISIBLE);
                }
                if (mDatas.getLoc() != null) {//展示位置处理
                    holder1.Photo.setVisibility(View.GONE);
                    //显示地理位置标签，而且不显示info
                    holder1.info2.setVisibility(View.GONE);
                    holder1.loc_ll.setVisibility(View.VISIBLE);
                    holder1.locTv.setVisibility(View.VISIBLE);
                    holder1.loc_name_tv.setVisibility(View.VISIBLE);
                    // For example, a location named Park shows as #Park#.
                    holder1.loc_name_tv.setText("#" + mDatas.getLoc().getLocName() + "#");
                    ((RelativeLayout.LayoutParams) holder1.loc_ll.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.loc_name_tv);
                    // Replaces the empty listener set in the holder constructor. It reads mDatas
                    // when tapped, not at bind time.
                    holder1.loc_name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context.getContext(), Daoguofujinderen.class);
                            intent.putExtra("Loc",mDatas.getLoc().getLocName());
                            intent.putExtra("Lat",mDatas.getLoc().getLat());
                            intent.putExtra("Lng",mDatas.getLoc().getLng());
                            context.startActivity(intent);
                        }
                    });
                    //如果有趣景，那么处理趣景
                    if(mDatas.getPic() != null){
                        holder1.loc_qujing.setVisibility(View.VISIBLE);
                        holder1.loc_map.setVisibility(View.VISIBLE);
                        // Kept on the holder so a tap on loc_qujing opens the big picture, while
                        // only the small one is loaded into the thumbnail.
                        holder1.qujingPath = mDatas.getPic().getBigPic();
                        RequestOptions options = new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter();
                        Glide.with(context).load(mDatas.getPic().getSmallPic()).apply(options).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure as usual. No map
                                // is requested when the thumbnail fails.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The map gets the space left beside the thumbnail. For example, a
                                // 600px container and a 200px-wide thumbnail give a 400px map at
                                // the container's full height.
                                int width = (holder1.loc_map_ll.getWidth() - resource.getIntrinsicWidth());
                                int height = holder1.loc_map_ll.getHeight();
                                RequestOptions drawableOptions2 = new RequestOptions().override(width, height)
                                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.mipmap.arrow_white);
                                try{
                                    // The map is requested at half the target size, and override
                                    // plus centerCrop scale it up. A 400 by 300 target asks for
                                    // 200*150. Marker and centre both use lng,lat order.
                                    Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers=-1,http://www.sample.example/images/loc.png,0:" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&location=" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&zoom=15&size=" + (width/2) +"*" + (height/2) + "&key=YOUR_AMAP_KEY").apply(drawableOptions2).into(holder1.loc_map);
                                }catch (Exception e2){
                                    e2.printStackTrace();
                                }
                                // Returning false still lets Glide place the thumbnail into
                                // loc_qujing.
                                return false;
                            }
                        }).into(holder1.loc_qujing);
                    }else{
                        holder1.loc_qujing.setVisibility(View.GONE);
                        holder1.loc_map.setVisibility(View.VISIBLE);
                        // A one-element array lets the anonymous listener change the flag, which a
                        // plain local captured by the listener could not.
                        final boolean[] onceFlage = {true};
                        // With no thumbnail, the map waits for the container's first pre-draw,
                        // when its measured size is known, instead of reading its size at bind
                        // time.
                        holder1.loc_map_ll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                int height = holder1.loc_map_ll.getMeasuredHeight();
                                int width = holder1.loc_map_ll.getMeasuredWidth();
                                if(onceFlage[0]){
                                    RequestOptions drawableOptions2 = new RequestOptions().override(width, height)
                                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.mipmap.arrow_white);
                                    try{
                                        Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers=-1,http://www.sample.example/images/loc.png,0:" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&location=" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&zoom=15&size=" + (width/2) +"*" + (height/2) + "&key=YOUR_AMAP_KEY").apply(drawableOptions2).into(holder1.loc_map);
                                    }catch (Exception e2){
                                        e2.printStackTrace();
                                    }
                                }
                                // After the first call the flag stays false and the listener
                                // removes itself. Returning true lets the draw go ahead.
                                onceFlage[0] = false;
                                holder1.loc_map_ll.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
                    }

                    // This screen gets lowercase lng and lat keys, while the name-tag tap sends
                    // Lng and Lat. Each target reads its own key names.
                    holder1.loc_map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context.getContext(), Xianshiweizhi.class);
                            intent.putExtra("lng", mDatas.getLoc().getLng());
                            intent.putExtra("lat", mDatas.getLoc().getLat());
                            context.startActivity(intent);
                        }
                    });
                } else {
                    //不显示地名，而且不显示LL
                    holder1.loc_ll.setVisibility(View.GONE);
                    holder1.loc_name_tv.setVisibility(View.GONE);
                    //如果有图片说明才处理图片
                    if(mDatas.getPic() != null){
                        // photoPath is what the Photo tap listener from the holder constructor
                        // opens.
                        holder1.photoPath = mDatas.getPic().getBigPic();
                        // The photo is hidden when loading starts and shown only on completion, so
                        // a failed or cancelled load leaves it hidden.
                        ImageOptions.showImage(mDatas.getPic().getBigPic(), holder1.Photo, ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                view.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }else{
                        holder1.Photo.setVisibility(View.GONE);
                    }

                }
                // This runs after both branches, so the text is set even when the location branch
                // has hidden info2.
                holder1.info2.setText(mDatas.getMsgText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Reports one row more than MomentRs holds, for example four positions for three moments.
        // All of them bind the same mDatas fields. A null mDatas or list gives zero rows.
        if(mDatas == null || mDatas.getMomentRs() == null){
            return 0;
        }else {
            return mDatas.getMomentRs().size()+1;
        }
    }

    /**
     * Keeps the given reference without copying it. notifyDataSetChanged rebinds every visible
     * row.
     */
    public void onDateChange(YuanQuanInfo datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties MomentRs in place. The size is read once before the loop because the list shrinks on
     * each removal of index 0. No notify call is made, so views keep their old rows until the
     * adapter is notified elsewhere.
     */
    public void removeAllData(){
        if(mDatas.getMomentRs() == null){
            return;
        }
        int length = mDatas.getMomentRs().size();
        for (int i = 0; i < length; i++){
            mDatas.getMomentRs().remove(0);
        }
    }

    /**
     * Looks up all views once. Its two path fields are filled at bind time and read by the tap
     * listeners set here.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView info2;
        private ImageView Photo;
        private String photoPath;
        private String qujingPath;
        private TextView locTv;
        private ImageView loc_map;
        private ImageView loc_qujing;
        private LinearLayout loc_ll, loc_map_ll;
        private TextView loc_name_tv;

        public MyViewHolder1(View view)
        {
            super(view);
            info2 = (TextView) view.findViewById(R.id.info2);
            Photo = (ImageView) view.findViewById(R.id.Photo);
            loc_ll = (LinearLayout) view.findViewById(R.id.loc_ll);
            loc_map_ll = (LinearLayout) view.findViewById(R.id.loc_map_ll);
            locTv = (TextView) view.findViewById(R.id.locTv);
            loc_name_tv = (TextView) view.findViewById(R.id.loc_name_tv);
            loc_qujing = (ImageView) view.findViewById(R.id.loc_qujing);
            loc_map = (ImageView) view.findViewById(R.id.loc_map);
            // Text size for info2 and loc_name_tv, and the photo width below, are scaled from the
            // window width through SetView.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context.getContext(), 0.040767387F), info2, loc_name_tv);
            //修改照片大小
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) Photo.getLayoutParams();
            // Height follows the loaded image while width is fixed from the window width.
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = SetView.WindowsWidthMultiple(context.getContext(), 0.3673611F);
            Photo.setLayoutParams(params);
            Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // photoPath stays null until a bind with a picture sets it.
                    ImageShowHelper.showBigImage(context.getActivity(), photoPath);
                }
            });
            loc_qujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage(context.getActivity(), qujingPath);
                }
            });
            // An empty listener that onBindViewHolder replaces when the row has a location.
            loc_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }
        else{
            return 1;
        }
    }
}
