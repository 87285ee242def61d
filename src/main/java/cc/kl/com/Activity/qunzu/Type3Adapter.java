/*
 * Shows a group's members in a RecyclerView where every row uses one layout, chosen by a single
 * adapter-wide view type of 2 or 3. QunDetail hands in the member list through onDateChange, which
 * empties the backing list, copies the new entries in and redraws. Type 2 rows show avatar, name
 * and age, and store a jump target in the name view's tag. The avatar click reads that tag back to
 * open the member's page. Type 3 rows carry whisper, like and send buttons that write into
 * QunDetail's ToUserID and input field, then call back into QunDetail.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.Qunchengyuan;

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
import java.util.List;

/**
 * 这个是用来显示这个群的成员，可以赞他
 */

public class Type3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    private QunDetail context;
    private List<Qunchengyuan.Entity> mDatas;
    /**
     * One view type shared by every row: 2 builds Type3 holders and 3 builds Type4 holders.
     * Binding casts the holder by this field, not by the holder's own type, so the field must
     * match the value it had when each holder was created.
     */
    private int ItemViewType = 2;

    /**
     * context must be the QunDetail activity, because the holders read and write its fields and
     * call its methods directly; the list stays empty until onDateChange is called.
     */
    public Type3Adapter(QunDetail context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        return ItemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only cases 2 and 3 build a holder; viewType comes from getItemViewType, so it is
        // whatever the field held.
        switch (viewType) {
            case 2:
                return new Type3(LayoutInflater.from(context).inflate(R.layout.item_qunzudetail_type3_type2, parent, false));
            case 3:
                return new Type4(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type3, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Qunchengyuan.Entity entity = mDatas.get(position);
        // The cast below holds only if ItemViewType has not changed since this holder was created.
        switch (ItemViewType) {
            case 2:
                Type3 type3 = (Type3) holder;
                Glide.with(context).load(entity.HeadPic).into(type3.userPhoto); //显示头像
                // The replaces run on the age part only, so "Ann\n35.0岁" shows as
                // "Ann\n35岁", and a null name shows as empty.
                type3.SNo.setText((entity.UserName == null ? "" : entity.UserName) + "\n" + (String.valueOf(entity.Age) + "岁").replace(".0", "").replace("null", ""));
                // The tag holds whatever getType builds from the member's UserID and 0. The avatar
                // listener reads it at click time, so a recycled row jumps to the member it
                // currently shows.
                type3.SNo.setTag(JumptoHuiyuanYuandiHelper.getType(entity.UserID, Integer.valueOf(0)));
                break;
            case 3:
                Type4 type4 = (Type4) holder;
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();

    }

    /**
     * Replaces the whole list: with [A, B] shown and [C] passed in, the list ends as [C] and one
     * full redraw follows. Passing null fails in addAll after the old rows are already gone.
     */
    public void onDateChange(List<Qunchengyuan.Entity> datas) {
        removeAllData();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry size times, which empties the list. It does not notify, so callers
     * other than onDateChange must call notifyDataSetChanged themselves.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }

    }

    /**
     * Holder for type 2 rows: an avatar plus a two-line name and age text. Sizes are fractions
     * given to SetView.WindowsWidthMultiple; the bottom padding is four times the side padding and
     * the top padding is 0.
     */
    class Type3 extends RecyclerView.ViewHolder {

        public TextView SNo, arrive;
        public ImageView userPhoto;

        public Type3(View itemView) {
            super(itemView);
            itemView.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0, SetView.WindowsWidthMultiple(context, 0.013888889f), SetView.WindowsWidthMultiple(context, 0.013888889f) * 4);
            SNo = (TextView) itemView.findViewById(R.id.SNo);
            arrive = (TextView) itemView.findViewById(R.id.arrive);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.027777778f), arrive);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            layoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);

            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                }
            });
        }
    }

    /**
     * Holder for type 3 rows. Its padding matches Type3, and the whisper, send and like buttons
     * share one height and one text size.
     */
    class Type4 extends RecyclerView.ViewHolder {
        public TextView send, like, sayToIt, SNo;
        public ImageView userPhoto;

        public Type4(View itemView) {
            super(itemView);

            send = (TextView) itemView.findViewById(R.id.send);
            like = (TextView) itemView.findViewById(R.id.like);
            sayToIt = (TextView) itemView.findViewById(R.id.sayToIt);
            SNo = (TextView) itemView.findViewById(R.id.SNo);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            itemView.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0, SetView.WindowsWidthMultiple(context, 0.013888889f), SetView.WindowsWidthMultiple(context, 0.013888889f) * 4);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.027777778f), SNo);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035555556f), sayToIt, send, like);

            LinearLayout.LayoutParams Snoparams = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            Snoparams.topMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);
            Snoparams.bottomMargin = Snoparams.topMargin;

            LinearLayout.LayoutParams sayToItparams = (LinearLayout.LayoutParams) sayToIt.getLayoutParams();
            sayToItparams.height = SetView.WindowsWidthMultiple(context, 0.055555556f);

            LinearLayout.LayoutParams sendparams = (LinearLayout.LayoutParams) send.getLayoutParams();
            sendparams.height =  SetView.WindowsWidthMultiple(context, 0.055555556f);
            sendparams.topMargin = SetView.WindowsWidthMultiple(context, 0.020833334f);

            LinearLayout.LayoutParams likeparams = (LinearLayout.LayoutParams) like.getLayoutParams();
            likeparams.height = SetView.WindowsWidthMultiple(context, 0.055555556f);
            likeparams.topMargin = SetView.WindowsWidthMultiple(context, 0.020833334f);

            sayToIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag must hold a number as text, since parseInt throws on a missing or
                    // non-numeric tag. ToUserID is set before editLayoutInit so that QunDetail
                    // opens the input aimed at this member.
                    context.ToUserID = Integer.parseInt(view.getTag().toString());//此人和他说悄悄话
                    context.editLayoutInit();
                }
            });

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击喜欢
                    // Reads the target from sayToIt's tag, not from this view, so both buttons
                    // address the same member. The fixed text is put into QunDetail's input field
                    // and then sent at once, with 0 as the second argument.
                    context.ToUserID = Integer.parseInt(sayToIt.getTag().toString());//此人和他说悄悄话
                    context.留言悄悄话输入框.setText("我喜欢你");
                    context.send("我喜欢你", 0);
                }
            });

            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//打开 SendJZ 页面

                    // The result comes back to QunDetail's onActivityResult under request code
                    // 100.
                    context.startActivityForResult(new Intent(context, SendJZ.class), 100);
                }
            });

            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                }
            });

        }
    }

    /**
     * Affects only rows created and bound afterwards; existing holders keep the class they were
     * built with.
     */
    public void setItemViewType(int itemViewType) {
        ItemViewType = itemViewType;
    }

    public int getItemViewType() {
        return ItemViewType;
    }
}
