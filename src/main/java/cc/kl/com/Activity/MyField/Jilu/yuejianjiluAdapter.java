/*
 * Shows meeting records as a header row followed by one row per JiLu record, each row showing the
 * member's name, the staff member's name, the meeting time and the staff member's store. Position
 * 0 is the header and position p reads record p - 1, which is why the count is the list size plus
 * one. Tapping a row's first text opens that member's page through JumptoHuiyuanYuandiHelper. Each
 * bind stores the target in the holder, and the click listener, created once per holder, reads it
 * when tapped. Records are appended with onDateChange and the list is emptied with removeAllData.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.JiLu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class yuejianjiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JiLu> mDatas;
    /**
     * The owning YuejianJilu screen serves as the Context for inflating layouts and scaling sizes,
     * and as the starting point for navigation on click.
     */
    private YuejianJilu context;
    private RecyclerView mRecyclerView;

    public yuejianjiluAdapter(YuejianJilu ctx, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        context = ctx;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_yuejianjilu_head, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yejichakan_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which has no record and whose holder is not a MyViewHolder, so
        // it is left unbound.
        if (position != 0) {
            JiLu jilu = mDatas.get(position - 1);
            MyViewHolder myholder = (yuejianjiluAdapter.MyViewHolder) holder;
            // The record must carry non-null user info and staff objects, or these chained getters
            // fail while binding.
            myholder.第一个字.setText(jilu.getUserInfo().getUserName());
            myholder.第二个字.setText(jilu.getSrvStaff().getStaffName());
            myholder.第三个字.setText(jilu.getMeetTime());
            myholder.第四个字.setText(jilu.getSrvStaff().getStore());
            // Replaces the holder's jump target on every bind, so a recycled holder's listener
            // opens the member now shown and not the one it showed before.
            myholder.jump = JumptoHuiyuanYuandiHelper.getType(mDatas.get(position - 1).getUserInfo().getUserID(), mDatas.get(position - 1).getUserInfo().getShowSt());
        }
    }

    @Override
    public int getItemCount() {
        // For example, five records give six rows; an empty list shows the header alone.
        return mDatas.size() + 1;
    }

    /**
     * Adds a page to the end of the existing rows and refreshes the whole list.
     */
    public void onDateChange(List<JiLu> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list from the front but sends no notification, so the caller must notify the
     * adapter afterwards.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder and read by the click listener below; it stays null until the
         * first bind.
         */
        private JumptoHuiyuanYuandiHelper.Hymodel jump;
        private TextView 第一个字;
        private TextView 第二个字;
        private TextView 第三个字;
        private TextView 第四个字;
        private LinearLayout titleLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            第一个字 = (TextView) itemView.findViewById(R.id.第一个字);
            第二个字 = (TextView) itemView.findViewById(R.id.第二个字);
            第三个字 = (TextView) itemView.findViewById(R.id.第三个字);
            第四个字 = (TextView) itemView.findViewById(R.id.第四个字);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            llp.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.083333336), 0, SetView.WindowsWidthMultiple(context, (float) 0), 0);
            // The listener is attached once per holder. It reads jump when the text is tapped, not
            // when the listener is created, so it picks up later rebinds.
            第一个字.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, jump);
                }
            });


        }
    }

    /**
     * Header holder: it only sets the title row's left margin.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            llp.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.083333336), 0, SetView.WindowsWidthMultiple(context, (float) 0), 0);
        }
    }

}
