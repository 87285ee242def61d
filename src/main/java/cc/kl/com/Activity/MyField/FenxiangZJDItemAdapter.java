/*
 * Shows one shared post and its replies in a RecyclerView. Position 0 is a header for the post,
 * and every later position shows one entry from the post's reply list, so there is one more item
 * than there are replies. The owning FenxiangZJDActivity hands in a whole YuanQuanInfo through
 * onDateChange, and both view holders read the shared mDatas field at bind time. Header buttons
 * carry a ButtonTag that one shared click listener dispatches on. The like, reply and delete
 * requests each post to the server and then call the activity's refresh().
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
 * Adapter with two view types: 0 for the post header and 1 for a reply row. It keeps a back
 * reference to its activity for navigation, refresh and the comment input box.
 */
public class FenxiangZJDItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * The hosting activity. Besides acting as the Android context, it supplies setSender, 准备评论,
    * refresh and the 留言悄悄话输入框 input box used below.
    */
   private FenxiangZJDActivity context;
   /**
    * The post being shown; its replies come from getInfoShareRs(), and the header reads its own
    * fields directly.
    */
   private YuanQuanInfo mDatas;
   private RecyclerView mRecyclerView;
   private boolean isSelf=false;

   /**
    * Starts with a placeholder YuanQuanInfo(1,1) with an empty entity list, so later calls have an
    * object to read before real data arrives. It also registers itself with the activity through
    * setSender.
    */
   public FenxiangZJDItemAdapter(FenxiangZJDActivity context, RecyclerView recyclerView){
      this.mRecyclerView=recyclerView;
      this.context=context;
      mDatas=new YuanQuanInfo(1,1);
      mDatas.setEntity(new ArrayList<>());
      context.setSender(this);
   }


   /**
    * Only position 0 is the header; every other position is a reply row.
    */
   @Override
   public int getItemViewType(int position) {
      if(position==0)
         return 0;
      return 1;
   }


   /**
    * Inflates against the parent for correct layout params but does not attach, because
    * RecyclerView adds the view itself.
    */
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if(viewType==0)
        return new MyViewHolder1(LayoutInflater.from(context).inflate(
                R.layout.item_yuanquan_locitem_head, parent, false));
      else
         return new MyViewHolder(LayoutInflater.from(context).inflate(
                 R.layout.item_liuying_oneitem_pinglun, parent, false));
   }

   /**
    * Click payload stored as the view tag on header buttons. button is 1 for like, 2 for comment
    * and 3 for delete. photoId holds the post's InfoShareID.
    */
   private class ButtonTag{
      private Integer position;
      private int button;
      private Integer photoId;
      private Integer photoOwnerId;

      public Integer getPosition() {
         return position;
      }

      public void setPosition(Integer position) {
         this.position = position;
      }

      public int getButton() {
         return button;
      }

      public void setButton(int button) {
         this.button = button;
      }

      public Integer getPhotoId() {
         return photoId;
      }

      public void setPhotoId(Integer photoId) {
         this.photoId = photoId;
      }

      public Integer getPhotoOwnerId() {
         return photoOwnerId;
      }

      public void setPhotoOwnerId(Integer photoOwnerId) {
         this.photoOwnerId = photoOwnerId;
      }
   }



   /**
    * Shared by every header button. It reads the ButtonTag from the clicked view, so any view
    * wired to it must have a ButtonTag set before it can be clicked.
    */
   private View.OnClickListener onClickListener=new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         ButtonTag buttonTag=(ButtonTag) v.getTag();
         // A stored user id of -1 means nobody is logged in. That case goes to LoginActivity
         // instead of running the action.
         if(UserInfor.getUserID(context)!=-1){
            switch (buttonTag.getButton()){
               case 1:
                  //点赞
                 点赞(buttonTag.getPhotoId());
                  break;
                  case 2:
                     //评论
                     context.setSender(FenxiangZJDItemAdapter.this);
                     context.准备评论(buttonTag.getPhotoId());
                     break;
                  case 3:
                     //删除
                     删除缘圈(buttonTag.getPhotoId());
                     break;
            }
         }else{
            ActivityUtils.activityJump(context, LoginActivity.class,false,true);
         }
      }
   };

   /**
    * Position 0 binds the header from mDatas itself. Any other position binds the reply at
    * position-1 in mDatas.getInfoShareRs().
    */
   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

      if(position==0) {
      // The whole header bind is wrapped. Any exception, for example from a missing pub user, is
      // printed, and the header stays only partly bound.
      try{
         final MyViewHolder1 holder1 = (MyViewHolder1) holder;

         // The owner of the post sees only the delete button. Anyone else sees the like button and
         // not delete.
         if(mDatas.getPubUser().getUserID().equals(UserInfor.getUserID(context))){
            //自己显示删除
            holder1.dianzan.setVisibility(View.GONE);
            holder1.shanchu.setVisibility(View.VISIBLE);
         }else{
            //别人显示赞和评论
            holder1.dianzan.setVisibility(View.VISIBLE);
            holder1.shanchu.setVisibility(View.GONE);
         }

         // This only ever makes info2 visible. An empty message leaves whatever visibility the
         // view already had.
         if(mDatas.getMsgText().length()>0)
            holder1.info2.setVisibility(View.VISIBLE);


            // The tag under R.id.head_tag is what PhotoOnClick passes to
            // JumptoHuiyuanYuandiHelper.jumpTo.
            holder1.headPhoto.setTag(R.id.head_tag,JumptoHuiyuanYuandiHelper.getType(mDatas.getPubUser().getUserID(),mDatas.getPubUser().getShowSt()));
         // The avatar is hidden when loading starts and shown only on completion. After a failed
         // or cancelled load it stays hidden.
         ImageOptions.showImage(mDatas.getPubUser().getHeadPic(), holder1.headPhoto, ImageOptions.getMyOptionAdapt_Cache2(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
               holder1.headPhoto.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
               holder1.headPhoto.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
         });
         // A post with a location shows the location block and hides Photo. A post without one
         // goes to the else branch and may show Photo.
         if(mDatas.getLoc()!=null){
            holder1.Photo.setVisibility(View.GONE);
            holder1.loc_ll.setVisibility(View.VISIBLE);
            holder1.locTv.setVisibility(View.VISIBLE);
            holder1.loc_name_tv.setVisibility(View.VISIBLE);
            holder1.loc_name_tv.setText("#" + mDatas.getLoc().getLocName() + "#");
            // A name of 25 or more characters moves loc_ll below the name line. Shorter names keep
            // the layout's own placement.
            if(mDatas.getLoc().getLocName().length()>=25) {
               RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.loc_ll.getLayoutParams();
               rl.addRule(RelativeLayout.BELOW, R.id.loc_name_tv);
            }
            // Tapping the location name opens Daoguofujinderen with the name and coordinates under
            // the extras "Loc", "Lat" and "Lng".
            holder1.loc_name_tv.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  Intent intent = new Intent(context, Daoguofujinderen.class);
                  intent.putExtra("Loc",mDatas.getLoc().getLocName());
                  intent.putExtra("Lat",mDatas.getLoc().getLat());
                  intent.putExtra("Lng",mDatas.getLoc().getLng());
                  context.startActivity(intent);
               }
            });

            // With a picture, the small version goes into loc_qujing and the map is drawn beside
            // it. The big version is kept in qujingPath for the full-screen view.
            if(mDatas.getPic()!=null) {
               holder1.loc_qujing.setVisibility(View.VISIBLE);
               holder1.loc_map.setVisibility(View.VISIBLE);
               holder1.qujingPath=mDatas.getPic().getBigPic();
               // The picture skips the memory cache and caches only the decoded resource on disk.
               RequestOptions options = new RequestOptions()
                       .skipMemoryCache(true)
                       .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                       .fitCenter();
               // The map request starts only inside onResourceReady, because its width depends on
               // the loaded picture's intrinsic width.
               Glide.with(context)
                       .load(mDatas.getPic().getSmallPic())
                       .apply(options)
                       .listener(new RequestListener<Drawable>() {
                          @Override
                          public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                             // Returning false lets Glide carry on with its own failure handling
                             // for loc_qujing. No map is requested on this path.
                             return false;
                          }

                          @Override
                          public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                             // the static map fills the space left beside the loaded picture
                             RequestOptions options = new RequestOptions()
                                     .override(holder1.loc_map_ll.getWidth()-drawable.getIntrinsicWidth(), holder1.loc_map_ll.getHeight())
                                     .skipMemoryCache(false)
                                     .diskCacheStrategy(DiskCacheStrategy.NONE)
                                     .centerCrop();
                             // The map width is the container width minus the picture width, and
                             // the request asks for half of each side. For a container 600 by 300
                             // next to a picture 200 wide, the view override is 400x300 and the
                             // URL size is 200*150.
                             Glide.with(context)
                                     .load("https://restapi.amap.com/v3/staticmap?markers=-1,http://static.example/images/loc.png,0:"+mDatas.getLoc().getLng()+","+mDatas.getLoc().getLat()+"&location="+mDatas.getLoc().getLng()+","+mDatas.getLoc().getLat()+"&zoom=15&size="+(holder1.loc_map_ll.getWidth()-drawable.getIntrinsicWidth())/2+"*"+holder1.loc_map_ll.getHeight()/2+"&key=YOUR_AMAP_KEY")
                                     .apply(options)
                                     .into(holder1.loc_map);
                             // Returning false lets Glide still place the picture into loc_qujing
                             // after the map request has been started.
                             return false;
                          }
                       })
                       .into(holder1.loc_qujing);

             }else{
               // Without a picture, the map alone takes the whole container, so loc_qujing is
               // hidden.
               holder1.loc_qujing.setVisibility(View.GONE);
               holder1.loc_map.setVisibility(View.VISIBLE);
               // The map is requested on the next pre-draw, once the container has its laid-out size;
               // at the first bind it is still 0x0.
               holder1.loc_map_ll.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                  @Override
                  public boolean onPreDraw() {
                     // The listener removes itself first, so the map is requested once per bind
                     // and not on every later frame.
                     holder1.loc_map_ll.getViewTreeObserver().removeOnPreDrawListener(this);
                     RequestOptions options = new RequestOptions()
                             .override(holder1.loc_map_ll.getWidth(), holder1.loc_map_ll.getHeight())
                             .skipMemoryCache(false)
                             .diskCacheStrategy(DiskCacheStrategy.NONE)
                             .centerCrop();
                     // For a container measured at 600 by 300, the view override is 600x300 and
                     // the request asks for a size of 300*150, half of each side.
                     Glide.with(context)
                             .load("https://restapi.amap.com/v3/staticmap?markers=-1,http://static.example/images/loc.png,0:"+mDatas.getLoc().getLng()+","+mDatas.getLoc().getLat()+"&location="+mDatas.getLoc().getLng()+","+mDatas.getLoc().getLat()+"&zoom=15&size="+holder1.loc_map_ll.getWidth()/2+"*"+holder1.loc_map_ll.getHeight()/2+"&key=YOUR_AMAP_KEY")
                             .apply(options)
                             .into(holder1.loc_map);
                     // Returning true lets the current frame draw.
                     return true;
                  }
               });
            }
            // Tapping the map opens Xianshiweizhi with lowercase "lng" and "lat" extras, which
            // differ from the keys used for the location name.
            holder1.loc_map.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  Intent intent=new Intent(context, Xianshiweizhi.class);
                  intent.putExtra("lng",mDatas.getLoc().getLng());
                  intent.putExtra("lat",mDatas.getLoc().getLat());
                  context.startActivity(intent);
               }
            });

            // A signature is shown only when it is longer than one character. The buttons row is
            // then placed below the signature, which sits below loc_ll. Otherwise the buttons sit
            // directly below loc_ll.
            try {
               if (mDatas.getPubUser().getQianMing().length() > 1) {
                  holder1.qianming_ll.setVisibility(View.VISIBLE);
                  holder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                  RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.qianming_ll.getLayoutParams();
                  rl.addRule(RelativeLayout.BELOW, R.id.loc_ll);
                  rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                  rl.addRule(RelativeLayout.BELOW, R.id.qianming_ll);
               } else {
                  holder1.qianming_ll.setVisibility(View.GONE);
                  RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                  rl.addRule(RelativeLayout.BELOW, R.id.loc_ll);
               }
            }catch (Exception e){
               e.printStackTrace();
               holder1.qianming_ll.setVisibility(View.GONE);
               RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
               rl.addRule(RelativeLayout.BELOW, R.id.loc_ll);
            }

         }else{
            // Without a location, the location block and name are hidden, and the layout is
            // anchored on Photo or info2.
            holder1.loc_ll.setVisibility(View.GONE);
            holder1.loc_name_tv.setVisibility(View.GONE);
            if(mDatas.getPic()!=null) {
               // photoPath is read by the Photo click listener, so it must be set before the
               // picture can be tapped.
               holder1.photoPath=mDatas.getPic().getBigPic();
               // Photo is hidden while loading, and the signature and button rules are applied
               // only on completion. A failed or cancelled load leaves those rules as they were.
               ImageOptions.showImage(mDatas.getPic().getBigPic(), holder1.Photo, ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
                  @Override
                  public void onLoadingStarted(String imageUri, View view) {
                     holder1.Photo.setVisibility(View.GONE);

                  }

                  @Override
                  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                  }

                  @Override
                  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                     holder1.Photo.setVisibility(View.VISIBLE);
                     try {
                        // Same signature rule as the location branch, but anchored on Photo
                        // instead of loc_ll.
                        if (mDatas.getPubUser().getQianMing().length() > 1) {
                           holder1.qianming_ll.setVisibility(View.VISIBLE);
                           holder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                           RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.qianming_ll.getLayoutParams();
                           rl.addRule(RelativeLayout.BELOW, R.id.Photo);
                           rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                           rl.addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                        } else {
                           holder1.qianming_ll.setVisibility(View.GONE);
                           RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                           rl.addRule(RelativeLayout.BELOW, R.id.Photo);
                        }
                     }catch (Exception e){
                        e.printStackTrace();
                        holder1.qianming_ll.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                        rl.addRule(RelativeLayout.BELOW, R.id.Photo);
                     }
                  }

                  @Override
                  public void onLoadingCancelled(String imageUri, View view) {

                  }
               });
            }else{
               // Without a picture, Photo is hidden and the signature and buttons are anchored
               // below the message text info2.
               holder1.Photo.setVisibility(View.GONE);
               try {
                  if (mDatas.getPubUser().getQianMing().length() > 1) {
                     holder1.qianming_ll.setVisibility(View.VISIBLE);
                     holder1.tv_qianming.setText(mDatas.getPubUser().getQianMing());
                     RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.qianming_ll.getLayoutParams();
                     rl.addRule(RelativeLayout.BELOW, R.id.info2);
                     rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                     rl.addRule(RelativeLayout.BELOW, R.id.qianming_ll);
                  } else {
                     holder1.qianming_ll.setVisibility(View.GONE);
                     RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                     rl.addRule(RelativeLayout.BELOW, R.id.info2);
                  }
               }catch (Exception e){
                  e.printStackTrace();
                  holder1.qianming_ll.setVisibility(View.GONE);
                  RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder1.anniuMargin.getLayoutParams();
                  rl.addRule(RelativeLayout.BELOW, R.id.info2);
               }
            }
         }

         // A post with no staff entry shows the user's name, age with the 岁 suffix, education and
         // level name, separated by \r. A staff post shows store, staff name and number instead.
         if(mDatas.getStaff()==null)
         holder1.info.setText(mDatas.getPubUser().getUserName()+"\r"+mDatas.getPubUser().getAge()+"岁\r"+mDatas.getPubUser().getEdu()+"\r"+mDatas.getPubUser().getUserLvName());
         else
         holder1.info.setText(mDatas.getStaff().getStore()+"服务主管 "+mDatas.getStaff().getStaffName()+" "+mDatas.getStaff().getStaffMob());
         holder1.info2.setText(mDatas.getMsgText());
            holder1.timeTv.setText(mDatas.getPubDTime());
            // Three tags share the post id, owner id and position and differ only in the button
            // code. deleteTv gets the same tag as shanchu, so both run the delete action.
            ButtonTag buttonTag=new ButtonTag();
            buttonTag.setButton(1);
            buttonTag.setPhotoId(mDatas.getInfoShareID());
            buttonTag.setPhotoOwnerId(mDatas.getPubUser().getUserID());
            buttonTag.setPosition(position);
            holder1.dianzan.setTag(buttonTag);

            buttonTag=new ButtonTag();
            buttonTag.setButton(2);
            buttonTag.setPhotoId(mDatas.getInfoShareID());
            buttonTag.setPhotoOwnerId(mDatas.getPubUser().getUserID());
            buttonTag.setPosition(position);
            holder1.pinglun.setTag(buttonTag);

            buttonTag=new ButtonTag();
            buttonTag.setButton(3);
            buttonTag.setPhotoId(mDatas.getInfoShareID());
            buttonTag.setPhotoOwnerId(mDatas.getPubUser().getUserID());
            buttonTag.setPosition(position);
            holder1.shanchu.setTag(buttonTag);
            holder1.deleteTv.setTag(buttonTag);
}catch (Exception e){e.printStackTrace();}
      }else{
         // Reply rows use the reply list; the item count adds one for the header.
         MyViewHolder holder2=(MyViewHolder) holder;

         // The separator is hidden on the last reply. With 3 replies the last position is 3, so
         // position 3 hides fengxi.
         if(position==mDatas.getInfoShareRs().size())
            holder2.fengxi.setVisibility(View.GONE);

         // The check uses the post's message, not the reply's, so it matches the header's rule.
         if (mDatas.getMsgText().length() > 0)
            holder2.info2.setVisibility(View.VISIBLE);
         // The header takes position 0, so position 2 maps to reply index 1.
         int replyIndex=position-1;
         YuanQuanInfo data=mDatas.getInfoShareRs().get(replyIndex);
         // Replies from a user get the user-based jump tag and user text. Replies from staff build
         // their tag from the staff id.
         if(mDatas.getInfoShareRs().get(replyIndex).getStaff()==null) {
            holder2.data=data;
            holder2.headPhoto.setTag(R.id.head_tag,JumptoHuiyuanYuandiHelper.getType(data.getPubUser().getUserID(),data.getPubUser().getShowSt()));
            Glide.with(context)
                    .load(data.getPubUser().getHeadPic())
                    .apply(ImageOptions.getRoundedRequestOption(context))
                    .into(holder2.headPhoto);
            holder2.info.setText(data.getPubUser().getUserName()+"\r"+data.getPubUser().getAge()+"岁\r"+data.getPubUser().getEdu()+"\r"+data.getPubUser().getUserLvName());
            holder2.info2.setText(data.getMsgText());
            holder2.info3.setText(data.getPubDTime());
         }else{
            // Staff replies get a Hymodel with the staff id and set可见(true) as the head tag,
            // instead of the getType value used for users.
            JumptoHuiyuanYuandiHelper.Hymodel hymodel=new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(data.getStaff().getStaffID());
            hymodel.set可见(true);
            holder2.data=data;
            holder2.headPhoto.setTag(R.id.head_tag,hymodel);
            Glide.with(context)
                    .load(data.getStaff().getHeadPic())
                    .apply(ImageOptions.getRoundedRequestOption(context))
                    .into(holder2.headPhoto);
            holder2.info.setText(data.getStaff().getStore()+"服务主管 "+data.getStaff().getStaffName()+" "+data.getStaff().getStaffMob());
            holder2.info2.setText(data.getMsgText());
            holder2.info3.setText(data.getPubDTime());
         }
      }
   }

   /**
    * Shared by the avatars in both holder types. It forwards whatever bind stored under
    * R.id.head_tag.
    */
   private View.OnClickListener PhotoOnClick=new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag(R.id.head_tag));
      }
   };

   /**
    * Returns 0 until there is data with a reply list. After that it is the reply count plus one
    * for the header, so 4 replies give 5 items.
    */
   @Override
   public int getItemCount() {
      if(mDatas==null||mDatas.getInfoShareRs()==null)
         return 0;
     return mDatas.getInfoShareRs().size()+1;
   }

   /**
    * Replaces the shown post wholesale and rebinds every row. No per-item change events are sent.
    */
   public void onDateChange(YuanQuanInfo data){
         mDatas=data;
         notifyDataSetChanged();
   }

   /**
    * Empties the current reply list in place by removing the head element once per original entry,
    * so the same list object stays in mDatas. A null list returns at once, and the adapter is not
    * notified here.
    */
   public void removeAllData(){
      if(mDatas.getInfoShareRs()==null)
         return;
      int size=mDatas.getInfoShareRs().size();
      for (int i=0;i<size;i++){
         mDatas.getInfoShareRs().remove(0);
      }
   }

   /**
    * Posts text as a reply to the post with the given id, with the logged-in user id and auth
    * code, then asks the activity to refresh.
    */
   public void 缘圈评论(final Integer InfoShareID,final String Pinglun){
      GHttpLoad<Integer> load = new GHttpLoad<Integer>("/UserInfoShare/RAdd", context, Integer.class) {
         @Override
         public void postExecute(Integer data) {
            context.refresh();
         }
      };
      load.addParam("UserID", UserInfor.getUserID(context));
      load.addParam("AuthCode", UserInfor.getAuthCode(context));
      load.addParam("InfoShareID",InfoShareID);
      load.addParam("CText", Pinglun);
      load.parallel();
   }

   /**
    * Sends the delete request for the post with the given id, with the user id and auth code, then
    * refreshes the activity.
    */
   public void 删除缘圈(final Integer InfoShareID){
      GHttpLoad<Integer> load = new GHttpLoad<Integer>("/UserInfoShare/Del", context, Integer.class) {
         @Override
         public void postExecute(Integer data) {
            context.refresh();
         }
      };
      load.addParam("UserID", UserInfor.getUserID(context));
      load.addParam("AuthCode", UserInfor.getAuthCode(context));
      load.addParam("InfoShareID",InfoShareID);
      load.parallel();
   }

   /**
    * Uses the same /UserInfoShare/RAdd endpoint as 缘圈评论 with a fixed text, so a like is stored as
    * a reply to the post.
    */
   public void 点赞(final Integer InfoShareID){
      GHttpLoad<Integer> load = new GHttpLoad<Integer>("/UserInfoShare/RAdd", context, Integer.class) {
         @Override
         public void postExecute(Integer data) {
            context.refresh();
         }
      };
      load.addParam("UserID", UserInfor.getUserID(context));
      load.addParam("AuthCode", UserInfor.getAuthCode(context));
      load.addParam("InfoShareID",InfoShareID);
      load.addParam("CText", "我为你点赞了！");
      load.parallel();
   }

   /**
    * Holder for the post header. Its sizes are set once at creation, and its click targets read
    * the path fields filled in at bind time.
    */
   class MyViewHolder1 extends RecyclerView.ViewHolder {
      private TextView info, info2,locTv,loc_name_tv, timeTv,deleteTv;
      private ImageView headPhoto, Photo;
      private LinearLayout dianzan;
      private LinearLayout pinglun;
      private LinearLayout shanchu;
      private TextView dianzanZi,pinglunZi,shanchuZi;
      private View fengxi;
      /**
       * Filled in onBindViewHolder and read when Photo is tapped, so a click opens the picture
       * from the most recent bind.
       */
      private String photoPath;
      /**
       * The big picture's path, saved when the post has both a location and a picture, and read
       * when loc_qujing is tapped.
       */
      private String qujingPath;
      private LinearLayout loc_ll;
      private LinearLayout loc_map_ll;
      private LinearLayout anniuMargin;
      private ImageView loc_qujing;
      private ImageView loc_map;
      LinearLayout qianming_ll;
      TextView tv_qianming;

      public MyViewHolder1(final View itemView) {
         super(itemView);
         info=(TextView)itemView.findViewById(R.id.info);
         info2=(TextView)itemView.findViewById(R.id.info2);
         headPhoto=(ImageView)itemView.findViewById(R.id.headPhoto);
         Photo=(ImageView)itemView.findViewById(R.id.Photo);
         dianzanZi=(TextView)itemView.findViewById(R.id.dianzanZi);
         dianzan=(LinearLayout)itemView.findViewById(R.id.dianzan);
         pinglunZi=(TextView)itemView.findViewById(R.id.pinglunZi);
         pinglun=(LinearLayout)itemView.findViewById(R.id.pinglun);
         shanchuZi=(TextView)itemView.findViewById(R.id.shanchuZi);
         shanchu=(LinearLayout)itemView.findViewById(R.id.shanchu);
         timeTv=(TextView)itemView.findViewById(R.id.timeTv);
         deleteTv=(TextView)itemView.findViewById(R.id.deleteTv);
         fengxi=itemView.findViewById(R.id.fengxi);
         loc_ll=(LinearLayout)itemView.findViewById(R.id.loc_ll);
         loc_map_ll=(LinearLayout)itemView.findViewById(R.id.loc_map_ll);
         anniuMargin=(LinearLayout)itemView.findViewById(R.id.anniuMargin);
         locTv=(TextView)itemView.findViewById(R.id.locTv);
         loc_name_tv=(TextView)itemView.findViewById(R.id.loc_name_tv);
         loc_qujing = (ImageView)itemView.findViewById(R.id.loc_qujing);
         loc_map = (ImageView)itemView.findViewById(R.id.loc_map);
         qianming_ll=(LinearLayout)itemView.findViewById(R.id.qianming_ll);
         tv_qianming=(TextView)itemView.findViewById(R.id.tv_qianming);

         // Text sizes come from SetView.WindowsWidthMultiple with a fixed factor per view, so the
         // sizes keep their ratios to each other.
         SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04056355f),info);
         SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387f),info2,loc_name_tv);
         SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f),dianzanZi,pinglunZi,timeTv,deleteTv);


         // The avatar box is taller than it is wide (factor 0.2555 against 0.1933), with equal
         // left and right margins.
         RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) headPhoto.getLayoutParams();
         rl.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
         rl.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
         rl.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f),SetView.WindowsWidthMultiple(context, 0.040767387f),SetView.WindowsWidthMultiple(context, 0.043165468f),0);

         // Photo has a fixed width and wraps its height to the image's aspect ratio.
         rl = (RelativeLayout.LayoutParams) Photo.getLayoutParams();
         rl.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
         rl.width = SetView.WindowsWidthMultiple(context, 0.3673611f);
         Photo.setLayoutParams(rl);

         LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
         ll.height = SetView.WindowsWidthMultiple(context, 0.054356515f);

         // All four action views use the tag-dispatching listener, so each needs a ButtonTag from
         // bind before it is tapped.
         deleteTv.setOnClickListener(onClickListener);
         dianzan.setOnClickListener(onClickListener);
         pinglun.setOnClickListener(onClickListener);
         shanchu.setOnClickListener(onClickListener);
         headPhoto.setOnClickListener(PhotoOnClick);

         // deleteTv is shown only when the activity was started with the int extra "mode" equal to
         // 1. This is read once per holder, not on each bind.
         if(context.getIntent().getIntExtra("mode",0)==1){
            deleteTv.setVisibility(View.VISIBLE);
         }else{
            deleteTv.setVisibility(View.GONE);
         }

         Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ImageShowHelper.showBigImage(context,photoPath);
            }
         });

         loc_qujing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               ImageShowHelper.showBigImage(context,qujingPath);
            }
         });

         // This empty listener is replaced in onBindViewHolder whenever the post has a location,
         // which is the only case where the name line is visible.
         loc_name_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
         });

      }
   }

   /**
    * Holder for one reply row. The avatar and text block are laid out in a FrameLayout, and the
    * avatar supports a long press that prepares an @-reply.
    */
   class MyViewHolder extends RecyclerView.ViewHolder {
      private LinearLayout infoLayout;
      private ImageView headPhoto;
      private TextView info,info2,info3;
      private View fengxi;
      /**
       * The reply last bound to this row. The long-click handler reads it to decide who is being
       * answered.
       */
      private YuanQuanInfo data;

      public MyViewHolder(final View itemView) {
         super(itemView);
         infoLayout=(LinearLayout)itemView.findViewById(R.id.infoLayout);
         headPhoto=(ImageView)itemView.findViewById(R.id.headPhoto);
         info=(TextView)itemView.findViewById(R.id.info);
         info2=(TextView)itemView.findViewById(R.id.info2);
         info3=(TextView)itemView.findViewById(R.id.info3);
         fengxi=itemView.findViewById(R.id.fengxi);

         SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f),info);
         SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f),info2);
         SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f),info3);

         // The avatar is square because its height copies its computed width.
         FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
         rl.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
         rl.height = rl.width;
         rl.setMargins(SetView.WindowsWidthMultiple(context, 0.12413793f),SetView.WindowsWidthMultiple(context, 0.04556355f),SetView.WindowsWidthMultiple(context, 0.038369305f),SetView.WindowsWidthMultiple(context, 0.040767387f));

         // info block starts right after the head photo and its margins
         FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
         // With an avatar width of 50, a left margin of 46 and a right margin of 14, the text
         // block starts at 110.
         fl.leftMargin = rl.width+rl.leftMargin+rl.rightMargin;
         fl.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);
         fl.bottomMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);


         LinearLayout.LayoutParams ll =(LinearLayout.LayoutParams) info2.getLayoutParams();
         ll.topMargin = SetView.WindowsWidthMultiple(context, 0.025117505f);
         ll.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025117505f);

         ll = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
         ll.width = SetView.WindowsWidthMultiple(context, 0.9328537f);
         ll.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
         // The separator starts at the avatar's left-margin factor plus half of another factor, so
         // it is indented past the avatar column.
         ll.leftMargin = SetView.WindowsWidthMultiple(context, 0.12413793f)+(SetView.WindowsWidthMultiple(context, 0.0671463f))/2;
         ll.rightMargin = SetView.WindowsWidthMultiple(context, 0.06896552f);

         ll=(LinearLayout.LayoutParams) itemView.findViewById(R.id.father).getLayoutParams();
         ll.width = SetView.WindowsWidthMultiple(context, 0.9328537f);

         headPhoto.setOnClickListener(PhotoOnClick);
         // A long press on someone else's avatar opens the comment input for the post, prefilled
         // with "@name：". Pressing on your own reply does nothing.
         headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
               if(data.getStaff()==null){
                  if(!data.getPubUser().getUserID().equals(UserInfor.getUserID(context))){
                     context.setSender(FenxiangZJDItemAdapter.this);
                     // The id passed is the post's InfoShareID, not the reply's, so the answer is
                     // added to the post.
                     context.准备评论(mDatas.getInfoShareID());
                     context.留言悄悄话输入框.setText(new StringBuilder("@").append(data.getPubUser().getUserName()).append("："));
                     // The cursor is moved to the end of the prefilled text so typing continues
                     // after the name.
                     context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
                  }
               }else{
                  if(!data.getStaff().getStaffID().equals(UserInfor.getUserID(context))){
                     context.setSender(FenxiangZJDItemAdapter.this);
                     context.准备评论(mDatas.getInfoShareID());
                     context.留言悄悄话输入框.setText(new StringBuilder("@").append(data.getStaff().getStaffName()).append("："));
                     context.留言悄悄话输入框.setSelection(context.留言悄悄话输入框.getText().length());
                  }
               }
               // Returning true consumes the long press, so no ordinary click is handled after it.
               return true;
            }
         });
      }
   }

}
