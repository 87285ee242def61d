/*
 * A RecyclerView adapter that lists activity entries (HuodongList.Entity) below one search header
 * row, and sizes its views as fractions of the window width through SetView.WindowsWidthMultiple.
 * Adapter position 0 is the header, with two input/button pairs. Tapping a button stores the
 * trimmed input text as that button's tag and passes the button to a listener the owner set. Every
 * later position binds mDatas at position minus one, and tapping that row opens ActivityDetail
 * with the entry's ActID. New entries arrive through onDateChange, which appends to the list and
 * refreshes it; removeAllData empties the list but does not refresh it.
 */
package cc.kl.com.Activity.shanju;

import RaldaTor.evnotec.online.HuodongList;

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

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class GuoqihuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Guoqihuodong context;
    /**
     * Entries shown below the header; list index i appears at adapter position i + 1.
     */
    private List<HuodongList.Entity> mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Callback for the daima_tv button; it receives that TextView with the trimmed daima_et text
     * as its tag.
     */
    private View.OnClickListener daimaListener;
    /**
     * Callback for the guanjianci_tv button; it receives that TextView with the trimmed
     * guanjianci_et text as its tag.
     */
    private View.OnClickListener guanjianciListener;

    public GuoqihuodongAdapter(Guoqihuodong context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    /**
     * Type 0 marks the header at position 0 and type 1 marks every entry row; onCreateViewHolder
     * chooses the layout by these values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_guoqihuodong_head, parent, false));

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guoqihuodong_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder needs no binding because its content comes from user input.
        if (position != 0) {
            int topMargin = 0;
            // Position 1, the first entry, sits directly under the header with no gap; entries
            // from position 2 on get a spacer of 0.029333333 of the window width.
            if (position != 1) {
                topMargin = SetView.WindowsWidthMultiple(context, 0.029333333f);
            }
            MyViewHolder holder1 = (MyViewHolder) holder;
            // position 0 is the header, so data items are shifted by one
            HuodongList.Entity entity = mDatas.get(position - 1);

            // The row's click handler reads this tag back and casts it to int, so every bound row
            // must carry its ActID here.
            holder1.view.setTag(entity.ActID);
            Glide.with(context).load(entity.Pic).into(holder1.img);
            // The height is reset on every bind because holders are recycled. A holder last used
            // at position 3 and reused at position 1 must go back to zero.
            holder1.topMarginLp.height = topMargin;
            // Builds an HTML string of six labelled lines, with each value in a grey font tag, for
            // Html.fromHtml to render as styled text.
            StringBuffer builder = new StringBuffer();
            builder.append("活动名称：<font color='#8C9193'>" + entity.ActName + "</font><br/>");
            builder.append("活动代码：<font color='#8C9193'>" + entity.ActCode + "</font><br/>");
            builder.append("举办日期：<font color='#8C9193'>" + entity.EventDate + "</font><br/>");
            builder.append("活动时间：<font color='#8C9193'>" + entity.EventTime + "</font><br/>");
            builder.append("活动地点：<font color='#8C9193'>" + entity.Place + "</font><br/>");
            builder.append("报名要求：<font color='#8C9193'>" + entity.AReq + "</font>");
            holder1.text.setText(Html.fromHtml(builder.toString()));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows a count of 1 and the search
        // row.
        return mDatas.size() + 1;
    }

    /**
     * Appends rather than replaces, so a second page adds to the first. To replace the list, call
     * removeAllData first and then this method.
     */
    public void onDateChange(List<HuodongList.Entity> DateList) {
        mDatas.addAll(DateList);
        notifyDataSetChanged();
    }

    /**
     * Removes the head element size times, which empties the list. No notify call follows, so the
     * view refreshes only on a later onDateChange or an explicit notify.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++)
            mDatas.remove(0);
    }

    /**
     * 正常item的ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView img;
        public TextView text;
        public View LookDetail;
        /**
         * Spacer view above each entry; its height is the row's top gap, which changes per
         * position.
         */
        private View topMargin;
        public LinearLayout contentLayout;
        /**
         * Kept from the constructor so onBindViewHolder can set the spacer height without another
         * lookup.
         */
        public LinearLayout.LayoutParams topMarginLp;

        public MyViewHolder(View v) {
            super(v);
            view = v;
            topMargin = v.findViewById(R.id.topMargin);
            contentLayout = (LinearLayout) v.findViewById(R.id.contentLayout);
            img = (ImageView) v.findViewById(R.id.img);
            text = (TextView) v.findViewById(R.id.text);
            LookDetail = v.findViewById(R.id.LookDetail);

            topMarginLp = (LinearLayout.LayoutParams) topMargin.getLayoutParams();
            // Sizing that does not depend on the data is applied once here, when the holder is
            // created, and is not repeated on each bind.
            contentLayout.setPadding(SetView.WindowsWidthMultiple(context, 0.06944445f), 0, SetView.WindowsWidthMultiple(context, 0.06944445f), 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.039333332f), text);
            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
            textLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.08f);
            textLayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.016f);
            textLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);
            LinearLayout.LayoutParams lookDetailLayoutParams = (LinearLayout.LayoutParams) LookDetail.getLayoutParams();
            lookDetailLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.06388889f);
            LinearLayout.LayoutParams picLayoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            picLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.06666667f);
            // Attached once per holder. It gets the id from the current tag, so it always opens
            // the entry most recently bound to this row.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the tag set in onBindViewHolder; a row that has never been bound
                    // would have no tag to cast.
                    int id = (int) v.getTag();
                    Intent intent = new Intent(context, ActivityDetail.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                }
            });

        }
    }

    /**
     * 头部item的ViewHolder
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public EditText daima_et;
        public TextView daima_tv;
        public EditText guanjianci_et;
        public TextView guanjianci_tv;

        public HeaderHolder(View v) {
            super(v);
            daima_et = v.findViewById(R.id.daima_et);
            daima_tv = v.findViewById(R.id.daima_tv);
            guanjianci_et = v.findViewById(R.id.guanjianci_et);
            guanjianci_tv = v.findViewById(R.id.guanjianci_tv);

            // Both search fields get the same left padding, height and text size so the two input
            // rows line up.
            daima_et.setPadding(SetView.WindowsWidthMultiple(context, 0.023611112f), 0, 0, 0);
            guanjianci_et.setPadding(SetView.WindowsWidthMultiple(context, 0.023611112f), 0, 0, 0);
            LinearLayout.LayoutParams daima_etLayoutParams = (LinearLayout.LayoutParams) daima_et.getLayoutParams();
            daima_etLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.06944445f);
            LinearLayout.LayoutParams guanjianci_etLayoutParams = (LinearLayout.LayoutParams) guanjianci_et.getLayoutParams();
            guanjianci_etLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.030555556f), daima_et, daima_tv, guanjianci_et, guanjianci_tv);
            LinearLayout.LayoutParams daima_tvLayoutParams = (LinearLayout.LayoutParams) daima_tv.getLayoutParams();
            daima_tvLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            daima_tvLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.06944445f);
            LinearLayout.LayoutParams guanjianci_tvLayoutParams = (LinearLayout.LayoutParams) guanjianci_tv.getLayoutParams();
            guanjianci_tvLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            guanjianci_tvLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.06944445f);


            LinearLayout.LayoutParams daima_tvLp = (LinearLayout.LayoutParams) daima_tv.getLayoutParams();
            daima_tvLp.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            daima_tvLp.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            LinearLayout.LayoutParams guanjianci_tvLp = (LinearLayout.LayoutParams) guanjianci_tv.getLayoutParams();
            guanjianci_tvLp.width = SetView.WindowsWidthMultiple(context, 0.13472222f);
            guanjianci_tvLp.height = SetView.WindowsWidthMultiple(context, 0.06944445f);

            daima_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag carries the query to the listener, which can read it with getTag on
                    // the view it receives.
                    v.setTag(daima_et.getText().toString().trim());
                    // The call is not null-checked, so setDaimaListener must be called before the
                    // header can be tapped.
                    daimaListener.onClick(v);
                }
            });
            guanjianci_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(guanjianci_et.getText().toString().trim());
                    // Likewise, setGuanjianciListener must be called before this button is tapped.
                    guanjianciListener.onClick(v);
                }
            });

        }
    }

    /**
     * Can be set before or after the header holder exists, because the click handler reads the
     * field when each tap happens.
     */
    public void setDaimaListener(View.OnClickListener daimaListener) {
        this.daimaListener = daimaListener;
    }

    public void setGuanjianciListener(View.OnClickListener guanjianciListener) {
        this.guanjianciListener = guanjianciListener;
    }
}
