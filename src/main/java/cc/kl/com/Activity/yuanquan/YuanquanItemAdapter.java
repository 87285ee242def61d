/*
 * Shows a single moment and its replies in one list. Position 0 is a header built from mDatas: the
 * author or staff line, the text, either a photo or a location block with a static map, an
 * optional signature, and like, reply and delete buttons. Every later position is one entry of
 * mDatas.getMomentRs(). The parent YuanQuanAdapter supplies the data, its own adapter and the item
 * position through onDateChange, and 删除缘圈 later uses them. The like and reply actions post through
 * GHttpLoad and then call 获取评论, which replaces the reply list and refreshes the whole adapter.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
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

public class YuanquanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The hosting Yuanquan activity. It serves as the Context for inflating and sizing, and it is
     * also called directly for setSender, 准备评论 and its 留言悄悄话输入框 field.
     */
    private Yuanquan context;
    private RecyclerView mRecyclerView;    //RecyclerView实例
    private boolean isSelf=false;
    /**
     * The moment being shown. The header reads its own fields, reply rows read its getMomentRs()
     * list, and onDateChange swaps the reference rather than copying it.
     */
    private YuanQuanInfo mDatas;
    /**
     * This moment's position in the parent adapter, set by onDateChange and passed back to
     * adapter.onOneDateChange after a delete succeeds.
     */
    private int fposition=0;
    /**
     * Parent adapter, null until onDateChange runs. The 删除缘圈 callback dereferences it, so
     * onDateChange must have been called before a delete result comes back.
     */
    YuanQuanAdapter adapter=null;

    /**
     * Starts with an empty placeholder YuanQuanInfo so mDatas is not null before the first
     * onDateChange, then registers this adapter with the activity through setSender.
     */
    public YuanquanItemAdapter(Yuanquan context, RecyclerView mRecyclerView){
        this.mRecyclerView=mRecyclerView;
        this.context=context;
        mDatas=new YuanQuanInfo(1,1);
        mDatas.setEntity(new ArrayList<YuanQuanInfo>());
        context.setSender(this);
    }
    /**
     * viewType 0, which getItemViewType gives only to position 0, inflates the header layout; any
     * other type inflates the reply row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType==0){
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_yuanquan_locitem_head,viewGroup,false));
        }else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun,viewGroup,false));
        }
    }
    /**
     * Reply row. data holds the reply bound most recently, and the long-click handler reads it to
     * decide who is being answered.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;
        private YuanQuanInfo data;
        public MyViewHolder(View itemView) {
            super(itemView);
            infoLayout=itemView.findViewById(R.id.infoLayout);
            headPhoto=itemView.findViewById(R.id.headPhoto);
            info=itemView.findViewById(R.id.info);
            info2=itemView.findViewById(R.id.info2);
            info3=itemView.findViewById(R.id.info3);
            fengxi=itemView.findViewById(R.id.fengxi);

            // Text sizes come from SetView.WindowsWidthMultiple with fixed fractions, so type
            // scales with the window width; they are set once when the holder is created and
            // reused on every rebind.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.038369305f),info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035971224f),info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.02877698f),info3);

            // Width and height use the same fraction, so the avatar is square; its margins are
            // also derived from the window width.
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParams.width= SetView.WindowsWidthMultiple(context,0.13429257f);
            layoutParams.height=SetView.WindowsWidthMultiple(context,0.13429257f);
            layoutParams.setMargins(
                    SetView.WindowsWidthMultiple(context,0.12413793f),
                    SetView.WindowsWidthMultiple(context,0.045563550f),
                    SetView.WindowsWidthMultiple(context,0.038369305f),
                    SetView.WindowsWidthMultiple(context,0.040767387f));


            FrameLayout.LayoutParams layoutParams5=(FrameLayout.LayoutParams)infoLayout.getLayoutParams();
            // The text column starts right after the avatar: its left margin is the avatar width
            // plus the avatar's left and right margins, i.e. W(0.134)+W(0.124)+W(0.038) with W
            // being WindowsWidthMultiple.
            layoutParams5.leftMargin=layoutParams.width+layoutParams.leftMargin+layoutParams.rightMargin;
            layoutParams5.topMargin=SetView.WindowsWidthMultiple(context,0.045563550f);
            layoutParams5.bottomMargin=SetView.WindowsWidthMultiple(context,0.045563550f);

            LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams)info2.getLayoutParams();
            layoutParams2.topMargin=SetView.WindowsWidthMultiple(context,0.025117505f);
            layoutParams2.bottomMargin=SetView.WindowsWidthMultiple(context,0.025117505f);
            LinearLayout.LayoutParams layoutParams3=(LinearLayout.LayoutParams)fengxi.getLayoutParams();
            layoutParams3.width=SetView.WindowsWidthMultiple(context,0.9328537f);
            layoutParams3.height=SetView.WindowsWidthMultiple(context,0.0023980816f);
            // The divider's left margin is W(0.124) plus half of W(0.067), so it starts a little
            // right of the avatar's left margin.
            layoutParams3.leftMargin=SetView.WindowsWidthMultiple(context,0.12413793f)+
                    SetView.WindowsWidthMultiple(context,0.067146290f)/2;
            layoutParams3.rightMargin=SetView.WindowsWidthMultiple(context,0.068965520f);

            LinearLayout.LayoutParams layoutParams4=(LinearLayout.LayoutParams)itemView.findViewById(R.id.father).getLayoutParams();
            layoutParams4.width=SetView.WindowsWidthMultiple(context,0.9328537f);

            // The click target comes from the head_tag value that onBindViewHolder stores on
            // headPhoto, so the listener itself is shared by all rows.
            headPhoto.setOnClickListener(PhotoOnClick);
            // A long press on a reply's avatar starts an @-mention reply to the moment, unless
            // that reply's author is the current user. The author is the pubUser when getStaff()
            // is null, and the staff member otherwise.
            headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // When the reply has no staff, the user ID is compared with the logged-in ID;
                    // otherwise the staff ID is compared with it.
                    if (data.getStaff()==null){
                        if (!data.getPubUser().getUserID().equals(UserInfor.getUserID(context))){
                            //在此屏蔽自己的评论
                            context.setSender(YuanquanItemAdapter.this);
                            // The moment's ID is passed, not the reply's, so the answer is posted
                            // to the same moment with the mention only in the text.
                            context.准备评论(mDatas.getMomentID());
                            context.留言悄悄话输入框.setText("@"+data.getPubUser().getUserName()+"：");
                            // Moving the cursor to the end lets typing continue right after the
                            // "@name：" prefix.
                            context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
                        }
                    }else {
                        if (!data.getStaff().getStaffID().equals(UserInfor.getUserID(context))){
                            //在此屏蔽自己的评论
                            context.setSender(YuanquanItemAdapter.this);
                            context.准备评论(mDatas.getMomentID());
                            context.留言悄悄话输入框.setText("@"+data.getStaff().getStaffName()+"：");
                            context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
                        }
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }
    /**
     * Header row. photoPath and qujingPath are filled during bind and read by the click listeners,
     * so a tap always shows the image of the moment currently bound.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder{
        private TextView info;
        private TextView info2;
        private ImageView headPhoto;
        private ImageView Photo;
        private LinearLayout dianzan;
        private LinearLayout pinglun;
        private LinearLayout shanchu;
        private TextView dianzanZi;
        private TextView pinglunZi;
        private TextView shanchuZi;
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
        private String photoPath;
        private String qujingPath;
        LinearLayout qianming_ll;
        TextView tv_qianming;
        public MyViewHolder1(final View itemView) {
            super(itemView);
            info=itemView.findViewById(R.id.info);
            info2=itemView.findViewById(R.id.info2);
            headPhoto=itemView.findViewById(R.id.headPhoto);
            Photo=itemView.findViewById(R.id.Photo);
            dianzanZi=itemView.findViewById(R.id.dianzanZi);
            dianzan=itemView.findViewById(R.id.dianzan);
            pinglunZi=itemView.findViewById(R.id.pinglunZi);
            pinglun=itemView.findViewById(R.id.pinglun);
            shanchuZi=itemView.findViewById(R.id.shanchuZi);
            shanchu=itemView.findViewById(R.id.shanchu);
            timeTv=itemView.findViewById(R.id.timeTv);
            deleteTv=itemView.findViewById(R.id.deleteTv);
            fengxi=itemView.findViewById(R.id.fengxi);
            loc_ll=itemView.findViewById(R.id.loc_ll);
            loc_map_ll=itemView.findViewById(R.id.loc_map_ll);
            anniuMargin=itemView.findViewById(R.id.anniuMargin);
            locTv=itemView.findViewById(R.id.locTv);
            loc_name_tv=itemView.findViewById(R.id.loc_name_tv);
            loc_qujing = itemView.findViewById(R.id.loc_qujing);
            loc_map = itemView.findViewById(R.id.loc_map);
            qianming_ll=itemView.findViewById(R.id.qianming_ll);
            tv_qianming=itemView.findViewById(R.id.tv_qianming);


            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.040563550f),info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.040767387f),info2,loc_name_tv);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.035971224f),dianzanZi,pinglunZi,timeTv,deleteTv);

            // The header avatar is a portrait rectangle, with height W(0.2555) and width
            // W(0.1933), and no bottom margin.
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParams.height =SetView.WindowsWidthMultiple(context,0.25550798f);
            layoutParams.width= SetView.WindowsWidthMultiple(context,0.19328538f);
            layoutParams.setMargins(
                    SetView.WindowsWidthMultiple(context,0.043165468f),
                    SetView.WindowsWidthMultiple(context,0.040767387f),
                    SetView.WindowsWidthMultiple(context,0.043165468f),
                    0);

            // Only the width is fixed; height is WRAP_CONTENT, so the photo keeps the loaded
            // image's aspect ratio.
            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)Photo.getLayoutParams();
            layoutParams1.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.width= SetView.WindowsWidthMultiple(context,0.3673611f);
            Photo.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams)fengxi.getLayoutParams();
            layoutParams2.height=SetView.WindowsWidthMultiple(context,0.054356515f);

            // The four action views share one listener that dispatches on the 按钮信息 tag set in
            // onBindViewHolder.
            deleteTv.setOnClickListener(onClickListener);
            dianzan.setOnClickListener(onClickListener);
            pinglun.setOnClickListener(onClickListener);
            shanchu.setOnClickListener(onClickListener);
            headPhoto.setOnClickListener(PhotoOnClick);

            // The "mode" extra of the activity's intent is read once per holder: 1 shows deleteTv,
            // and any other value or a missing extra (default 0) hides it.
            int mode=context.getIntent().getIntExtra("mode",0);
            if (mode==1){
                deleteTv.setVisibility(View.VISIBLE);
            }else {
                deleteTv.setVisibility(View.GONE);
            }

            // photoPath is read at tap time, not when the listener is created, so it picks up the
            // value from the latest bind.
            Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage(context,photoPath);
                }
            });

            loc_qujing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageShowHelper.showBigImage(context, qujingPath);
                }
            });

            loc_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


    }

    /**
     * Position 0 binds the header from mDatas; position i ≥ 1 binds reply i-1 of getMomentRs().
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (i==0){
            // The whole header bind sits in one try block. An exception, for example from a null
            // pubUser, is printed and leaves the header partly bound instead of crashing the list.
            try {
                final MyViewHolder1 myViewHolder1 = (MyViewHolder1) viewHolder;
                // On the viewer's own moment the like button is replaced by delete; for others'
                // moments it is the reverse.
                if( mDatas.getPubUser().getUserID().equals( UserInfor.getUserID(context) ) ){
                    myViewHolder1.dianzan.setVisibility(View.GONE);
                    myViewHolder1.shanchu.setVisibility(View.VISIBLE);
                }else{
                    myViewHolder1.dianzan.setVisibility(View.VISIBLE);
                    myViewHolder1.shanchu.setVisibility(View.GONE);
                }
                // info2 is only ever set VISIBLE here, when the moment text is non-empty.
                if (mDatas.getMsgText().length()>0){
                    myViewHolder1.info2.setVisibility(View.VISIBLE);
                }//缘圈评论头像跳转
                // Stores the jump target for PhotoOnClick, computed from the author's ID and
                // getShowSt() value.
                myViewHolder1.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(mDatas.getPubUser().getUserID(), mDatas.getPubUser().getShowSt()));
                // The avatar is hidden while it loads and shown on completion. After a failure or
                // cancel it stays hidden.
                ImageOptions.showImage(mDatas.getPubUser().getHeadPic(), myViewHolder1.headPhoto, ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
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
                // A moment with a location hides Photo and shows the location block. Otherwise the
                // photo-or-text layout in the else branch is used.
                if (mDatas.getLoc() != null) {
                    myViewHolder1.Photo.setVisibility(View.GONE);
                    myViewHolder1.loc_ll.setVisibility(View.VISIBLE);
                    myViewHolder1.locTv.setVisibility(View.VISIBLE);
                    myViewHolder1.loc_name_tv.setVisibility(View.VISIBLE);
                    myViewHolder1.loc_name_tv.setText("#" + mDatas.getLoc().getLocName() + "#");
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) myViewHolder1.loc_ll.getLayoutParams();
                    // Stacks the location block under the #name# label in the RelativeLayout.
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.loc_name_tv);

                    // Tapping the location name opens Daoguofujinderen with the extras "Loc",
                    // "Lat" and "Lng". The keys are capitalised here, while the map tap below uses
                    // lowercase "lng" and "lat".
                    myViewHolder1.loc_name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, Daoguofujinderen.class);
                            intent.putExtra("Loc", mDatas.getLoc().getLocName());
                            intent.putExtra("Lat", mDatas.getLoc().getLat());
                            intent.putExtra("Lng", mDatas.getLoc().getLng());
                            context.startActivity(intent);
                        }
                    });
                    //显示 区景 图
                    if(mDatas.getPic()!=null){
                        // With a scenery picture, the small image and the map share loc_map_ll
                        // side by side. The map's width depends on the loaded image, so the map
                        // request is started from onResourceReady.
                        myViewHolder1.loc_qujing.setVisibility(View.VISIBLE);
                        myViewHolder1.loc_map.setVisibility(View.VISIBLE);
                        // The big picture path is kept for the enlarge-on-tap listener, while the
                        // small one is what gets displayed.
                        myViewHolder1.qujingPath = mDatas.getPic().getBigPic();
                        // Skips the memory cache and keeps only the transformed resource on disk,
                        // with fitCenter so the whole scenery image fits.
                        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).fitCenter();
                        Glide.with(context).load(mDatas.getPic().getSmallPic()).apply(requestOptions).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure as usual; in that
                                // case no map request is made for this bind.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The map gets the container width minus the scenery image's
                                // intrinsic width. For example, a 900px container and a 300px
                                // image leave 600px, with the container's full height.
                                int srcWidth = resource.getIntrinsicWidth();

                                int width=myViewHolder1.loc_map_ll.getWidth()-srcWidth;
                                int height=myViewHolder1.loc_map_ll.getHeight();

                                //显示位置图
                                final RequestOptions requestOptions = new RequestOptions().override(width, height).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.mipmap.arrow_white);
                                try {
                                    // Marker and centre are both set to lng,lat at zoom 15. The
                                    // URL asks for half the target size, e.g. 300*h/2 for a 600×h
                                    // slot, and override plus centerCrop then scale it into the
                                    // full width×height.
                                    Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers=-1," +
                                            "http://www.app-host.example/images/loc.png,0:" +mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() +
                                            "&location=" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() +
                                            "&zoom=15&size=" + width/2+ "*" + height/2 +
                                            "&key=YOUR_AMAP_KEY").apply(requestOptions).into(myViewHolder1.loc_map);
                                } catch (Exception e) {
                                    // A failure building or starting the map request is only
                                    // printed; the scenery image still shows.
                                    e.printStackTrace();
                                }
                                // Returning false lets Glide go on to put the drawable into
                                // loc_qujing.
                                return false;
                            }
                        }).into(myViewHolder1.loc_qujing);
                    }
                    else{
                        //显示位置图
                        myViewHolder1.loc_qujing.setVisibility(View.GONE);
                        // Without a scenery picture the map fills loc_map_ll. Its size is unknown
                        // until layout, so the request waits for a pre-draw callback, by which
                        // time the container has been measured.
                        myViewHolder1.loc_map.setVisibility(View.VISIBLE);
                        // A one-element array is used because the anonymous listener can only
                        // capture effectively final locals, yet it still needs a flag it can
                        // change.
                        final boolean[] first = {true};
                        myViewHolder1.loc_map_ll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // In onPreDraw the container has been measured, so these sizes are
                                // the real slot the map must fill.
                                int height = myViewHolder1.loc_map_ll.getMeasuredHeight();
                                int width = myViewHolder1.loc_map_ll.getMeasuredWidth();

                                // The pre-draw listener removes itself after its first run.
                                // This flag limits it to a single map load.
                                if(first[0]) {
                                    final RequestOptions requestOptions = new RequestOptions().override(width, height).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.mipmap.arrow_white);
                                    try {
                                        Glide.with(context).load("https://restapi.amap.com/v3/staticmap?markers=-1," +
                                                "http://www.app-host.example/images/loc.png,0:" +mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() +
                                                "&location=" + mDatas.getLoc().getLng() + "," + mDatas.getLoc().getLat() +
                                                "&zoom=15&size=" + width/2+ "*" + height/2 +
                                                "&key=YOUR_AMAP_KEY").apply(requestOptions).into(myViewHolder1.loc_map);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                first[0] = false;
                                // The listener removes itself after one run. Returning true lets
                                // the pending frame draw normally.
                                myViewHolder1.loc_map_ll.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
                    }

                    // Tapping the map opens Xianshiweizhi with the coordinates under the lowercase
                    // keys "lng" and "lat".
                    myViewHolder1.loc_map.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Xianshiweizhi.class);
                            intent.putExtra("lng", mDatas.getLoc().getLng());
                            intent.putExtra("lat", mDatas.getLoc().getLat());
                            context.startActivity(intent);
                        }
                    });

                    // A signature is shown only when it is longer than one character. It sits
                    // below the location block and the button row below it; otherwise the button
                    // row attaches straight to loc_ll.
                    try {
                        if (mDatas.getPubUser().getQianMing().length()>1){
                            myViewHolder1.qianming_ll.setVisibility(View.VISIBLE);
                            myViewHolder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) myViewHolder1.qianming_ll.getLayoutParams();
                            layoutParams1.addRule(RelativeLayout.BELOW, R.id.loc_ll);
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) myViewHolder1.anniuMargin.getLayoutParams();
                            layoutParams2.addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                        }else {
                            myViewHolder1.qianming_ll.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) myViewHolder1.anniuMargin.getLayoutParams();
                            layoutParams2.addRule(RelativeLayout.BELOW, R.id.loc_ll);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        myViewHolder1.qianming_ll.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) myViewHolder1.anniuMargin.getLayoutParams();
                        layoutParams2.addRule(RelativeLayout.BELOW, R.id.loc_ll);
                    }

                } else {
                    // Without a location, the location views are hidden and the layout depends on
                    // whether a picture exists.
                    myViewHolder1.loc_ll.setVisibility(View.GONE);
                    myViewHolder1.loc_name_tv.setVisibility(View.GONE);

                    if(mDatas.getPic()!=null){
                        // The full-size picture is both displayed and kept for the enlarge-on-tap
                        // listener.
                        myViewHolder1.photoPath = mDatas.getPic().getBigPic();
                        // The photo is hidden until it finishes loading. The signature and button
                        // row are placed under Photo only in onLoadingComplete, so a failed or
                        // cancelled load skips that placement for this bind.
                        ImageOptions.showImage(mDatas.getPic().getBigPic(),myViewHolder1.Photo,ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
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
                                try {
                                    // Same rule as the location branch, a signature longer than
                                    // one character, but anchored below Photo.
                                    if (mDatas.getPubUser().getQianMing().length()>1){
                                        myViewHolder1.qianming_ll.setVisibility(View.VISIBLE);
                                        myViewHolder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                                        RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)myViewHolder1.qianming_ll.getLayoutParams();
                                        layoutParams1.addRule(RelativeLayout.BELOW,R.id.Photo);
                                        RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)myViewHolder1.anniuMargin.getLayoutParams();
                                        layoutParams2.addRule(RelativeLayout.BELOW,R.id.qianming_ll);
                                    }else {
                                        myViewHolder1.qianming_ll.setVisibility(View.GONE);
                                        RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)myViewHolder1.anniuMargin.getLayoutParams();
                                        layoutParams2.addRule(RelativeLayout.BELOW,R.id.Photo);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    myViewHolder1.qianming_ll.setVisibility(View.GONE);
                                    RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)myViewHolder1.anniuMargin.getLayoutParams();
                                    layoutParams2.addRule(RelativeLayout.BELOW,R.id.Photo);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }else {
                        // Text-only moment: the signature and button row anchor below info2.
                        myViewHolder1.Photo.setVisibility(View.GONE);
                        try {
                            if (mDatas.getPubUser().getQianMing().length()>1){
                                myViewHolder1.qianming_ll.setVisibility(View.VISIBLE);
                                myViewHolder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                                RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)myViewHolder1.qianming_ll.getLayoutParams();
                                layoutParams1.addRule(RelativeLayout.BELOW,R.id.info2);
                                RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)myViewHolder1.anniuMargin.getLayoutParams();
                                layoutParams2.addRule(RelativeLayout.BELOW,R.id.qianming_ll);
                            }else {
                                myViewHolder1.qianming_ll.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)myViewHolder1.anniuMargin.getLayoutParams();
                                layoutParams2.addRule(RelativeLayout.BELOW,R.id.info2);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            myViewHolder1.qianming_ll.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams)myViewHolder1.anniuMargin.getLayoutParams();
                            layoutParams2.addRule(RelativeLayout.BELOW,R.id.info2);
                        }
                    }
                }

                // Without staff, the header line joins the user's name, age with "岁", education
                // and level name using "\r". A staff author shows the store, "服务主管 ", the staff
                // name and the mobile number.
                if (mDatas.getStaff() == null) {
                    myViewHolder1.info.setText(mDatas.getPubUser().getUserName() + "\r" + mDatas.getPubUser().getAge() + "岁\r" + mDatas.getPubUser().getEdu() + "\r" + mDatas.getPubUser().getUserLvName());
                } else {
                    myViewHolder1.info.setText(mDatas.getStaff().getStore() + "服务主管 " + mDatas.getStaff().getStaffName() + " " + mDatas.getStaff().getStaffMob());
                }
                myViewHolder1.info2.setText(mDatas.getMsgText());
                myViewHolder1.timeTv.setText(mDatas.getPubDTime());
                // Each action button gets its own tag with code 1, 2 or 3; these are the values
                // onClickListener switches on. All three tags carry the same moment ID, owner ID
                // and position.
                按钮信息 dianzanTag = new 按钮信息();
                dianzanTag.set按钮(1);
                dianzanTag.set照片ID(mDatas.getMomentID());
                dianzanTag.set照片主人ID(mDatas.getPubUser().getUserID());
                dianzanTag.setPosition(i);
                myViewHolder1.dianzan.setTag(dianzanTag);

                按钮信息 pinglunTag = new 按钮信息();
                pinglunTag.set按钮(2);
                pinglunTag.set照片ID(mDatas.getMomentID());
                pinglunTag.set照片主人ID(mDatas.getPubUser().getUserID());
                pinglunTag.setPosition(i);
                myViewHolder1.pinglun.setTag(pinglunTag);

                按钮信息 shanchuTag = new 按钮信息();
                shanchuTag.set按钮(3);
                shanchuTag.set照片ID(mDatas.getMomentID());
                shanchuTag.set照片主人ID(mDatas.getPubUser().getUserID());
                shanchuTag.setPosition(i);
                myViewHolder1.shanchu.setTag(shanchuTag);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Reply rows: with n replies the list has items 0..n, so reply k is at position k+1.
            MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
            // The divider is hidden on the last item (i == n), so nothing is drawn under the final
            // reply.
            if (i == mDatas.getMomentRs().size()) {
                myViewHolder.fengxi.setVisibility(View.GONE);
            } else {
                myViewHolder.fengxi.setVisibility(View.VISIBLE);
            }
            // The check uses the moment's own text length, not the reply's.
            if (mDatas.getMsgText().length()>0){
                myViewHolder.info2.setVisibility(View.VISIBLE);
            }
            // i-1 skips the header at position 0.
            final YuanQuanInfo xiaoXiInfo = mDatas.getMomentRs().get(i - 1);

            //回复内容
            if (mDatas.getMomentRs().get(i - 1).getStaff() == null) {
                // data is kept on the holder so the long-click handler can tell whose reply it is.
                myViewHolder.data = xiaoXiInfo;
                myViewHolder.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(xiaoXiInfo.getPubUser().getUserID(), xiaoXiInfo.getPubUser().getShowSt()));
                Glide.with(context).load(xiaoXiInfo.getPubUser().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(myViewHolder.headPhoto);
                myViewHolder.info.setText(xiaoXiInfo.getPubUser().getUserName() + "\r" + xiaoXiInfo.getPubUser().getAge() + "岁\r" + xiaoXiInfo.getPubUser().getEdu() + "\r" + xiaoXiInfo.getPubUser().getUserLvName());
                myViewHolder.info2.setText(xiaoXiInfo.getMsgText());
                myViewHolder.info3.setText(xiaoXiInfo.getPubDTime());
            } else {
                // For a staff reply, the avatar's jump target is a Hymodel built from the staff ID
                // with 可见 set to true, instead of the getType result used for users.
                JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
                hymodel.setID(xiaoXiInfo.getStaff().getStaffID());
                hymodel.set可见(true);
                myViewHolder.data = xiaoXiInfo;
                myViewHolder.headPhoto.setTag(R.id.head_tag, hymodel);
                Glide.with(context).load(xiaoXiInfo.getStaff().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(myViewHolder.headPhoto);
                myViewHolder.info.setText(xiaoXiInfo.getStaff().getStore() + "服务主管 " + xiaoXiInfo.getStaff().getStaffName() + " " + xiaoXiInfo.getStaff().getStaffMob());
                myViewHolder.info2.setText(xiaoXiInfo.getMsgText());
                myViewHolder.info3.setText(xiaoXiInfo.getPubDTime());
            }
        }

    }
    /**
     * 点击监听
     */
    private View.OnClickListener PhotoOnClick=new View.OnClickListener() {
        // The target is read from the view's head_tag, so the same listener serves both header and
        // reply avatars and follows whatever the last bind stored.
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
        }
    };

    /**
     * Decodes the 按钮信息 tag. A user ID of -1 from UserInfor sends the user to LoginActivity;
     * otherwise the switch picks like (1), reply (2) or delete (3).
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            按钮信息 tag = (按钮信息) v.getTag();
            if (UserInfor.getUserID(context)!=-1) {
                switch (tag.get按钮()) {
                    case 1:
                        点赞(tag.get照片ID());
                        break;
                    // Registers this adapter with the activity again before 准备评论, since the
                    // long-click path and the constructor also call setSender.
                    case 2:
                        context.setSender(YuanquanItemAdapter.this);
                        context.准备评论(tag.get照片ID());
                        break;
                    case 3:
                        删除缘圈(tag.get照片ID());
                        break;
                }
            }else {
                ActivityUtils.activityJump(context, LoginActivity.class,false,true);
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type; every other position is a reply.
        if (position==0){
            return 0;
        }else {
            return 1;
        }
    }
    @Override
    public int getItemCount() {
        // One header item plus one per reply. If the reply list is null, the count is 0 and even
        // the header is not shown.
        if (mDatas!=null && mDatas.getMomentRs()!=null){
            return mDatas.getMomentRs().size()+1;
        }
        return 0;
    }
    /**
     * Replaces the shown moment with the object passed in (same reference, not a copy). It also
     * records the parent adapter and position for later deletes, then rebinds everything.
     */
    public void onDateChange(YuanQuanInfo data,int position,YuanQuanAdapter adapter){
        this.adapter=adapter;
        this.fposition=position;
        mDatas = data;
        notifyDataSetChanged();
    }

    //删除所有数据
    public void removeAllData(){
        // Empties the reply list in place by removing index 0 size times. It does not notify the
        // adapter, so the caller has to refresh the view.
        if (mDatas.getMomentRs()==null){
            return;
        }
        int size=mDatas.getMomentRs().size();
        for (int i = 0; i < size; i++) {
            mDatas.getMomentRs().remove(0);
        }
    }
    /**
     * Posts the reply text for the given moment. On success it reloads the reply list through
     * 获取评论, so the new reply appears after a full refresh.
     */
    public void 缘圈评论(final Integer UMomentID, String CText) {
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/UserMoment/RAdd", context, Integer.class) {
            @Override
            public void postExecute(Integer result) {
                //缳圈评论
                获取评论(UMomentID);
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(context));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        gHttpLoad.addParam("UMomentID", UMomentID);
        gHttpLoad.addParam("CText", CText);
        gHttpLoad.parallel();
    }



    /**
     * 删除缘圈
     */
    public void 删除缘圈(Integer integer){
        // Deletes the moment on the server. On success it tells the parent adapter about position
        // fposition and shows a one-line confirmation dialog.
        GHttpLoad<Integer> gHttpLoad=new GHttpLoad<Integer>("/UserMoment/Del",context,Integer.class) {
            @Override
            public void postExecute(Integer result) {
                adapter.onOneDateChange(fposition);
                DialogHelper.oneLineDialog(context,"\n报告主人：删除成功了 ！");
            }
        };
        gHttpLoad.addParam("UserID",UserInfor.getUserID(context));
        gHttpLoad.addParam("AuthCode",UserInfor.getAuthCode(context));
        gHttpLoad.addParam("UMomentID",integer);
        gHttpLoad.parallel();
    }

    /**
     * Tag carried by each header action button. It holds the button code 1–3 that onClickListener
     * switches on, together with the moment ID, owner ID and row position.
     */
    private class 按钮信息 {
        private Integer position;
        private int 按钮;
        private Integer 照片ID;
        private Integer 照片主人ID;

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int 按钮) {
            this.按钮 = 按钮;
        }

        public Integer get照片ID() {
            return 照片ID;
        }

        public void set照片ID(Integer 照片ID) {
            this.照片ID = 照片ID;
        }

        public Integer get照片主人ID() {
            return 照片主人ID;
        }

        public void set照片主人ID(Integer 照片主人ID) {
            this.照片主人ID = 照片主人ID;
        }
    }


    /**
     * A like posts to the same "/UserMoment/RAdd" endpoint as a reply, with fixed text, so it
     * shows up in the reply list once 获取评论 reloads it.
     */
    public void 点赞(final Integer UMomentID) {
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/UserMoment/RAdd", context, Integer.class) {
            @Override
            public void postExecute(Integer result) {
                获取评论(UMomentID);
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(context));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        gHttpLoad.addParam("UMomentID", UMomentID);
        gHttpLoad.addParam("CText", "我为你点赞了！");
        gHttpLoad.parallel();
    }

    /**
     * 获取全部评论
     */
    public void 获取评论(final Integer UMomentID) {
        // Fetches page 1 with 20 entries and ReqID 0. A moment with more than 20 replies therefore
        // shows only this first page after a reload.
        GHttpLoad<YuanQuanInfo> gHttpLoad = new GHttpLoad<YuanQuanInfo>("/UserMoment/RShow", context, YuanQuanInfo.class) {
            @Override
            public void postExecute(YuanQuanInfo result) {
                //评论返回的数据
                mDatas.setMomentRs(result.getEntity());
                // The fetched entity list replaces mDatas's reply list, and the whole adapter,
                // header included, is rebound.
                notifyDataSetChanged();
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(context));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        gHttpLoad.addParam("UMomentID", UMomentID);
        gHttpLoad.addParam("PageNo", 1);
        gHttpLoad.addParam("PageSize", 20);
        gHttpLoad.addParam("ReqID", 0);
        gHttpLoad.parallel();
    }
}
