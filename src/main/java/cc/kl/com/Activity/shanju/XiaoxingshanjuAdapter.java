/*
 * Backs the activity list. Row 0 is a fixed search header with code and keyword inputs, and each
 * later row shows one entry from mDatas, so adapter position p maps to mDatas index p-1. The
 * header buttons copy their trimmed input into the clicked view's tag and hand it to listeners the
 * Activity installs. List rows carry their ActID as a tag and open ActivityDetail when clicked.
 * Sizes, paddings and margins are set in code as ratios passed to SetView.WindowsWidthMultiple.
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

public class XiaoxingshanjuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Holds the data rows only; the header is not in this list, which is why binding reads index
     * position - 1.
     */
    private List<HuodongList.Entity> mDatas;
    /**
     * Typed as the concrete Activity and used for inflating views, Glide loads, size ratios and
     * startActivity.
     */
    private Xiaoxingshanju context;
    /**
     * Declared as an inner class so that it can reach the adapter's context and the two click
     * listeners.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        public EditText daima_et;
        public TextView daima_tv;
        public EditText guanjianci_et;
        public TextView guanjianci_tv;
        public HeaderHolder(View v) {
            super(v);
            daima_et = (EditText) v.findViewById(R.id.daima_et);
            daima_tv = (TextView) v.findViewById(R.id.daima_tv);
            guanjianci_et = (EditText) v.findViewById(R.id.guanjianci_et);
            guanjianci_tv = (TextView) v.findViewById(R.id.guanjianci_tv);
            // Both inputs get the same left padding, and the inputs and buttons share the 50/720
            // height ratio, so each input lines up with its button.
            daima_et.setPadding(SetView.WindowsWidthMultiple(context, 17f / 720), 0, 0, 0);
            guanjianci_et.setPadding(SetView.WindowsWidthMultiple(context, 17f / 720), 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) daima_et.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 50f / 720);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) guanjianci_et.getLayoutParams();
            layoutParams2.height = SetView.WindowsWidthMultiple(context, 50f / 720);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 22f / 720),daima_et,daima_tv,guanjianci_et,guanjianci_tv);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) daima_tv.getLayoutParams();
            layoutParams1.width = SetView.WindowsWidthMultiple(context, 97f / 720);
            layoutParams1.height = SetView.WindowsWidthMultiple(context, 50f / 720);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) guanjianci_tv.getLayoutParams();
            layoutParams3.width = SetView.WindowsWidthMultiple(context, 97f / 720);
            layoutParams3.height = SetView.WindowsWidthMultiple(context, 50f / 720);
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) daima_tv.getLayoutParams();
            layoutParams4.width = SetView.WindowsWidthMultiple(context, 97f / 720);
            layoutParams4.height = SetView.WindowsWidthMultiple(context, 50f / 720);
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) guanjianci_tv.getLayoutParams();
            layoutParams5.width = SetView.WindowsWidthMultiple(context, 97f / 720);
            layoutParams5.height = SetView.WindowsWidthMultiple(context, 50f / 720);
            // The button stores the trimmed code text in its own tag and then calls daimaListener,
            // which reads the tag through toString. The listener has to be set before any click,
            // as Xiaoxingshanju.initView does right after creating the adapter.
            daima_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(daima_et.getText().toString().trim());
                    daimaListener.onClick(view);
                }
            });
            // Same hand-off as the code button, but the keyword text goes to guanjianciListener,
            // which starts a name search.
            guanjianci_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setTag(guanjianci_et.getText().toString().trim());
                    guanjianciListener.onClick(view);
                }
            });
        }
    }

    private View.OnClickListener guanjianciListener;
    /**
     * Both listeners are supplied by the Activity and only called from the header buttons.
     */
    private View.OnClickListener daimaListener;

    public void setDaimaListener(View.OnClickListener daimaListener) {
        this.daimaListener = daimaListener;
    }

    public void setGuanjianciListener(View.OnClickListener guanjianciListener) {
        this.guanjianciListener = guanjianciListener;
    }

    /**
     * mDatas starts empty, so a new adapter reports one item and shows only the header.
     */
    public XiaoxingshanjuAdapter(Xiaoxingshanju context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context=context;
        mDatas = new ArrayList<HuodongList.Entity>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the header layout; any other type inflates a list item.
        if (viewType == 0) return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_xiaoxingshanju_head, parent, false));
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xiaoxingshanju_listitem, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which matches getItemCount adding one for it.
        if (position == 0) return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no data to bind, so text typed into its inputs is left as it is.
        if (position == 0) return;

        int topMarginHeight = 0;
        // The first data row, at position 1, gets no top spacer and sits flush under the header;
        // every later row gets a spacer from the 22/750 ratio. For example, position 3 gets the
        // ratio spacer and shows mDatas index 2.
        switch (position) {
            case 1:
                topMarginHeight = 0;
                break;
            default:
                topMarginHeight = SetView.WindowsWidthMultiple(context,22f / 750);
                break;
        }
        final MyViewHolder hold = (MyViewHolder) holder;
        HuodongList.Entity entity = mDatas.get(position - 1);
        // The ActID stored here is what the row's click listener later unboxes as an int.
        hold.view.setTag(entity.ActID);

        Glide.with(context).load(entity.Pic).into(hold.img);
        hold.topMarginLp.height = topMarginHeight;


        // Builds six label-and-value lines with the values in gray font and separated by <br/>,
        // which Html.fromHtml turns into styled text.
        StringBuffer sb = new StringBuffer();
        sb.append("活动名称：<font color='#8C9193'>" + entity.ActName + "</font>");
        sb.append("<br/>活动代码：<font color='#8C9193'>" + entity.ActCode + "</font>");
        sb.append("<br/>举办日期：<font color='#8C9193'>" + entity.EventDate + "</font>");
        sb.append("<br/>活动时间：<font color='#8C9193'>" + entity.EventTime + "</font>");
        sb.append("<br/>活动地点：<font color='#8C9193'>" + entity.Place + "</font>");
        sb.append("<br/>报名要求：<font color='#8C9193'>" + entity.AReq + "</font>");

        hold.text.setText(Html.fromHtml(sb.toString()));
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row.
        return mDatas.size() + 1;
    }

    /**
     * Appends to the existing rows instead of replacing them, so each reply of a paged load adds
     * to the list. Starting over requires removeAllData first. notifyDataSetChanged redraws every
     * row.
     */
    public void onDateChange(List<HuodongList.Entity> date) {
        mDatas.addAll(date);
        notifyDataSetChanged();
    }

    /**
     * Removing the head element size times leaves the list empty. It does not notify, so the
     * Activity calls notifyDataSetChanged right after.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * Caches the row views and sets the fixed spacing once per holder; only the top spacer height
     * changes on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public View LookDetail;
        /**
         * Kept so that onBindViewHolder can resize the spacer without looking it up again.
         */
        public LinearLayout.LayoutParams topMarginLp;
        public ImageView img;
        public TextView text;
        public View view;
        private View topMargin;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            topMargin = view.findViewById(R.id.topMargin);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            img = (ImageView) view.findViewById(R.id.img);
            text = (TextView) view.findViewById(R.id.text);
            LookDetail = view.findViewById(R.id.LookDetail);

            // These casts require each view's parent in the item layout to be a LinearLayout; any
            // other parent would throw ClassCastException here.
            topMarginLp = (LinearLayout.LayoutParams) topMargin.getLayoutParams();

            contentLayout.setPadding(SetView.WindowsWidthMultiple(context,50f / 720), 0, SetView.WindowsWidthMultiple(context,50f / 720), 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,(float) 29.5 / 750), text);
            LinearLayout.LayoutParams textlp = (LinearLayout.LayoutParams) text.getLayoutParams();
            textlp.topMargin=SetView.WindowsWidthMultiple(context,(float)60 / 750);
            textlp.leftMargin = SetView.WindowsWidthMultiple(context, (float) 12 / 750);
            textlp.bottomMargin=SetView.WindowsWidthMultiple(context,(float)20 / 720);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) LookDetail.getLayoutParams();
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 46f / 720);


            LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) img.getLayoutParams();
            imglp.topMargin = SetView.WindowsWidthMultiple(context, (float) 48 / 720);
            // The listener is attached once per holder but reads the tag at click time, so a
            // recycled holder opens whichever entity it was last bound to.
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

}
