/*
 * Backs a RecyclerView with one header row followed by one row per EventMessageBean, and each row
 * shows its bean through a nested list. Position 0 maps to view type 0 and a Head holder. Every
 * later position p maps to type 1, an item holder, and the bean at index p - 1. For example, three
 * beans give a count of 4, and position 3 shows mDatas.get(2). Data grows through onDateChange and
 * is emptied by removeAllData, and each call ends with a full notifyDataSetChanged.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.EventMessageBean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class ZhutijiaoyouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MessageBaseActivity context;
    private RecyclerView mRecyclerView;
    private List<EventMessageBean> mDatas;
    /**
     * Header text supplied by the owning activity. Head copies it into its TextView when the
     * holder is constructed, not at bind time.
     */
    private CharSequence 顶部显示的字;

    public ZhutijiaoyouAdapter(MessageBaseActivity activity, RecyclerView recyclerView,CharSequence 顶部显示的字) {
        mRecyclerView = recyclerView;
        context = activity;
        mDatas = new ArrayList<>();
        this.顶部显示的字=顶部显示的字;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new Head(LayoutInflater.from(context).inflate(
                    R.layout.item_message_head, parent, false));
        return new item(LayoutInflater.from(context).inflate(
                R.layout.item_liuyingitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // Nothing is bound for the header, because its text and sizing are applied once in the
            // Head constructor.
            Head head = (Head) holder;
        } else {
            item item = (item) holder;
            // The index is shifted by 1 to skip the header row.
            item.mAdapter.onDateChange(mDatas.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty list still yields one row.
        return mDatas.size() + 1;
    }

    public void onDateChange(List<EventMessageBean> datas) {
        // Appends without removing duplicates. A null list makes ArrayList.addAll throw
        // NullPointerException.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // Removing index 0 size times leaves the list empty, then the change is notified.
        for (int i = 0, size = mDatas.size(); i < size; i++) {
            // The loop bound was captured once up front, because each removal shrinks the list.
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        return 1;
    }

    class Head extends RecyclerView.ViewHolder {
        private TextView 顶部显示的字;
        private View fengxi;

        public Head(View v) {
            super(v);
            this.顶部显示的字 = (TextView) v.findViewById(R.id.顶部显示的字);
            // LinkMovementMethod lets clickable spans in the header text, such as the complaint
            // label, receive taps.
            this.顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            // The height of this view, and the text's size and margins below, are all computed by
            // SetView.WindowsWidthMultiple from fixed factors.
            this.fengxi = v.findViewById(R.id.fengxi);
            ((LinearLayout.LayoutParams) this.fengxi.getLayoutParams()).height = SetView
                    .WindowsWidthMultiple(context, 0.026378896f);
            SetView.setTextSize(
                    SetView.WindowsWidthMultiple(context, 0.04272222f),
                    this.顶部显示的字);
            // ZhutijiaoyouAdapter.this selects the adapter's CharSequence field, because the
            // holder's field of the same name is the TextView.
            this.顶部显示的字.setText(ZhutijiaoyouAdapter.this.顶部显示的字);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this
                    .顶部显示的字.getLayoutParams();
            layoutParams.leftMargin = SetView
                    .WindowsWidthMultiple(context, 0.097222224f);
            layoutParams.topMargin = SetView
                    .WindowsWidthMultiple(context, 0.055555556f);
            layoutParams.bottomMargin = SetView
                    .WindowsWidthMultiple(context, 0.035555556f);
            // Hidden after all its setup, and nothing in this adapter makes it visible again.
            this.顶部显示的字.setVisibility(View.GONE);
        }
    }

    /**
     * Each item holder creates its own vertical RecyclerView and ZhutijiaoyouItemAdapter once, and
     * reuses them whenever RecyclerView rebinds the holder to another position.
     */
    class item extends RecyclerView.ViewHolder {
        private View fengxi;
        private ZhutijiaoyouItemAdapter mAdapter;
        private RecyclerView itemrecycleView;


        public item(View v) {
            super(v);
            this.fengxi = v.findViewById(R.id.fengxi);
            this.itemrecycleView = (RecyclerView) v
                    .findViewById(R.id.itemrecycleView);
            itemrecycleView.setAdapter(mAdapter = new ZhutijiaoyouItemAdapter(context, itemrecycleView));
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams)this.fengxi.getLayoutParams()).height=SetView
                    .WindowsWidthMultiple(context, 0.026378896f);

        }
    }
}
