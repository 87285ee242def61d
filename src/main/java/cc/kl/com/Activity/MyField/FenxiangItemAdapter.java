/*
 * Shows one shared post and its replies in a RecyclerView: position 0 is the post itself and each
 * later position is one reply from the post's reply list. The owning FenxiangActivity supplies the
 * post through onDateChange, and the adapter keeps it in mDatas, whose reply list is also replaced
 * whenever replies are reloaded from the server. Buttons in the post row carry an ActionTag. A
 * single shared listener reads that tag's 按钮 code and then likes the post, opens the activity's
 * comment input, or deletes the post. Each network action sends the stored user ID and auth code.
 * When it finishes it either reloads the replies through 获取评论 or asks the activity to refresh.
 */
package cc.kl.com.Activity.MyField;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.yuanquan.Daoguofujinderen;
import cc.kl.com.Activity.yuanquan.Xianshiweizhi;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;

/**
 * The item count is the number of replies plus one. That extra position holds the post header, so
 * reply i is shown at position i + 1.
 */
public class FenxiangItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Holds the post and its reply list. getItemCount returns 0 while this is null or its reply
     * list is null, so even the header row is hidden until replies exist.
     */
    private YuanQuanInfo mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Typed as FenxiangActivity rather than a plain Context because the adapter calls its
     * setSender, 准备评论 and refresh methods and writes into its 留言悄悄话输入框 field.
     */
    private FenxiangActivity context;
    private boolean isSelf=false;
    public FenxiangItemAdapter(FenxiangActivity context, RecyclerView recyclerView){
        mRecyclerView=recyclerView;
        this.context=context;
        // Starts with an empty placeholder post so the network callbacks and getItemCount have an
        // object to read before onDateChange supplies real data.
        mDatas=new YuanQuanInfo(1,1);
        mDatas.setEntity(new ArrayList<>());
        // Registers this adapter with the activity straight away. The comment and long-click paths
        // call setSender again right before opening the input.
        context.setSender(this);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is returned by getItemViewType only for position 0, so exactly one header row
        // is inflated per bind cycle. Every other position uses the reply layout.
        if(viewType==0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_yuanquan_locitem_head, parent, false));
        }else
        {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
        }
    }
    /**
     * Shared by the head photo of both row types. It forwards whatever object onBindViewHolder
     * stored under R.id.head_tag: a getType result for users, or a Hymodel for staff replies.
     */
    private View.OnClickListener PhotoOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag(R.id.head_tag));
        }
    };
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 binds the post itself. Any other position binds the reply at index position -
        // 1.
        if(position==0)
        {
            // The whole header bind is wrapped in one try. An exception part way through, such as
            // a null publisher, is only printed, and the remaining header views keep whatever they
            // showed before.
            try {
                final MyViewHolder1 holder1 = (MyViewHolder1) holder;
                // The post's owner sees the shanchu control in place of dianzan, so owners cannot
                // like their own post from this row.
                if (mDatas.getPubUser().getUserID().equals(UserInfor.getUserID(context))) {
                    holder1.dianzan.setVisibility(View.GONE);
                    holder1.shanchu.setVisibility(View.VISIBLE);
                } else {
                    holder1.dianzan.setVisibility(View.VISIBLE);
                    holder1.shanchu.setVisibility(View.GONE);
                }
                if (mDatas.getMsgText().length()>0) {
                    holder1.info2.setVisibility(View.VISIBLE);
                }
                // PhotoOnClick reads this tag when the avatar is tapped, so it must be set on
                // every bind of a recycled holder.
                holder1.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(mDatas.getPubUser().getUserID(),mDatas.getPubUser().getShowSt()));
                // The avatar is hidden while the image loads and shown only on completion. A
                // failed or cancelled load leaves it hidden.
                ImageOptions.showImage(mDatas.getPubUser().getHeadPic(), holder1.headPhoto, ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        view.setVisibility(View.GONE);
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                // With a location, the plain Photo is hidden and the location block (name, scene
                // picture, map) is shown. Without one, only the plain photo, if any, is used.
                if (mDatas.getLoc() != null) {
                    holder1.Photo.setVisibility(View.GONE);
                    holder1.loc_ll.setVisibility(View.VISIBLE);
                    holder1.locTv.setVisibility(View.VISIBLE);
                    holder1.loc_name_tv.setVisibility(View.VISIBLE);
                    holder1.loc_name_tv.setText("#" + mDatas.getLoc().getLocName() + "#");
                    // Names of 25 or more characters push loc_ll below the name text. For example,
                    // a 30-character name moves the block down, while a 10-character name keeps
                    // the layout's default position.
                    if (mDatas.getLoc().getLocName().length() >= 25) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder1.loc_ll.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.loc_name_tv);
                    }
                    // Replaces the empty listener set in the holder constructor. It passes the
                    // name and coordinates under the keys "Loc", "Lat" and "Lng".
                    holder1.loc_name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Daoguofujinderen.class);
                            intent.putExtra("Loc", mDatas.getLoc().getLocName());
                            intent.putExtra("Lat", mDatas.getLoc().getLat());
                            intent.putExtra("Lng", mDatas.getLoc().getLng());
                            context.startActivity(intent);
                        }
                    });
                    // With a picture, the small version goes into loc_qujing first. The map is
                    // only requested from that load's success callback, because the map's width is
                    // the space loc_map_ll has left after the picture's width.
                    if (mDatas.getPic() != null) {
                        holder1.loc_qujing.setVisibility(View.VISIBLE);
                        holder1.loc_map.setVisibility(View.VISIBLE);
                        // Read by the loc_qujing click listener to open the large version.
                        holder1.qujingPath = mDatas.getPic().getBigPic();
                        // The scene thumbnail skips the memory cache but keeps the decoded
                        // resource on disk.
                        RequestOptions requestOptions = new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .fitCenter();
                        Glide.with(context)
                                .load(mDatas.getPic().getSmallPic())
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide apply its normal failure
                                        // handling. No map is requested in this case, so loc_map
                                        // stays visible but receives no new image.
                                        return false;
                                    }
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The static map fills the space left beside the scene picture
                                        RequestOptions requestOptions = new RequestOptions()
                                                .override(holder1.loc_map_ll.getWidth()-resource.getIntrinsicWidth(), holder1.loc_map_ll.getHeight())
                                                .skipMemoryCache(false)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .centerCrop();
                                        // The size parameter is half the pixel size used in
                                        // override. For example, a 600x300 loc_map_ll with a
                                        // 200-pixel-wide picture gives override 400x300 and
                                        // size=200*150. Both the marker and the centre use
                                        // longitude first, then latitude.
                                        Glide.with(context)
                                                .load("https://restapi.amap.com/v3/staticmap?markers=-1,http://app.example/images/loc.png,0:" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&location=" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&zoom=15&size=" + (holder1.loc_map_ll.getWidth()-resource.getIntrinsicWidth())/2 + "*" + holder1.loc_map_ll.getHeight()/2 + "&key=YOUR_AMAP_KEY")
                                                .apply(requestOptions)
                                                .into(holder1.loc_map);
                                        // Returns false so Glide still places the thumbnail into
                                        // loc_qujing after the map request has started.
                                        return false;
                                    }
                                })
                                .into(holder1.loc_qujing);
                    } else {
                        // Without a scene picture the map gets the whole width of loc_map_ll.
                        holder1.loc_qujing.setVisibility(View.GONE);
                        holder1.loc_map.setVisibility(View.VISIBLE);
                        // Requested on the next pre-draw, once loc_map_ll has its laid-out size; at the
                        // first bind it is still 0x0.
                        holder1.loc_map_ll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself on its first call, so each bind
                                // issues at most one map request.
                                holder1.loc_map_ll.getViewTreeObserver().removeOnPreDrawListener(this);
                                RequestOptions requestOptions = new RequestOptions()
                                        .override(holder1.loc_map_ll.getWidth(), holder1.loc_map_ll.getHeight())
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .centerCrop();
                                // The requested size is again half the container. For example,
                                // 600x300 gives size=300*150, while override asks Glide for the
                                // full 600x300 with a centre crop.
                                Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers=-1,http://app.example/images/loc.png,0:" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&location=" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() + "&zoom=15&size=" + holder1.loc_map_ll.getWidth()/2 + "*" + holder1.loc_map_ll.getHeight()/2 + "&key=YOUR_AMAP_KEY").apply(requestOptions).into(holder1.loc_map);
                                // Returning true lets the pending draw go ahead.
                                return true;
                            }
                        });
                    }
                    // Opens Xianshiweizhi using the lowercase keys "lng" and "lat". These differ
                    // from the capitalised keys that the name-click path sends to
                    // Daoguofujinderen.
                    holder1.loc_map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Xianshiweizhi.class);
                            intent.putExtra("lng", mDatas.getLoc().getLng());
                            intent.putExtra("lat", mDatas.getLoc().getLat());
                            context.startActivity(intent);
                        }
                    });
                    try {
                        // A signature of 0 or 1 characters counts as absent. A null signature
                        // throws, and the catch below gives the same result as an absent one. In
                        // the location case, the signature and the buttons are anchored below
                        // loc_ll.
                        if (mDatas.getPubUser().getQianMing().length() > 1) {
                            holder1.qianming_ll.setVisibility(View.VISIBLE);
                            holder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                            ((RelativeLayout.LayoutParams) holder1.qianming_ll.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.loc_ll);
                            ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                        } else {
                            holder1.qianming_ll.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.loc_ll);
                        }
                    } catch (Exception e) {
                        // Falls back to the no-signature layout, with the buttons placed directly
                        // below the location block.
                        e.printStackTrace();
                        holder1.qianming_ll.setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.loc_ll);
                    }
                } else {
                    // Without a location, the header is the message text, the optional Photo, the
                    // signature and the buttons.
                    holder1.loc_ll.setVisibility(View.GONE);
                    holder1.loc_name_tv.setVisibility(View.GONE);
                    if (mDatas.getPic() != null) {
                        // Read by the Photo click listener to open the full image.
                        holder1.photoPath = mDatas.getPic().getBigPic();
                        ImageOptions.showImage(mDatas.getPic().getBigPic(), holder1.Photo, ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Photo stays hidden until the image finishes loading.
                                view.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The signature layout is set only in this completion callback,
                                // anchored below Photo. A failed or cancelled load leaves the
                                // signature views and button anchoring as they were.
                                view.setVisibility(View.VISIBLE);
                                try {
                                    if (mDatas.getPubUser().getQianMing().length() > 1) {
                                        holder1.qianming_ll.setVisibility(View.VISIBLE);
                                        holder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                                        ((RelativeLayout.LayoutParams) holder1.qianming_ll.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.Photo);
                                        ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                                    } else {
                                        holder1.qianming_ll.setVisibility(View.GONE);
                                        ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.Photo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    holder1.qianming_ll.setVisibility(View.GONE);
                                    ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.Photo);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    } else {
                        // With neither a location nor a picture, the signature and buttons anchor
                        // below the message text info2.
                        holder1.Photo.setVisibility(View.GONE);
                        try {
                            if (mDatas.getPubUser().getQianMing().length() > 1) {
                                holder1.qianming_ll.setVisibility(View.VISIBLE);
                                holder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                                ((RelativeLayout.LayoutParams) holder1.qianming_ll.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.info2);
                                ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                            } else {
                                holder1.qianming_ll.setVisibility(View.GONE);
                                ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.info2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder1.qianming_ll.setVisibility(View.GONE);
                            ((RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.info2);
                        }
                    }
                }
                // Ordinary posts show the publisher's name, age, education and level separated by
                // "\r". Staff posts show store, staff name and mobile number instead.
                if (mDatas.getStaff() == null) {
                    holder1.info.setText(mDatas.getPubUser().getUserName() + "\r" + mDatas.getPubUser().getAge() + "岁\r" + mDatas.getPubUser().getEdu() + "\r" + mDatas.getPubUser().getUserLvName());
                } else {
                    holder1.info.setText(mDatas.getStaff().getStore() + "服务主管 " + mDatas.getStaff().getStaffName() + " " + mDatas.getStaff().getStaffMob());
                }
                holder1.info2.setText(mDatas.getMsgText());
                holder1.timeTv.setText(mDatas.getPubDTime());
                // The three tags carry codes 1, 2 and 3, which are the cases handled in
                // onClickListener. All three carry the post ID and the owner's ID. deleteTv shares
                // shanchu's tag, so either view triggers 删除缘圈.
                ActionTag dianzanTag = new ActionTag();
                dianzanTag.set按钮(1);
                dianzanTag.set照片ID(mDatas.getInfoShareID());
                dianzanTag.set照片主人ID(mDatas.getPubUser().getUserID());
                dianzanTag.setPosition(position);
                holder1.dianzan.setTag(dianzanTag);
                ActionTag pinglunTag = new ActionTag();
                pinglunTag.set按钮(2);
                pinglunTag.set照片ID(mDatas.getInfoShareID());
                pinglunTag.set照片主人ID(mDatas.getPubUser().getUserID());
                pinglunTag.setPosition(position);
                holder1.pinglun.setTag(pinglunTag);
                ActionTag shanchuTag = new ActionTag();
                shanchuTag.set按钮(3);
                shanchuTag.set照片ID(mDatas.getInfoShareID());
                shanchuTag.set照片主人ID(mDatas.getPubUser().getUserID());
                shanchuTag.setPosition(position);
                holder1.shanchu.setTag(shanchuTag);
                holder1.deleteTv.setTag(shanchuTag);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else
        {
            final MyViewHolder holder1 = (MyViewHolder) holder;
            // Replies occupy positions 1 to size. The last one hides its fengxi separator. For
            // example, with 3 replies the separator is hidden at position 3 and shown at positions
            // 1 and 2.
            if(position==mDatas.getInfoShareRs().size())
            {
                holder1.fengxi.setVisibility(View.GONE);
            }else
            {
                holder1.fengxi.setVisibility(View.VISIBLE);
            }
            if (mDatas.getMsgText().length() > 0) {
                holder1.info2.setVisibility(View.VISIBLE);
            }
            // The index is shifted by one because position 0 is the header.
            YuanQuanInfo dataThis = mDatas.getInfoShareRs().get(position - 1);
            // A reply with no staff record is shown as a user reply. Otherwise the staff details
            // and avatar are used.
            if (mDatas.getInfoShareRs().get(position - 1).getStaff() == null) {
                // Stored on the holder so its long-click handler knows whose reply was pressed.
                holder1.data = dataThis;
                holder1.headPhoto.setTag(R.id.head_tag,JumptoHuiyuanYuandiHelper.getType(dataThis.getPubUser().getUserID(),dataThis.getPubUser().getShowSt()));
                Glide.with(context).load(dataThis.getPubUser().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(holder1.headPhoto);
                holder1.info.setText(dataThis.getPubUser().getUserName() + "\r" + dataThis.getPubUser().getAge() + "岁\r" + dataThis.getPubUser().getEdu() + "\r" + dataThis.getPubUser().getUserLvName());
                holder1.info2.setText(dataThis.getMsgText());
                holder1.info3.setText(dataThis.getPubDTime());
            } else {
                // Staff avatars get a Hymodel carrying the staff ID with 可见 set to true.
                // PhotoOnClick then passes this to jumpTo instead of a getType result.
                JumptoHuiyuanYuandiHelper.Hymodel Hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
                Hymodel.setID(dataThis.getStaff().getStaffID());
                Hymodel.set可见(true);
                holder1.data = dataThis;
                holder1.headPhoto.setTag(R.id.head_tag, Hymodel);
                Glide.with(context).load(dataThis.getStaff().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(holder1.headPhoto);
                holder1.info.setText(dataThis.getStaff().getStore() + "服务主管 " + dataThis.getStaff().getStaffName() + " " + dataThis.getStaff().getStaffMob());
                holder1.info2.setText(dataThis.getMsgText());
                holder1.info3.setText(dataThis.getPubDTime());
            }
        }

    }
    @Override
    public int getItemCount() {
        // Returns 0 rather than 1 when the reply list is null, so the header never shows without a
        // reply list.
        if(mDatas!=null&&mDatas.getInfoShareRs()!=null) {
            return mDatas.getInfoShareRs().size() + 1;
        }else
        {
            return 0;
        }
    }
    /**
     * Swaps in the caller's object directly and redraws every row, so later reply reloads write
     * into this same object.
     */
    public void onDateChange(YuanQuanInfo data) {
        this.mDatas=data;
        notifyDataSetChanged();
    }
    /**
     * Calls remove(0) on getInfoShareRs() once for each element counted at the start, emptying it
     * from the front. No change notification is sent here.
     */
    public void removeAllData() {
        if(mDatas.getInfoShareRs()==null)
        {
            return;
        }
        int size=mDatas.getInfoShareRs().size();
        for (int i=0;i<size;i++)
        {
            mDatas.getInfoShareRs().remove(0);
        }
    }
    /**
     * Posts the text as a reply to the given post. When the server answers, the reply list is
     * reloaded so the new reply appears.
     */
    public void 缘圈评论(final Integer InfoShareID,String text) {
        GHttpLoad<Integer> httpLoad=new GHttpLoad<Integer>("/UserInfoShare/RAdd",context, Integer.class) {
            @Override
            public void postExecute(Integer req) {
                // The returned Integer is not inspected. Any answer triggers the reload.
                获取评论(InfoShareID);
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("InfoShareID", InfoShareID);
        httpLoad.addParam("CText", text);
        httpLoad.parallel();
    }
    /**
     * Deletes the post. On the server's answer the activity reloads through refresh rather than
     * this adapter changing mDatas.
     */
    public void 删除缘圈(Integer id)
    {
        GHttpLoad<Integer> httpLoad=new GHttpLoad<Integer>("/UserInfoShare/Del",context, Integer.class) {
            @Override
            public void postExecute(Integer req) {
                context.refresh();
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("InfoShareID", id);
        httpLoad.parallel();
    }
    /**
     * Uses the same reply path as 缘圈评论 with a fixed text, so a like shows up in the list as an
     * ordinary reply. The reply list is then reloaded.
     */
    public void 点赞(final Integer InfoShareID)
    {
        GHttpLoad<Integer> httpLoad=new GHttpLoad<Integer>("/UserInfoShare/RAdd",context, Integer.class) {
            @Override
            public void postExecute(Integer req) {
                获取评论(InfoShareID);
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("InfoShareID", InfoShareID);
        httpLoad.addParam("CText", "我为你点赞了！");
        httpLoad.parallel();
    }
    /**
     * Requests page 1 with a page size of 20, so after a reload only the first 20 replies are
     * listed.
     */
    public void 获取评论(Integer InfoShareID) {
        GHttpLoad<YuanQuanInfo> httpLoad=new GHttpLoad<YuanQuanInfo>("/UserInfoShare/RShow",context, YuanQuanInfo.class) {
            @Override
            public void postExecute(YuanQuanInfo req) {
                // Only the reply list is replaced. The header's post data stays as it was, and a
                // full redraw updates the reply count and rows.
                mDatas.setInfoShareRs(req.getEntity());
                notifyDataSetChanged();
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("InfoShareID", InfoShareID);
        httpLoad.addParam("PageNo", 1);
        httpLoad.addParam("PageSize", 20);
        httpLoad.addParam("ReqID", 0);
        httpLoad.parallel();
    }
    /**
     * Shared by dianzan, pinglun, shanchu and deleteTv in the header row. It relies on the
     * ActionTag stored on each of them during binding.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final ActionTag tag=(ActionTag)v.getTag();
            // A user ID of -1 means no one is signed in. The login screen opens and the action is
            // dropped.
            if(UserInfor.getUserID(context)== -1)
            {
                ActivityUtils.activityJump(context,LoginActivity.class,false,true);
                return;
            }
            // Codes 1, 2 and 3 match the tags built in onBindViewHolder. Any other code does
            // nothing.
            switch (tag.get按钮())
            {
                case 1:
                    点赞(tag.get照片ID());
                    break;
                case 2:
                    // Makes this adapter the activity's sender before opening the comment input
                    // for the post ID.
                    context.setSender(FenxiangItemAdapter.this);
                    context.准备评论(tag.get照片ID());
                    break;
                case 3:
                    删除缘圈(tag.get照片ID());
                    break;
            }
        }
    };
    /**
     * Holder for one reply row. Its text sizes, avatar size, margins and separator size are all
     * set once in the constructor from fractions passed to SetView.WindowsWidthMultiple.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;
        /**
         * Set by onBindViewHolder on each bind. It is read only by the long-click handler.
         */
        private YuanQuanInfo data;
        public MyViewHolder(View view) {
            super(view);
            infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
            headPhoto = (ImageView) view.findViewById(R.id.headPhoto);
            info = (TextView) view.findViewById(R.id.info);
            info2 = (TextView) view.findViewById(R.id.info2);
            info3 = (TextView) view.findViewById(R.id.info3);
            fengxi = view.findViewById(R.id.fengxi);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.02877698f), info3);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParams.width = SetView.WindowsWidthMultiple(context,0.13429257f);
            layoutParams.height = SetView.WindowsWidthMultiple(context,0.13429257f);
            layoutParams.setMargins(SetView.WindowsWidthMultiple(context,0.12413793f), SetView.WindowsWidthMultiple(context,0.04556355f), SetView.WindowsWidthMultiple(context,0.038369305f), SetView.WindowsWidthMultiple(context,0.040767387f));
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // The text column starts after the avatar. Its left margin is the avatar width plus
            // the avatar's left and right margins, all computed just above.
            layoutParams1.leftMargin = layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin;
            layoutParams1.topMargin = SetView.WindowsWidthMultiple(context,0.04556355f);
            layoutParams1.bottomMargin = SetView.WindowsWidthMultiple(context,0.04556355f);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) info2.getLayoutParams();
            layoutParams2.topMargin = SetView.WindowsWidthMultiple(context,0.025117505f);
            layoutParams2.bottomMargin = SetView.WindowsWidthMultiple(context,0.025117505f);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams3.width =SetView.WindowsWidthMultiple(context,0.9328537f);
            layoutParams3.height = SetView.WindowsWidthMultiple(context,0.0023980816f);
            // The separator's left margin is the avatar's left-margin fraction plus half of a
            // second fraction, each converted separately and then added.
            layoutParams3.leftMargin = SetView.WindowsWidthMultiple(context,0.12413793f) + SetView.WindowsWidthMultiple(context,0.0671463f)/2;
            layoutParams3.rightMargin = SetView.WindowsWidthMultiple(context,0.06896552f);
            ((LinearLayout.LayoutParams)(view.findViewById(R.id.father)).getLayoutParams()).width = SetView.WindowsWidthMultiple(context,0.9328537f);
            headPhoto.setOnClickListener(PhotoOnClick);
            // A long press on someone else's avatar starts a reply to the whole post (mDatas's ID,
            // not the reply's). It pre-fills "@name：" and puts the cursor at the end. Long presses
            // on the user's own replies do nothing. Returning true consumes the press.
            headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(data.getStaff()==null)
                    {
                        if(!data.getPubUser().getUserID().equals(UserInfor.getUserID(context)))
                        {
                            context.setSender(FenxiangItemAdapter.this);
                            context.准备评论(mDatas.getInfoShareID());
                            context.留言悄悄话输入框.setText("@"+data.getPubUser().getUserName()+"：");
                            context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
                        }
                    }else
                    {
                        if(!data.getStaff().getStaffID().equals(UserInfor.getUserID(context)))
                        {
                            context.setSender(FenxiangItemAdapter.this);
                            context.准备评论(mDatas.getInfoShareID());
                            context.留言悄悄话输入框.setText("@"+data.getStaff().getStaffName()+"：");
                            context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
                        }
                    }
                    return true;
                }
            });
        }
    }
    /**
     * Holder for the header row. It finds every header view once and wires the click listeners
     * whose behaviour depends on tags and paths set later in onBindViewHolder.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView headPhoto;
        private ImageView Photo;
        private TextView info;
        private TextView info2;
        private ImageView xiaohongQ;
        private TextView dianzanZi;
        private LinearLayout dianzan;
        private TextView pinglunZi;
        private LinearLayout pinglun;
        private TextView shanchuZi;
        private LinearLayout shanchu;
        private TextView timeTv;
        private TextView deleteTv;
        private View fengxi;
        private LinearLayout loc_ll;
        private LinearLayout loc_map_ll;
        private LinearLayout anniuMargin;
        private TextView locTv;
        private TextView loc_name_tv;
        private ImageView loc_qujing;
        private ImageView loc_map;
        LinearLayout qianming_ll;
        TextView tv_qianming;
        /**
         * Both paths are filled in during binding and read by the Photo and loc_qujing click
         * listeners.
         */
        private String photoPath;
        private String qujingPath;
        public MyViewHolder1(View view) {
            super(view);
            info = (TextView) view.findViewById(R.id.info);
            info2 = (TextView) view.findViewById(R.id.info2);
            headPhoto = (ImageView) view.findViewById(R.id.headPhoto);
            Photo = (ImageView) view.findViewById(R.id.Photo);
            xiaohongQ = (ImageView) view.findViewById(R.id.xiaohongQ);
            dianzanZi = (TextView) view.findViewById(R.id.dianzanZi);
            dianzan = (LinearLayout) view.findViewById(R.id.dianzan);
            pinglunZi = (TextView) view.findViewById(R.id.pinglunZi);
            pinglun = (LinearLayout) view.findViewById(R.id.pinglun);
            shanchuZi = (TextView) view.findViewById(R.id.shanchuZi);
            shanchu = (LinearLayout) view.findViewById(R.id.shanchu);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            deleteTv = (TextView) view.findViewById(R.id.deleteTv);
            fengxi = view.findViewById(R.id.fengxi);
            loc_ll = (LinearLayout) view.findViewById(R.id.loc_ll);
            loc_map_ll = (LinearLayout) view.findViewById(R.id.loc_map_ll);
            anniuMargin = (LinearLayout) view.findViewById(R.id.anniuMargin);
            locTv = (TextView) view.findViewById(R.id.locTv);
            loc_name_tv = (TextView) view.findViewById(R.id.loc_name_tv);
            loc_qujing = (ImageView) view.findViewById(R.id.loc_qujing);
            loc_map = (ImageView) view.findViewById(R.id.loc_map);
            qianming_ll = (LinearLayout) itemView.findViewById(R.id.qianming_ll);
            tv_qianming = (TextView) itemView.findViewById(R.id.tv_qianming);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.04056355f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.040767387f), info2, loc_name_tv);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035971224f),  dianzanZi, pinglunZi, timeTv, deleteTv);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context,0.25550798f);
            layoutParams.width = SetView.WindowsWidthMultiple(context,0.19328538f);
            layoutParams.setMargins(SetView.WindowsWidthMultiple(context,0.043165468f),SetView.WindowsWidthMultiple(context,0.040767387f), SetView.WindowsWidthMultiple(context,0.043165468f), 0);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) Photo.getLayoutParams();
            // Photo has a fixed width fraction and a wrapped height, so its height follows the
            // loaded image's proportions.
            layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.width = SetView.WindowsWidthMultiple(context,0.3673611f);
            Photo.setLayoutParams(layoutParams1);
            ((LinearLayout.LayoutParams) fengxi.getLayoutParams()).height = SetView.WindowsWidthMultiple(context,0.054356515f);
            deleteTv.setOnClickListener(onClickListener);
            dianzan.setOnClickListener(onClickListener);
            pinglun.setOnClickListener(onClickListener);
            shanchu.setOnClickListener(onClickListener);
            headPhoto.setOnClickListener(PhotoOnClick);

            // deleteTv is shown only when the launching intent has "mode" equal to 1. This is
            // decided once per holder, not per bind.
            if(context.getIntent().getIntExtra("mode",0)==1)
            {
                deleteTv.setVisibility(View.VISIBLE);
            }else
            {
                deleteTv.setVisibility(View.GONE);
            }
            Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage(context, photoPath);
                }
            });
            loc_qujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage(context, qujingPath);
                }
            });
            // Starts as a no-op. onBindViewHolder replaces it when the post has a location.
            loc_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
    /**
     * Carries the button code, the post ID, the owner ID and the adapter position for one header
     * button. onClickListener reads only the code and the post ID.
     */
    private class ActionTag {
        private int 按钮;
        private Integer 照片ID;
        private Integer 照片主人ID;
        private Integer position;
        public Integer getPosition() {
            return position;
        }
        public void setPosition(Integer position) {
            this.position = position;
        }
        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int buttonType) {
            this.按钮 = buttonType;
        }

        public Integer get照片ID() {
            return 照片ID;
        }

        public void set照片ID(Integer photoID) {
            this.照片ID = photoID;
        }

        public Integer get照片主人ID() {
            return 照片主人ID;
        }

        public void set照片主人ID(Integer masterID) {
            this.照片主人ID = masterID;
        }
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0)
        {
            return 0;
        }else
        {
            return 1;
        }
    }
}
