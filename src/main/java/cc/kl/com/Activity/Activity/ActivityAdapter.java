/*
 * Feeds a RecyclerView with one fixed header row followed by one card per HuodongList.Entity.
 * Adapter position 0 is always the header (view type 0, HeaderHolder), and position n ≥ 1 shows
 * mDatas entry n − 1 in a MyViewHolder, so the item count is the list size plus one. Entities are
 * only added through onDateChange, which re-notifies the whole set, and removeAllData empties the
 * list. Tapping a card opens ActivityDetail with the entity's ActID as the "id" extra; the
 * header's tabs open other screens, and its two search buttons pass the trimmed input to the
 * listener given through setSearchListener. Sizes, paddings and margins are computed once per
 * holder through SetView.WindowsWidthMultiple with fixed factors.
 */
package cc.kl.com.Activity.Activity;

import RaldaTor.evnotec.online.HuodongList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.shanju.Shanju;
import cc.kl.com.Activity.shanju.Xiaoxingshanju;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing entries; entry i is shown at adapter position i + 1 because the header takes
     * position 0.
     */
    private List<HuodongList.Entity> mDatas;
    /**
     * Used for inflating, Glide, sizing and starting screens; the header's tab buttons cast it to
     * Activity, so it must be one.
     */
    private Context context;
    private RecyclerView mRecyclerView;

    public ActivityAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType only for position 0, so a single header holder is
        // created; every other type gets the card layout.
        if (viewType == 0) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The header holder has no per-position data; its views and listeners are all set up in
        // its constructor.
        if (position == 0) {
            return;
        }

        int defaultHeight1 = SetView.WindowsWidthMultiple(context, 0.029333333f);
        int topMarginHeight = 0;

        // Spacer above the card: the first card (position 1) sits directly under the header with
        // zero height, and every later card, e.g. position 4, gets defaultHeight1.
        if (position == 1) {
            topMarginHeight = 0;
        } else {
            topMarginHeight = defaultHeight1;
        }

        // The cast holds because only position 0 maps to the header type; e.g. position 3 reads
        // mDatas.get(2).
        MyViewHolder holder = (MyViewHolder) holder1;
        HuodongList.Entity entity = mDatas.get(position - 1);
        // The click listener in MyViewHolder reads this tag back, so it is reset on every bind to
        // keep a recycled holder pointing at the entity it now shows.
        holder.view.setTag(entity.ActID);
        Glide.with(context).load(entity.Pic).into(holder.img);
        // Height is changed on the LayoutParams object fetched once in the holder constructor and
        // applies when the row is laid out.
        holder.topMarginLp.height = topMarginHeight;
        // Builds HTML where each label is followed by the entity's value in a fixed font color and
        // a line break; Html.fromHtml below turns it into styled text.
        StringBuffer sb = new StringBuffer();
        sb.append("活动名称：")
                .append("<font color='#8C9193'>")
                .append(entity.ActName)
                .append("</font><br/>")
                .append("活动代码：")
                .append("<font color='#8C9193'>")
                .append(entity.ActCode)
                .append("</font><br/>")
                .append("举办日期：")
                .append("<font color='#8C9193'>")
                .append(entity.EventDate)
                .append("</font><br/>")
                .append("活动时间：")
                .append("<font color='#8C9193'>")
                .append(entity.EventTime)
                .append("</font><br/>")
                .append("活动地点：")
                .append("<font color='#8C9193'>")
                .append(entity.Place)
                .append("</font><br/>")
                .append("报名要求：")
                .append("<font color='#8C9193'>")
                .append(entity.AReq)
                .append("</font>");
        holder.text.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still shows the header: 0 entries give 1
        // item, 3 entries give 4 items.
        return mDatas.size() + 1;
    }

    /**
     * Card holder; its padding, text size and margins don't depend on the entity, so they are
     * computed once here rather than on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout.LayoutParams topMarginLp;
        public TextView text;
        public ImageView img;
        public View view;
        public LinearLayout contentLayout;
        public View LookDetail;
        private View topMargin;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            topMargin = view.findViewById(R.id.topMargin);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            img = (ImageView) view.findViewById(R.id.img);
            text = (TextView) view.findViewById(R.id.text);
            LookDetail = view.findViewById(R.id.LookDetail);

            // Kept so onBindViewHolder can change only the spacer height per position.
            topMarginLp = (LinearLayout.LayoutParams) topMargin.getLayoutParams();

            contentLayout.setPadding(SetView.WindowsWidthMultiple(context, 0.06944445f), 0, SetView.WindowsWidthMultiple(context, 0.06944445f), 0);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.039333332f), text);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.08f);
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 0.016f);
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);

            lp = (LinearLayout.LayoutParams) LookDetail.getLayoutParams();
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.06388889f);

            lp = (LinearLayout.LayoutParams) img.getLayoutParams();
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.06666667f);

            // Reads the ActID tag at tap time, so a recycled holder opens whichever entity it is
            // currently bound to; ActivityDetail reads it as the int extra "id".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    Intent intent = new Intent(context, ActivityDetail.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Appends rather than replaces, so a fresh list needs removeAllData first;
     * notifyDataSetChanged rebinds every row, header included.
     */
    public void onDateChange(List<HuodongList.Entity> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the head entry once per original size, leaving the list empty.
     */
    public void removeAllData() {
        int itemCount = this.mDatas.size();
        for (int i = 0; i < itemCount; i++) mDatas.remove(0);
    }

    /**
     * Both header search buttons call this directly, so it must be set through setSearchListener
     * before either can be tapped.
     */
    private View.OnClickListener searchListener;

    public void setSearchListener(View.OnClickListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Header row: four navigation tabs and two search inputs, each paired with a button.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView huodong;
        public TextView shanju;
        public TextView benzhou;
        public TextView huodong_xiaoxingshanju;
        public EditText daima_et;
        public TextView daima_tv;
        public EditText guanjianci_et;
        public TextView guanjianci_tv;

        public HeaderHolder(View itemView) {
            super(itemView);
            huodong = (TextView) itemView.findViewById(R.id.huodong_zhaopaihuodon);
            benzhou = (TextView) itemView.findViewById(R.id.huodong_benzhouhuodon);
            shanju = (TextView) itemView.findViewById(R.id.huodong_shanju);
            huodong_xiaoxingshanju= (TextView) itemView.findViewById(R.id.huodong_xiaoxingshanju);
            // The first three tabs jump through ActivityUtils.activityJump with the same flags;
            // only the shanju tab checks the login.
            huodong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump((Activity) context, Zhaopaihuodong2.class, false, true);
                }
            });
            benzhou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump((Activity) context, Zhaopaihuodong.class, false, true);
                }
            });
            huodong_xiaoxingshanju.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump((Activity) context, Xiaoxingshanju.class, false, true);
                }
            });
            shanju.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user ID of -1 is treated as not logged in and opens LoginActivity instead.
                    if (UserInfor.getUserID(context) != -1)
                        context.startActivity(new Intent(context, Shanju.class));
                    else
                        context.startActivity(new Intent(context, LoginActivity.class));
                }
            });

            // Only the first tab gets a left margin; the next two share its right margin, while
            // shanju's params are left as inflated.
            LinearLayout.LayoutParams huodongLp = (LinearLayout.LayoutParams) huodong.getLayoutParams();
            huodongLp.setMargins(SetView.WindowsWidthMultiple(context, 0.06944445f), 0,
                    SetView.WindowsWidthMultiple(context, 0.035444446f), 0);

            LinearLayout.LayoutParams benzhouLp = (LinearLayout.LayoutParams) benzhou.getLayoutParams();
            benzhouLp.setMargins(0, 0,
                    SetView.WindowsWidthMultiple(context, 0.035444446f), 0);
            LinearLayout.LayoutParams xiaoxingshanjuLp = (LinearLayout.LayoutParams) huodong_xiaoxingshanju.getLayoutParams();
            xiaoxingshanjuLp.setMargins(0, 0,
                    SetView.WindowsWidthMultiple(context, 0.035444446f), 0);

            daima_et = (EditText) itemView.findViewById(R.id.daima_et);
            daima_tv = (TextView) itemView.findViewById(R.id.daima_tv);
            guanjianci_et = (EditText) itemView.findViewById(R.id.guanjianci_et);
            guanjianci_tv = (TextView) itemView.findViewById(R.id.guanjianci_tv);

            daima_et.setPadding(SetView.WindowsWidthMultiple(context, 0.023611112f), 0, 0, 0);

            guanjianci_et.setPadding(SetView.WindowsWidthMultiple(context, 0.023611112f), 0, 0, 0);

            // Inputs and their buttons use the same height factor so each pair lines up.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) daima_et.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            lp = (LinearLayout.LayoutParams) guanjianci_et.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.030555556f), daima_et, daima_tv, guanjianci_et, guanjianci_tv);


            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) daima_tv.getLayoutParams();
            lp1.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            lp1.height = SetView.WindowsWidthMultiple(context, 0.06944445f);
            lp1 = (LinearLayout.LayoutParams) guanjianci_tv.getLayoutParams();
            lp1.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            lp1.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            lp1 = (LinearLayout.LayoutParams) daima_tv.getLayoutParams();
            lp1.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            lp1.height = SetView.WindowsWidthMultiple(context, 0.06944445f);
            lp1 = (LinearLayout.LayoutParams) guanjianci_tv.getLayoutParams();
            lp1.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            lp1.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            // The trimmed query is set as the clicked view's tag, so the shared listener can tell
            // the two searches apart by view id and read the text from the tag; blank input gives
            // an empty-string tag, not null.
            daima_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(daima_et.getText().toString().trim());
                    searchListener.onClick(v);
                }
            });

            guanjianci_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(guanjianci_et.getText().toString().trim());
                    searchListener.onClick(v);
                }
            });
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.030555556f), huodong, shanju,huodong_xiaoxingshanju,benzhou);
        }

    }

}
