/*
 * Binds a header row for a moment: its message text, plus either a location block (tag label,
 * optional thumbnail, static map image) or a standalone photo. Every view type inflates the same
 * header layout into MyViewHolder1, and every position binds from the one YuanQuanInfo held in
 * mDatas. When a location has a picture, the thumbnail's load callback sizes and starts the map
 * request. Without one, a one-shot pre-draw listener measures the container first. Click handlers
 * open other screens or a full-size image, reading paths the holder stores during binding.
 */
package cc.kl.com.Activity.yuanquan;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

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

public class HuiyuanYuanquanItemAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, start image requests and launch activities. It is also cast to
     * Activity to show big images, so it must be an Activity for those clicks.
     */
    private Context context;
    /**
     * Single data source for every row. The constructor fills it, so it is not null unless
     * reassigned.
     */
    private YuanQuanInfo mDatas;
    private boolean isSelf = false;
    private RecyclerView mRecyclerView;

    public HuiyuanYuanquanItemAdapter(Context c, RecyclerView rv) {
        this.mRecyclerView=rv;
        this.context = c;
        // Starts with a YuanQuanInfo built from (1, 1) and an empty entity list, so counting and
        // binding have an object to call from the start.
        this.mDatas = new YuanQuanInfo(1, 1);
        mDatas.setEntity(new ArrayList<YuanQuanInfo>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // viewType is ignored: types 0 and 1 both get the header layout, which is what lets
        // onBindViewHolder cast every holder to MyViewHolder1.
        return new MyViewHolder1(LayoutInflater.from(context).inflate(
                R.layout.item_yuanquan_huihuan_item_head, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {

        // position is not read, so every row shows the same mDatas. Any exception below is printed
        // and ends binding at that step, leaving later views as they were.
        try {
            final MyViewHolder1 head = (MyViewHolder1) holder;

            // This only ever turns the text visible. With empty text, the visibility from the
            // layout or a previous bind stays.
            if(mDatas.getMsgText().length()>0){
                head.info2.setVisibility(View.VISIBLE);
            }
            if (mDatas.getLoc() != null) {
                head.Photo.setVisibility(View.GONE);
                head.loc_ll.setVisibility(View.VISIBLE);
                head.locTv.setVisibility(View.VISIBLE);
                head.loc_name_tv.setVisibility(View.VISIBLE);
                // The label reads as #name#; for example, a location named Park shows #Park#.
                head.loc_name_tv.setText("#" + mDatas.getLoc().getLocName()
                        + "#");
                head.loc_name_tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(context,
                                Daoguofujinderen.class);
                        // These extras use the capitalised keys Loc, Lat and Lng, while the map
                        // click below uses lowercase lng and lat, so each receiving screen must
                        // read its own spelling.
                        in.putExtra("Loc", mDatas.getLoc().getLocName());
                        in.putExtra("Lat", mDatas.getLoc().getLat());
                        in.putExtra("Lng", mDatas.getLoc().getLng());
                        context.startActivity(in);
                    }
                });
                if (mDatas.getPic() != null) {
                    head.loc_qujing.setVisibility(View.VISIBLE);
                    head.loc_map.setVisibility(View.VISIBLE);
                    // Stored so the thumbnail's click listener, which is set once in the holder,
                    // opens this row's large picture.
                    head.qujingPath = mDatas.getPic().getBigPic();
                    // The thumbnail skips the memory cache and keeps only the decoded resource on
                    // disk.
                    RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter();
                    Glide.with(context)
                            .load(mDatas.getPic().getSmallPic())
                            .apply(requestOptions)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // No map request is made when the thumbnail fails, so loc_map
                                    // gets no image from this bind.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The map takes the container width left over after the
                                    // thumbnail's intrinsic width. For example, a container 1000
                                    // px wide and 400 px high with a thumbnail 300 px wide gives
                                    // an override of 700 by 400 and a requested map size of
                                    // 350*200. centerCrop then scales the image back up to the
                                    // override.
                                    int scrollWidth = head.loc_map_ll.getWidth() - resource.getIntrinsicWidth();
                                    int scrollhight = head.loc_map_ll.getHeight();

                                    // The map image is not written to the disk cache and shows
                                    // arrow_white while loading.
                                    RequestOptions requestOptions1 = new RequestOptions().override(scrollWidth,
                                            scrollhight).skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .centerCrop().placeholder(R.mipmap.arrow_white);
                                    try {
                                        // The static map URL puts both the marker and the centre
                                        // at the same lng,lat pair, at zoom 15.
                                        Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers="
                                                + "-1,http://www.sample-app.example/images/loc.png,0:"
                                                + mDatas.getLoc().getLng() + ","
                                                + mDatas.getLoc().getLat() + "&location="
                                                + mDatas.getLoc().getLng() + ","
                                                + mDatas.getLoc().getLat()
                                                + "&zoom=15&size=" + (scrollWidth / 2) + "*"
                                                + (scrollhight / 2)
                                                + "&key=YOUR_AMAP_KEY")
                                                .apply(requestOptions1)
                                                .into(head.loc_map);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    // Returning false lets Glide still place the thumbnail into
                                    // loc_qujing.
                                    return false;
                                }
                            })
                            .into(head.loc_qujing);
                } else {
                    head.loc_qujing.setVisibility(View.GONE);
                    head.loc_map.setVisibility(View.VISIBLE);
                    // A one-element array lets the anonymous listener change this local flag.
                    final boolean[] isFirstDraw = {true};
                    // The listener always returns true, so drawing is never cancelled. It removes
                    // itself after the first pass.
                    head.loc_map_ll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            //父容器会改变后获取
                            final int scrollHeight = head.loc_map_ll.getMeasuredHeight();
                            final int scrollWidth = head.loc_map_ll.getMeasuredWidth();
                            // Sizes are read here because measurement is only done after layout.
                            // The request goes out on the first pass with half the measured size;
                            // for example, 800 by 300 asks for 400*150.
                            if (isFirstDraw[0]) {
                                RequestOptions requestOptions = new RequestOptions().override(scrollWidth, scrollHeight)
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .centerCrop().placeholder(R.mipmap.arrow_white);
                                try {
                                    Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers="
                                            + "-1,http://www.sample-app.example/images/loc.png,0:"
                                            + mDatas.getLoc().getLng() + ","
                                            + mDatas.getLoc().getLat() + "&location="
                                            + mDatas.getLoc().getLng() + ","
                                            + mDatas.getLoc().getLat()
                                            + "&zoom=15&size=" + (scrollWidth / 2) + "*"
                                            + (scrollHeight / 2)
                                            + "&key=YOUR_AMAP_KEY")
                                            .apply(requestOptions)
                                            .into(head.loc_map);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                            }
                            isFirstDraw[0] = false;
                            head.loc_map_ll.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                }
                // This is set for both location cases, so tapping the map opens Xianshiweizhi with
                // the location's coordinates.
                head.loc_map.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(context, Xianshiweizhi.class);
                        in.putExtra("lng", mDatas.getLoc().getLng());
                        in.putExtra("lat", mDatas.getLoc().getLat());
                        context.startActivity(in);

                    }
                });
            } else {
                // Without a location, only the standalone photo can show.
                head.loc_ll.setVisibility(View.GONE);
                if (mDatas.getPic() != null) {
                    head.photoPath = mDatas.getPic().getBigPic();
                    // This loads the big picture, not the small one. The listener hides the view
                    // when loading starts and shows it only on completion, so a failed or
                    // cancelled load leaves it hidden.
                    ImageOptions.showImage(mDatas.getPic().getBigPic(),head.Photo,ImageOptions.getAdapt_double_Cache(),new ImageLoadingListener() {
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
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                } else {
                    head.Photo.setVisibility(View.GONE);
                }
            }


            // The text is set after the image branches, so an exception above skips it.
            head.info2.setText(mDatas.getMsgText());

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // One more than the number of moment records; for example, 3 records give 4 rows. It is 0
        // when mDatas or its list is null.
        return mDatas != null&&mDatas.getMomentRs()!=null? mDatas.getMomentRs().size()+1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 and all others are type 1, but onCreateViewHolder treats both
        // alike.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holds the header views. Click listeners are attached once here and read qujingPath or
     * photoPath at click time, so they follow whatever the latest bind stored.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        TextView info2;
        ImageView Photo,loc_qujing,loc_map;
        TextView locTv;
        LinearLayout loc_ll;
        LinearLayout loc_map_ll;
        private String qujingPath,photoPath;

        TextView loc_name_tv;

        public MyViewHolder1(View view) {
            super(view);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            Photo = (ImageView) itemView.findViewById(R.id.Photo);
            loc_ll = (LinearLayout) itemView.findViewById(R.id.loc_ll);
            loc_map_ll = (LinearLayout) itemView.findViewById(R.id.loc_map_ll);
            locTv = (TextView) itemView.findViewById(R.id.locTv);
            loc_name_tv = (TextView) itemView.findViewById(R.id.loc_name_tv);
            loc_qujing = (ImageView) itemView.findViewById(R.id.loc_qujing);
            loc_map = (ImageView) itemView.findViewById(R.id.loc_map);
            // Text size scales with the window width through SetView.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038767386f), info2);
            Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // photoPath stays null until a bind that has a picture and no location.
                    ImageShowHelper.showBigImage((Activity) context, photoPath);
                }
            });
            loc_qujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage((Activity) context, qujingPath);
                }
            });
        }

    }
}
