/*
 * Lists message groups under one fixed header. Position 0 is a header showing the text given to
 * the constructor, and each later position hosts a nested RecyclerView whose
 * MangyuexiangjianItemAdapter receives one GezhongjianmianXiaoxiBean. Data only grows through
 * onDateChange and is emptied by removeAllData, and each of the two refreshes the whole list.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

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

public class MangyuexiangjianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Beans in display order; entry i shows at position i+1 because the header takes position 0.
     */
    private List<GezhongjianmianXiaoxiBean> mDatas;
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;

    public MangyuexiangjianAdapter(MessageBaseActivity context, RecyclerView mRecyclerView, CharSequence 顶部显示的字) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.mDatas = new ArrayList<>();
        this.顶部显示的字 = 顶部显示的字;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false));
        } else {
            return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The header needs no binding, since its text is set once in its constructor.
            Head mHolder =  ((Head) holder);
        } else {
            item mHolder = (item) holder;
            // Shifted by one for the header, e.g. position 3 binds mDatas.get(2).
            mHolder.mAdapter.onDateChange(mDatas.get(position - 1));
        }
    }


    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still shows it.
        return mDatas.size() + 1;
    }

    public void onDateChange(List<GezhongjianmianXiaoxiBean> listdata) {
        // Appends to what is already held; nothing is replaced.
        mDatas.addAll(listdata);
        notifyDataSetChanged();
    }

    /**
     * Removes the entries one by one from the front, then notifies.
     */
    public void removeAllData() {
        // The size is read once, so the loop removes exactly that many entries from the front,
        // e.g. 3 entries take three remove(0) calls.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    class Head extends RecyclerView.ViewHolder {


        private View fengxi;
        private TextView 顶部显示的字;

        /**
         * Sizes come from the window width: a divider height of 0.026378896 and a text size of
         * 0.04272222 of the width. The text is made link-clickable.
         */
        public Head(View itemView) {
            super(itemView);
            顶部显示的字 = (TextView) itemView.findViewById(R.id.顶部显示的字);
            顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            fengxi = itemView.findViewById(R.id.fengxi);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.026378896f);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04272222f), 顶部显示的字);
            // Reads the adapter's field, because this holder has its own field with the same name.
            顶部显示的字.setText(MangyuexiangjianAdapter.this.顶部显示的字);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) 顶部显示的字.getLayoutParams();
            layoutParams2.leftMargin = SetView.WindowsWidthMultiple(context, 0.097222224f);
            layoutParams2.topMargin = SetView.WindowsWidthMultiple(context, 0.055555556f);
            layoutParams2.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035555556f);

        }
    }

    class item extends RecyclerView.ViewHolder {
        private RecyclerView itemrecycleView;
        private MangyuexiangjianItemAdapter mAdapter;
        private View fengxi;

        /**
         * Each row holder creates its own nested list and adapter once, and onBindViewHolder
         * passes it a bean on each bind.
         */
        public item(View itemView) {
            super(itemView);
            fengxi = itemView.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            itemrecycleView.setAdapter(mAdapter = new MangyuexiangjianItemAdapter(context, itemrecycleView));
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.026378896f);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type; every other position is a row.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
    /**
     * Header text given at construction and shown by each Head holder.
     */
    private CharSequence 顶部显示的字;

}
