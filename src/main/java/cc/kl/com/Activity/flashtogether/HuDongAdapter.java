/*
 * Feeds a RecyclerView with post entries, each drawn from item_service_listitem as an avatar, an
 * info line, an optional picture, an optional addressed-to line, a signature, the post text and
 * its time. Holders size their views once, when they are created, from fractions passed to
 * SetView.WindowsWidthMultiple, and they attach click handlers that act on view tags.
 * onBindViewHolder then fills each row and stores the tags those handlers read, so a tap follows
 * the row most recently bound to that holder. The entry list, the addressed-to switch and the
 * long-click listener are adapter state read on every bind, while MODE is read only when holders
 * are built.
 */
package cc.kl.com.Activity.flashtogether;

import RaldaTor.evnotec.online.HuoDong;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场 活动适配器
 */


public class HuDongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * Divider style read by MyViewHolder at creation: 1 gives a full-width band and any other
      * value a thin indented line. Only the three-argument constructor changes it, so it is fixed
      * before any holder exists.
      */
     private int MODE = 0;
     private RecyclerView mRecyclerView;
     private Flashtogether context;
     /**
      * Rows in display order; onDateChange appends to it and removeAllData empties it.
      */
     private List<HuoDong.Entity> mDatas;
     /**
      * When false, the addressed-to line stays hidden even for entries that have a SayToUser.
      */
     private boolean 显示对谁谁谁说 = false;

     public HuDongAdapter(Flashtogether context, RecyclerView recyclerView) {
          mRecyclerView = recyclerView;
          this.context = context;
          mDatas = new ArrayList<HuoDong.Entity>();
     }

     public HuDongAdapter(Flashtogether context, RecyclerView recyclerView, int 模式) {
          this(context, recyclerView);
          this.MODE = 模式;

     }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
          // There is only one row layout, so the view type argument is ignored.
          MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_listitem, viewGroup, false));
          return holder;
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
          HuDongAdapter.MyViewHolder holder = (HuDongAdapter.MyViewHolder) viewHolder;
          String info = "";
          // The long-click listener receives the whole entry through itemClicker's tag, so it can
          // tell which row was pressed without a position.
          if (onLongClickListener != null) {
               holder.itemClicker.setTag(mDatas.get(pos));
               holder.itemClicker.setOnLongClickListener(onLongClickListener);
          }
          // Null and empty URLs both hide the picture. SayPicsUrl is written only when a picture
          // is shown, which is also the only time the picture can be tapped.
          if (mDatas.get(pos).ImgUrl == null || (mDatas.get(pos).ImgUrl.equals(""))) {
               holder.SayPics.setVisibility(View.GONE);
          } else {
               holder.SayPics.setVisibility(View.VISIBLE);
               ImageOptions.showImage(mDatas.get(pos).ImgUrl, holder.SayPics, ImageOptions.getMyOptionAdapt_Cache(), null);
               holder.SayPicsUrl = mDatas.get(pos).ImgUrl;
          }
          // A null Staff means a member posted, and the avatar's tag comes from getType on the
          // member's ID and ShowSt. Otherwise a staff member posted, and the tag is a Hymodel
          // whose visibility is always true.
          if (mDatas.get(pos).Staff == null) {
               holder.itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(pos).SayUser.getUserID(), mDatas.get(pos).SayUser.getShowSt()));
               ImageOptions.showImage(mDatas.get(pos).SayUser.getHeadPic(), holder.itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
               // Fields are joined with two spaces: name Ann, age 25, edu null and level VIP give
               // Ann  25岁  null  VIP before the cleanup below.
               info += (mDatas.get(pos).SayUser.getUserName() + "  " + mDatas.get(pos).SayUser.getAge() + "岁") + "  " + mDatas.get(pos).SayUser.getEdu() + "  " + mDatas.get(pos).SayUser.getUserLvName();
          } else {
               JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
               hymodel.setID(mDatas.get(pos).Staff.getStaffID());
               hymodel.set可见(true);
               holder.itemPhoto.setTag(hymodel);
               ImageOptions.showImage(mDatas.get(pos).Staff.getHeadPic(), holder.itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
               info += mDatas.get(pos).Staff.getStore() + "服务主管 " + mDatas.get(pos).Staff.getStaffName() + " " + mDatas.get(pos).Staff.getStaffMob();
          }

          // The row needs both a target and the switch. The tag set here is what the shared click
          // listener jumps to.
          if (mDatas.get(pos).SayToUser == null || !显示对谁谁谁说) {
               holder.targetMsg.setVisibility(View.GONE);
          } else {
               JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
               hymodel.setID(mDatas.get(pos).SayToUser.getUserID());
               // Visibility follows the target's ShowSt and is true only when
               // it is 0.
               hymodel.set可见(mDatas.get(pos).SayToUser.getShowSt() == 0);
               holder.targetMsg.setTag(hymodel);
               holder.targetMsg.setVisibility(View.VISIBLE);
               // Html.fromHtml turns the &nbsp; entities into spaces and the font tag into a red
               // target name.
               holder.targetMsg.setText(Html.fromHtml("我对&nbsp;<font color='#FD0000'>" + mDatas.get(pos).SayToUser.getUserName() + "</font>&nbsp;说 :"));
          }
          // Removes every null and halves runs of spaces in a single pass. Ann  25岁  null  VIP
          // becomes Ann  25岁    VIP, then Ann 25岁  VIP, because the four spaces hold two
          // non-overlapping pairs.
          info = info.replace("null", "").replace("  ", " ");

          holder.info.setText(info);
          String 签名String;
          // The signature is read from SayUser in both poster cases, and a null signature counts
          // as empty. tagMargin is hidden in both branches, and the tag text is written only when
          // the signature is non-empty.
          if ((签名String = mDatas.get(pos).SayUser.getQianMing() == null ? "" : mDatas.get(pos).SayUser.getQianMing()).length() > 0) {
               holder.tag.setText((mDatas.get(pos).SayUser.getQianMing() == null ? "" : mDatas.get(pos).SayUser.getQianMing()));
               holder.tagMargin.setVisibility(View.GONE);
          } else {
               holder.tagMargin.setVisibility(View.GONE);
          }
          holder.msg.setText(mDatas.get(pos).SayCtxt != null ? mDatas.get(pos).SayCtxt : "");
          // Concatenating with an empty string turns PubTime into its string form, whatever its
          // type.
          holder.time.setText("" + mDatas.get(pos).PubTime);

     }

     @Override
     public int getItemCount() {
          return mDatas.size();
     }

     /**
      * Appends rather than replaces, then redraws every row. To show a fresh list, clear it first
      * with removeAllData.
      */
     public void onDateChange(List<HuoDong.Entity> mShopSend) {
          mDatas.addAll(mShopSend);
          notifyDataSetChanged();
     }

     /**
      * count is taken before the loop because each remove(0) shrinks the list: three rows mean
      * three removals of the head. Only the list changes here; rows redraw on the next
      * notifyDataSetChanged, such as the one in onDateChange.
      */
     public void removeAllData() {
          int count = mDatas.size();
          for (int i = 0; i < count; i++) {
               mDatas.remove(0);
          }
     }

     public boolean is显示对谁谁谁说() {
          return 显示对谁谁谁说;
     }

     public void set显示对谁谁谁说(boolean 显示对谁谁谁说) {
          this.显示对谁谁谁说 = 显示对谁谁谁说;
     }

     /**
      * Holds a row position, a button number and two photo-related IDs, each with a getter and a
      * setter.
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
      * Stays null until it is set, and it is attached only to rows bound after that.
      */
     private View.OnLongClickListener onLongClickListener;

     public View.OnLongClickListener getOnLongClickListener() {
          return onLongClickListener;
     }

     public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
          this.onLongClickListener = onLongClickListener;
     }

     /**
      * Non-static, so it can read the adapter's context and MODE while sizing its views.
      */
     class MyViewHolder extends RecyclerView.ViewHolder {
          public String SayPicsUrl;
          private View itemClicker;
          private RelativeLayout itemPhotoRl;
          private View 缝隙;
          private ImageView SayPics;
          private ImageView itemPhoto;
          private ImageView xiaohongQ;
          private TextView info;
          private TextView targetMsg;
          private TextView msg;
          private TextView tag;
          private TextView time;
          private LinearLayout dianzan;
          private LinearLayout pinglun;
          private LinearLayout shanchu;
          private LinearLayout tagMargin;

          public MyViewHolder(View view) {
               super(view);
               itemClicker = view.findViewById(R.id.itemClicker);
               itemPhotoRl = view.findViewById(R.id.itemPhotoRl);
               缝隙 = view.findViewById(R.id.缝隙);
               SayPics = view.findViewById(R.id.SayPics);
               itemPhoto = view.findViewById(R.id.itemPhoto);
               xiaohongQ = view.findViewById(R.id.xiaohongQ);
               info = view.findViewById(R.id.info);
               targetMsg = view.findViewById(R.id.targetMsg);
               msg = view.findViewById(R.id.msg);
               tag = view.findViewById(R.id.tag);
               time = view.findViewById(R.id.time);
               dianzan = view.findViewById(R.id.dianzan);
               pinglun = view.findViewById(R.id.pinglun);
               shanchu = view.findViewById(R.id.shanchu);
               ((LinearLayout.LayoutParams) msg.getLayoutParams()).bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444F);

               // Every size below comes from SetView.WindowsWidthMultiple with a fraction, so one
               // base drives all of them. The photo box therefore keeps a height-to-width ratio of
               // about 0.2555 / 0.1933 ≈ 1.32 on any screen.
               LinearLayout.LayoutParams itemPhotoRlLP = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
               itemPhotoRlLP.height = SetView.WindowsWidthMultiple(context, 0.25550798F);
               itemPhotoRlLP.width = SetView.WindowsWidthMultiple(context, 0.19328538F);
               itemPhotoRlLP.bottomMargin = SetView.WindowsWidthMultiple(context, 0.040767387F);
               itemPhotoRlLP.setMargins(

                       SetView.WindowsWidthMultiple(context, 0.043165468F),
                       SetView.WindowsWidthMultiple(context, 0.040767387F),
                       SetView.WindowsWidthMultiple(context, 0.043165468F),
                       0
               );

               LinearLayout.LayoutParams SayPicsLP = (LinearLayout.LayoutParams) SayPics.getLayoutParams();

               // Only the width is fixed; WRAP_CONTENT lets the loaded image set the height.
               SayPicsLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
               SayPicsLP.width = SetView.WindowsWidthMultiple(context, 0.7347222F);
               SayPicsLP.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025166666F);
               SayPics.setLayoutParams(SayPicsLP);

               SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446F), msg, tag, time, targetMsg);

               SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555F), info);

               LinearLayout.LayoutParams infoLP = (LinearLayout.LayoutParams) info.getLayoutParams();
               infoLP.setMargins(0, SetView.WindowsWidthMultiple(context, 0.038767386F), 0, 0);

               LinearLayout.LayoutParams timeLP = (LinearLayout.LayoutParams) time.getLayoutParams();
               timeLP.setMargins(0, SetView.WindowsWidthMultiple(context, 0.019944444F), 0, SetView.WindowsWidthMultiple(context, 0.040767387F));

               LinearLayout.LayoutParams margin = (LinearLayout.LayoutParams) view.findViewById(R.id.margin).getLayoutParams();
               margin.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165468F);
               margin.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444F);

               tagMargin = view.findViewById(R.id.tagMargin);

               LinearLayout.LayoutParams xiaohongqLP = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
               xiaohongqLP.height = SetView.WindowsWidthMultiple(context, 0.043055557F);
               xiaohongqLP.width = SetView.WindowsWidthMultiple(context, 0.05277778F);


               // The default divider is a thin line indented by the same left margin as the photo
               // box.
               LinearLayout.LayoutParams 缝隙LP = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
               缝隙LP.height = SetView.WindowsWidthMultiple(context, 0.0023980816F);
               缝隙LP.width = SetView.WindowsWidthMultiple(context, 0.91366905F);
               缝隙LP.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468F), 0, 0, 0);
               // Mode 1 replaces the default with a thicker, full-width band that has no margin.
               if (MODE == 1) {
                    缝隙LP = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                    缝隙LP.height = SetView.WindowsWidthMultiple(context, 0.030555556F);
                    缝隙LP.width = SetView.WindowsWidthMultiple(context, 1F);
                    缝隙LP.setMargins(0, 0, 0, 0);
               }

               // One listener serves both the avatar and the target line. It reads the tapped
               // view's tag at click time, so it follows whatever onBindViewHolder last stored
               // there.
               View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         JumptoHuiyuanYuandiHelper.jumpTo(context, view.getTag());
                    }
               };
               itemPhoto.setOnClickListener(onClickListener);
               targetMsg.setOnClickListener(onClickListener);
               // Reads SayPicsUrl at tap time, which holds the URL of the row last bound to this
               // holder.
               SayPics.setOnClickListener(view1 -> {
                    ImageShowHelper.showBigImage(context, SayPicsUrl);
               });
          }
     }
}
