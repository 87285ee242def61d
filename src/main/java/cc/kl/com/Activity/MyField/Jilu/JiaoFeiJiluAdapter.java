/*
 * A RecyclerView adapter that puts a fixed header row at position 0 and one payment row for each
 * JiLu in mDatas below it, so row n shows mDatas.get(n - 1) and the count is the list size plus
 * one. Each record row writes SoldDate, SName, and SMNum followed by "元" into its three text
 * views. Both holder types set the left margin of their titleLayout from the window width in the
 * same way, so the header and the rows line up. JiaoFeiJilu appends pages with onDateChange and
 * clears the list with removeAllData on refresh.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.JiLu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *        第一个字+第二个字+第三个字
 *
 */
public class JiaoFeiJiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds records only; the header has no entry, so each position is shifted down by one before
     * the lookup.
     */
    private List<JiLu> mDatas;
    private JiaoFeiJilu context;
    private RecyclerView mRecyclerView;

    public JiaoFeiJiluAdapter(JiaoFeiJilu context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充条目布局：第0项为头部，其余为交费记录
        RecyclerView.ViewHolder holder = null;
        if(viewType==0){
            holder = new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_jiaofeijilu_head, parent, false));
        }else{
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jiaofeijilu_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int postion) {
        // Position 0 is the header, which has nothing to bind.
        if (postion != 0) {
            MyViewHolder myholder = (MyViewHolder) viewholder;
            // The record is kept on the holder alongside the texts it fills.
            myholder.data = mDatas.get(postion - 1);


            myholder.第一个字.setText(myholder.data.SoldDate);
            myholder.第二个字.setText(myholder.data.SName);
            // Plain string concatenation, so the amount appears as Java prints it, with no number
            // formatting; a null SMNum would show as "null元".
            myholder.第三个字.setText(myholder.data.SMNum + "元");

        }
    }

    @Override
    public int getItemCount() {
        // Always at least one, because of the header.
        return mDatas.size()+1;
    }


    public void onDateChange(List<JiLu> list) {
        // addAll appends, so each page goes after the earlier ones; a refresh has to call
        // removeAllData first.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Removes the first element size times, leaving the list empty. It does not notify, which is
     * why JiaoFeiJilu calls notifyDataSetChanged right after it.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder and the minus-one indexing: only position 0 is the
        // header.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView 第一个字, 第二个字, 第三个字;
        private LinearLayout titleLayout;
        JiLu data;
        int StoreID = 0;

        public MyViewHolder(View itemView) {
            super(itemView);
            第一个字 = (TextView) itemView.findViewById(R.id.第一个字);
            第二个字 = (TextView) itemView.findViewById(R.id.第二个字);
            第三个字 = (TextView) itemView.findViewById(R.id.第三个字);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // The left margin is 40/1200 of the window width; the right factor 0 / 1200.0f is
            // 0.0f, and top and bottom stay 0.
            layoutParam.setMargins(
                    SetView.WindowsWidthMultiple(context, 40.0f / 1200.0f),
                    0, SetView.WindowsWidthMultiple(context, 0 / 1200.0f), 0);
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder{

        private LinearLayout titleLayout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // The same margins as the record rows, so the header's titleLayout lines up with
            // theirs.
            layoutParam.setMargins(
                    SetView.WindowsWidthMultiple(context, 40.0f / 1200.0f),
                    0, SetView.WindowsWidthMultiple(context, 0 / 1200.0f), 0);
        }
    }
}
