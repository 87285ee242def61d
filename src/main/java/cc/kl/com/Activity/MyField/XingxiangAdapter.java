/*
 * Shows one row per XingxiangDetail with a checkbox and a label and keeps a single row checked. A
 * checkbox click moves the check mark, stores the row in Xingxiang.selectposition and calls back
 * into the activity to update the overlay.
 */
package cc.kl.com.Activity.MyField;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class XingxiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private RecyclerView mRecyclerView;
    private Xingxiang context;
    private List<XingxiangDetail> mDatas;
    /**
     * Holds only the holder from the most recent onBindViewHolder call.
     */
    MyViewHolder hold;

    public XingxiangAdapter(Xingxiang context, RecyclerView mRecyclerView) {
        this.mRecyclerView=mRecyclerView;
        this.context=context;
        this.mDatas=new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xingxiang_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        hold=(MyViewHolder) viewHolder;
        final XingxiangDetail xingxiangDetail=mDatas.get(i);
        hold.xx_checkBox.setChecked(xingxiangDetail.isCheck());
        hold.xx_name.setText(xingxiangDetail.getName());
        hold.xx_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the previous row is rebound, since the clicked CheckBox has toggled itself
                // already. Clicking the checked row again unchecks its box, but both calls reach
                // the same item, which ends checked, and notifyItemChanged rebinds it as checked.
                mDatas.get(Xingxiang.selectposition).setCheck(false);
                mDatas.get(i).setCheck(true);
                notifyItemChanged(Xingxiang.selectposition);
                Xingxiang.selectposition = i;
                context.selectXingxiang();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces, so calling it twice lists every shape twice.
     */
    public void onDateChange(List<XingxiangDetail> list){
        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        private CheckBox xx_checkBox;
        private TextView xx_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            xx_checkBox = (CheckBox) itemView.findViewById(R.id.xx_checkBox);
            xx_name = (TextView) itemView.findViewById(R.id.xx_name);
        }

    }
}
