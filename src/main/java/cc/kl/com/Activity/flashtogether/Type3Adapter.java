/*
 * Feeds a RecyclerView with a list of users, where a single adapter-wide view type picks the row
 * layout for every position: 2 builds a photo-only Type3 row and 3 builds a Type4 row with
 * message, like and send buttons. Only type 2 rows are filled on bind, with the user's head
 * picture and a gender-and-age label whose tag drives the profile jump. Type4 buttons copy a
 * target user ID into the activity's ToUserID field and then call into the activity, so that field
 * is shared state between rows and the activity.
 */
package cc.kl.com.Activity.flashtogether;

import RaldaTor.evnotec.online.Guangchang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Activity.SendJZ;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

import java.util.ArrayList;

public class Type3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     /**
      * Shared by every row. getItemViewType returns it for any position, so changing it switches
      * the layout of all rows created afterwards.
      */
     private int ItemViewType = 2;
     private RecyclerView mRecyclerView;
     public Flashtogether context;
     private ArrayList<Guangchang.FromUser> mDatas;

     public Type3Adapter(Flashtogether context, RecyclerView recyclerView) {
          mRecyclerView = recyclerView;
          this.context = context;
          mDatas = new ArrayList<>();
     }

     @Override
     public int getItemViewType(int pos) {
          return ItemViewType;
     }

     @Override
     public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
          RecyclerView.ViewHolder holder = null;
          // Only 2 and 3 have a case here; any other type leaves holder null.
          switch (i) {
               case 2:
                    holder = new Type3(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type2, viewGroup, false));
                    break;
               case 3:
                    holder = new Type4(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type3, viewGroup, false));
                    break;
          }
          return holder;
     }

     @Override
     public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
          // Switches on the field, not on the holder's class, and only case 2 binds anything.
          switch (ItemViewType) {
               case 2:
                    Type3 type3 = (Type3) viewHolder;
                    Guangchang.FromUser fromUser = mDatas.get(pos);
                    // Glide loads the head picture into the row's photo asynchronously and ties
                    // the request to the activity's lifecycle.
                    Glide.with(context)
                            .load(fromUser.getHeadPic())
                            .into(type3.userPhoto);
                    String 性别 = fromUser.SexN;
                    String 年龄字符串 = fromUser.getAge() + "";
                    // Builds a label such as 女，25.0岁, then removes .0 and null to give 女，25岁. A
                    // null SexN leaves just ，25岁.
                    String 用户信息文字 = (性别 + "，" + 年龄字符串 + "岁").replace(".0", "").replace("null", "");
                    type3.SNo.setText(用户信息文字);
                    // SNo is hidden, but its tag is still what the photo's click listener passes
                    // to the jump helper.
                    type3.SNo.setTag(JumptoHuiyuanYuandiHelper.getType(fromUser.getUserID(), fromUser.getShowSt()));
                    break;
          }
     }

     @Override
     public int getItemCount() {
          return mDatas.size();
     }

     public void onDateChange(ArrayList<Guangchang.FromUser> mShopSend) {
          // Replaces the list instead of appending: it clears first, then adds every new user,
          // then redraws all rows.
          removeAllData();
          mDatas.addAll(mShopSend);
          notifyDataSetChanged();
     }

     /**
      * count is fixed before the loop because each remove(0) shortens the list. The redraw comes
      * from the notifyDataSetChanged in onDateChange.
      */
     public void removeAllData() {
          int count = mDatas.size();
          for (int i = 0; i < count; i++) {
               mDatas.remove(0);
          }
     }

     /**
      * Affects only holders created after the change. With 3, new rows are Type4, which
      * onBindViewHolder leaves unfilled.
      */
     public void setItemViewType(int itemViewType) {
          ItemViewType = itemViewType;
     }

     public int getItemViewType() {
          return ItemViewType;
     }


     class Type3 extends RecyclerView.ViewHolder {
          public TextView SNo;
          public TextView arrive;
          public ImageView userPhoto;

          public Type3(View itemView) {
               super(itemView);
               // Side padding is one unit and bottom padding four units, all taken from the same
               // fraction.
               itemView.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889F), 0, SetView.WindowsWidthMultiple(context, 0.013888889F), SetView.WindowsWidthMultiple(context, 0.013888889F) * 4);
               SNo = itemView.findViewById(R.id.SNo);
               arrive = itemView.findViewById(R.id.arrive);
               userPhoto = itemView.findViewById(R.id.userPhoto);
               SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.027777778F), SNo, arrive);
               LinearLayout.LayoutParams SNoLP = (LinearLayout.LayoutParams) SNo.getLayoutParams();
               SNoLP.topMargin = SetView.WindowsWidthMultiple(context, 0.027777778F);
               SNoLP.bottomMargin = SetView.WindowsWidthMultiple(context, 0.027777778F);

               userPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                    }
               });
               // SNo and arrive start hidden, so a Type3 row shows only the photo, while SNo still
               // carries the tag.
               arrive.setVisibility(View.GONE);
               SNo.setVisibility(View.GONE);
          }
     }

     class Type4 extends RecyclerView.ViewHolder {
          public TextView send;
          public TextView like;
          public TextView sayToIt;
          public TextView SNo;
          public ImageView userPhoto;

          public Type4(View itemView) {
               super(itemView);
               send = itemView.findViewById(R.id.send);
               like = itemView.findViewById(R.id.like);
               sayToIt = itemView.findViewById(R.id.sayToIt);
               SNo = itemView.findViewById(R.id.SNo);
               userPhoto = itemView.findViewById(R.id.userPhoto);
               itemView.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889F), 0, SetView.WindowsWidthMultiple(context, 0.013888889F), SetView.WindowsWidthMultiple(context, 0.013888889F) * 4);
               SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.027777778F), SNo);
               SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035555556F), sayToIt, send, like);
               LinearLayout.LayoutParams SNoLP = (LinearLayout.LayoutParams) SNo.getLayoutParams();
               SNoLP.topMargin = SetView.WindowsWidthMultiple(context, 0.027777778F);
               // The bottom margin copies the top margin so that both stay equal.
               SNoLP.bottomMargin = SNoLP.topMargin;

               LinearLayout.LayoutParams sayToItLP = (LinearLayout.LayoutParams) sayToIt.getLayoutParams();
               sayToItLP.height = SetView.WindowsWidthMultiple(context, 0.055555556F);

               LinearLayout.LayoutParams sendLP = (LinearLayout.LayoutParams) send.getLayoutParams();
               sendLP.height = SetView.WindowsWidthMultiple(context, 0.055555556F);
               sendLP.topMargin = SetView.WindowsWidthMultiple(context, 0.020833334F);

               LinearLayout.LayoutParams likeLP = (LinearLayout.LayoutParams) like.getLayoutParams();
               likeLP.height = SetView.WindowsWidthMultiple(context, 0.055555556F);
               likeLP.topMargin = SetView.WindowsWidthMultiple(context, 0.020833334F);
               // Each button sets context.ToUserID before its activity call, so the target ID is
               // in place when that call runs. The ID is parsed from sayToIt's tag, which must
               // print as an integer, or parseInt throws NumberFormatException.
               sayToIt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         // This button parses its own tag, and the like and send buttons read the
                         // same sayToIt tag.
                         context.ToUserID = Integer.parseInt(view.getTag().toString());
                         context.editLayoutInit();
                    }
               });
               like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         context.ToUserID = Integer.parseInt(sayToIt.getTag().toString());
                         context.sendlike(null);
                    }
               });
               send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                         context.ToUserID = Integer.parseInt(sayToIt.getTag().toString());
                         // Request code 100 lets the activity's onActivityResult tell this result
                         // apart from others.
                         context.startActivityForResult(new Intent(context, SendJZ.class), 100);
                    }
               });
               // Jumps using SNo's tag, not the photo's own tag.
               userPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                    }
               });
          }
     }
}
