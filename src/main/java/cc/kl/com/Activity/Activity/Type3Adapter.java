/*
 * Feeds a RecyclerView of event sign-up users, using one of two card layouts for the whole list
 * rather than one per row. The host ActivityDetail hands in rows through onDateChange, which
 * empties the backing list, copies the new rows in and refreshes the view. setItemViewType picks
 * layout 2 (photo, sex and age, arrival mark) or layout 3 (photo, number and name, plus message,
 * like and send buttons). onBindViewHolder reads each row as a map with a nested SignUser map and
 * stores jump targets and user IDs as view tags. The holders' click listeners read those tags and
 * write the chosen user into the host's ToUserID before calling back into it.
 */
package cc.kl.com.Activity.Activity;

import cc.kl.com.Tools.KlStringUtil;
import RaldaTor.evnotec.online.EventSignupUser;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView 适配器
 */

public class Type3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, owned by the adapter and refilled only through onDateChange; each element is
     * read as a Map holding a "SignUser" map plus row-level keys such as "IsCame" and "SNo".
     */
    private List<EventSignupUser> mDatas;

    /**
     * ItemType：2或3，决定使用的item布局
     */
    private int ItemViewType = 2;

    private RecyclerView mRecyclerView;

    /**
     * Host activity used for inflating layouts, loading images with Glide, computing sizes and
     * receiving the click callbacks that set ToUserID.
     */
    private ActivityDetail context;

    public Type3Adapter(ActivityDetail context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all rows share whichever layout ItemViewType
        // currently names.
        return ItemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 builds a Type3 holder and type 3 builds a Type4 holder; any other value returns
        // null.
        switch (viewType) {
            case 2:
                return new Type3(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type2, parent, false));
            case 3:
                return new Type4(LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type3, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) mDatas.get(position);
        Map signUser = (Map) map.get("SignUser");
        /* 2个item类型的填充数据 */
        switch (ItemViewType) {
            case 2: {
                Type3 type3 = (Type3) holder;
                Glide.with(context).load(signUser.get("HeadPic")).into(type3.userPhoto);
                Glide.with(context).load(signUser.get("HeadPic")).into(type3.userPhoto);
                String sexN = String.valueOf(signUser.get("SexN"));
                String age = String.valueOf(signUser.get("Age"));
                // SexN and Age go through String.valueOf, so missing values become "null" and are
                // then stripped. For example, "女" and 25.0 give "女，25.0岁", which becomes "女，25岁";
                // a missing Age gives "女，岁".
                type3.SNo.setText((sexN + "，" + age + "岁").replace(".0", "").replace("null", ""));
                // Only the text "true", in any letter case, shows the arrival mark; any other text
                // hides it. A missing IsCame throws a NullPointerException at toString.
                type3.arrive.setVisibility(Boolean.valueOf(map.get("IsCame").toString()) ? View.VISIBLE : View.GONE);
                // The tag holds the jump target that the photo click reads later. A numeric UserID
                // such as 1234.0 is taken as 1234. A ShowSt that is not an integer after stripping
                // throws NumberFormatException.
                type3.SNo.setTag(JumptoHuiyuanYuandiHelper.getType(Integer.valueOf(Integer.parseInt(KlStringUtil.idText(signUser.get("UserID")))), Integer.valueOf(Integer.parseInt(signUser.get("ShowSt").toString().replace(".0", "")))));
                break;
            }
            case 3: {
                Type4 type4 = (Type4) holder;
                Glide.with(context).load(signUser.get("HeadPic")).into(type4.userPhoto);
                String sNo = String.valueOf(map.get("SNo"));
                String userName = signUser.get("UserName") == null ? "" : String.valueOf(signUser.get("UserName"));
                // For example, SNo 7.0 and UserName "abc" give "7号 (abc)". A missing SNo leaves "号
                // (abc)", and a missing UserName leaves empty brackets.
                type4.SNo.setText((sNo + "号").replace(".0", "").replace("null", "") + " (" + userName + ")");
                // The sayToIt tag holds the UserID text that all three Type4 button listeners
                // parse to an int. A missing ID is stripped to an empty string, which makes those
                // parses throw.
                type4.sayToIt.setTag(KlStringUtil.idText(signUser.get("UserID")).replace("null", ""));
                // Same jump-target tag as in layout 2, read by this holder's photo click.
                type4.SNo.setTag(JumptoHuiyuanYuandiHelper.getType(Integer.valueOf(Integer.parseInt(KlStringUtil.idText(signUser.get("UserID")))), Integer.valueOf(Integer.parseInt(signUser.get("ShowSt").toString().replace(".0", "")))));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    class Type4 extends RecyclerView.ViewHolder {
        public TextView send, like, sayToIt, SNo;
        public ImageView userPhoto;

        public Type4(final View itemView) {
            super(itemView);
            send = (TextView) itemView.findViewById(R.id.send);
            like = (TextView) itemView.findViewById(R.id.like);
            sayToIt = (TextView) itemView.findViewById(R.id.sayToIt);
            SNo = (TextView) itemView.findViewById(R.id.SNo);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            // The photo's parent must be a LinearLayout, or this cast fails; height and width come
            // from SetView.WindowsWidthMultiple with fixed factors.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userPhoto.getLayoutParams();
            //设置尺寸
            lp.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            lp.width = SetView.WindowsWidthMultiple(context, 0.20833333f);
            // Left and right padding are equal and the bottom padding is four times that value;
            // the top padding is zero.
            itemView.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0, SetView.WindowsWidthMultiple(context, 0.013888889f), 4 * SetView.WindowsWidthMultiple(context, 0.013888889f));
            //设置字体大小
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.027777778f), SNo);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035555556f), sayToIt, send, like);
            //设置尺寸
            lp = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);

            // The bottom margin reuses the computed top margin, so the number text gets equal
            // space above and below.
            lp.bottomMargin = lp.topMargin;
            lp = (LinearLayout.LayoutParams) sayToIt.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.055555556f);
            lp = (LinearLayout.LayoutParams) send.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.055555556f);
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.020833334f);
            lp = (LinearLayout.LayoutParams) like.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.055555556f);
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.020833334f);

            sayToIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToUserID is set before editLayoutInit, so the host's input layout targets
                    // the user bound to this row.
                    context.ToUserID = Integer.parseInt(v.getTag().toString());
                    context.editLayoutInit();
                }
            });
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like reads the user from the sayToIt tag, because only that view carries the
                    // raw UserID.
                    context.ToUserID = Integer.parseInt(sayToIt.getTag().toString());
                    context.sendlike(null);
                }
            });
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.ToUserID = Integer.parseInt(sayToIt.getTag().toString());
                    Intent intent = new Intent(context, cc.kl.com.Activity.Activity.SendJZ.class);
                    // The host receives the outcome in its onActivityResult under request code
                    // 100, with ToUserID already pointing at this row's user.
                    context.startActivityForResult(intent, 100);
                }
            });
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set in onBindViewHolder, so a click only works on a bound row.
                    JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                }
            });
        }
    }


    class Type3 extends RecyclerView.ViewHolder {
        public ImageView userPhoto;
        public TextView SNo, arrive;

        public Type3(View itemView) {
            super(itemView);
            // Same padding rule as Type4: the sides are equal, the top is zero and the bottom is
            // four times the side value.
            itemView.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0, SetView.WindowsWidthMultiple(context, 0.013888889f), 4 * SetView.WindowsWidthMultiple(context, 0.013888889f));
            SNo = (TextView) itemView.findViewById(R.id.SNo);
            arrive = (TextView) itemView.findViewById(R.id.arrive);
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userPhoto.getLayoutParams();
            //设置尺寸
            lp.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            lp.width = SetView.WindowsWidthMultiple(context, 0.20833333f);

            //设置字体大小
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.027777778f), SNo, arrive);
            //设置尺寸
            lp = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);
            lp.bottomMargin = lp.topMargin;
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                }
            });
        }
    }

    /**
     * Only the elements are copied into the adapter's own list, not the list passed in; a null
     * list throws at addAll. Call setItemViewType before this, so the refresh inflates the
     * matching layout.
     */
    public void onDateChange(List<EventSignupUser> datas) {
        removeAllData();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // len is taken once before the loop, so removing index 0 exactly len times empties the
        // list even as its size shrinks.
        for (int i = 0, len = mDatas.size(); i < len; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * This changes the layout for all rows but does not refresh the view itself; the next
     * onDateChange triggers the rebind.
     */
    public void setItemViewType(int viewType) {
        this.ItemViewType = viewType;
    }

    public int getItemViewType() {
        return ItemViewType;
    }
}
