/*
 * Feeds the Wodedaodianjilu record list. Row 0 is a header, and each later row shows one JiLu
 * through its getInBarDate, getYueBarName and getDEvent values. The activity fills the list
 * through removeAllData followed by onDateChange. Tapping a row's third text looks up a store
 * whose title equals the record's YueBarName in BaseDataTemp.allStroeList. If one is found, Dangri
 * opens with that id and the record's date.
 */
package cc.kl.com.Activity.MyField.Jilu;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.JiLu;

import android.content.Intent;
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

public class daodianjiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Records only; the header has no entry, so row n reads mDatas.get(n - 1).
     */
    private List<JiLu> mDatas;
    private RecyclerView mRecyclerView;
    private Wodedaodianjilu context;

    public daodianjiluAdapter(Wodedaodianjilu context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_daodianjilu_head, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_daodianjilu_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows bind nothing. The holder's data is set before the texts so that a later
        // jump2Detail acts on this row's record, since holders are reused.
        if (position != 0) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.data = mDatas.get(position - 1);
            myViewHolder.第一个字.setText(myViewHolder.data.getInBarDate());
            myViewHolder.第二个字.setText(myViewHolder.data.getYueBarName());
            myViewHolder.第三个字.setText(myViewHolder.data.getDEvent() + ">>");
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header, so an empty list still shows it.
        return mDatas.size() + 1;
    }

    /**
     * Appends the whole list without clearing, so removeAllData must come first for a full reload.
     */
    public void onDateChange(List<JiLu> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    //  移除所有数据
    public void removeAllData() {
        // Empties the list by removing index 0 length times. Nothing is notified here; the next
        // onDateChange redraws.
        int length = mDatas.size();
        for (int i = 0; i < length; i++) {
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

    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;

        public MyViewHolder1(View root) {
            super(root);
            // The header's title layout gets a left margin of a window-width fraction, the same as
            // the item rows below, so the columns line up.
            titleLayout = (LinearLayout) root.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.033333333333333333333333333333333f),
                    0, SetView.WindowsWidthMultiple(context, 0), 0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;
        private TextView 第一个字;
        private TextView 第二个字;
        private TextView 第三个字;
        JiLu data;
        /**
         * 0 means no store matched; jump2Detail resets it on each tap.
         */
        int StoreID = 0;

        public MyViewHolder(View root) {
            super(root);
            第一个字 = (TextView) root.findViewById(R.id.第一个字);
            第二个字 = (TextView) root.findViewById(R.id.第二个字);
            第三个字 = (TextView) root.findViewById(R.id.第三个字);
            titleLayout = (LinearLayout) root.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.033333333333333333333333333333333f),
                    0, SetView.WindowsWidthMultiple(context, 0), 0);
            第三个字.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking is switched off to block a second launch. It is switched back on
                    // inside the posted runnable, after the activity starts, or at once if no store matched.
                    第三个字.setClickable(false);
                    jump2Detail();
                }
            });
        }

        private void jump2Detail() {
            // Reset so that an id left by an earlier tap on this reused holder is not used when
            // the name no longer matches.
            StoreID = 0;
            // Matches by exact equals on the title. The loop does not stop at a hit, so if two
            // entries share a title, the last one's id wins.
            for (baseData temp : BaseDataTemp.allStroeList) {
                if (temp.getTitle().equals(data.getYueBarName())) {
                    StoreID = temp.getID();
                }
            }

            // With no match nothing opens and the label is made clickable again; without this it
            // would stay disabled.
            if(StoreID == 0){
                第三个字.setClickable(true);
                return;
            }

            第三个字.post(new Runnable() {
                @Override
                public void run() {
                    // Dangri receives the matched store id and the record's date string.
                    Intent intent = new Intent(context, Dangri.class);
                    intent.putExtra("id", StoreID);
                    intent.putExtra("date", data.getInBarDate());
                    //1为从到店记录跳转过去的
                    intent.putExtra("from", 1);
                    context.startActivity(intent);
                    第三个字.setClickable(true);
                }
            });
        }
    }
}
