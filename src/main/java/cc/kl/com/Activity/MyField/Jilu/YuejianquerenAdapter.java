/*
 * Shows a fixed header row at position 0, followed by one row for each MeetingConfirmMessageBean.
 * Each row holds a nested RecyclerView driven by YujianquerenItemAdapter, which is handed that
 * row's bean when it is bound. mDatas only grows through onDateChange and only shrinks through
 * removeAllData. The owning Yuejianqueren calls both and notifies after clearing.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.MeetingConfirmMessageBean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class YuejianquerenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MeetingConfirmMessageBean> mDatas;
    private RecyclerView mRecyclerView;
    private Yuejianqueren context;

    public YuejianquerenAdapter(Yuejianqueren context, RecyclerView
            recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so the header layout is inflated only
        // there.
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false));
        } else {
            return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has nothing to bind.
        if (position == 0) {
            Head viewHolder = (Head) holder;
        } else {
            item viewHolder = (item) holder;
            // Position 0 is the header, so rows are shifted by one. For example, position 1 binds
            // mDatas.get(0).
            viewHolder.mAdapter.onDateChange(mDatas.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, so an empty list still reports one item and shows the header.
        return mDatas.size() + 1;
    }

    public void onDateChange(List<MeetingConfirmMessageBean> entity) {
        // New entities are appended, not swapped in, so a refresh has to call removeAllData first.
        // An empty list adds nothing. A null list makes ArrayList.addAll throw.
        mDatas.addAll(entity);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // Removing at index 0, size times, empties the list. No notify is sent here, so the caller
        // must call notifyDataSetChanged.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class Head extends RecyclerView.ViewHolder {
        public Head(View itemView) {
            super(itemView);
        }
    }

    class item extends RecyclerView.ViewHolder {
        private YujianquerenItemAdapter mAdapter;
        private RecyclerView itemrecycleView;
        private View fengxi;

        /**
         * The nested adapter is created once per holder and reused when the holder is bound to
         * another bean.
         */
        public item(View itemView) {
            super(itemView);
            fengxi = itemView.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            mAdapter = new YujianquerenItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams) fengxi.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.026378896F);
        }
    }

}
