/*
 * Binds QGroup.Entity groups to check boxes in a RecyclerView. Each box is labelled with the group
 * name and member count. The checked state lives in the static map
 * UploadingYuanQuanActivity.groutIsCheck, keyed by GrpID, and not in the adapter, so the adapter
 * and that activity share it. Binding reads the map to set each box, and a click flips the stored
 * value for that group.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.QGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cc.kl.com.Activity.yuanquan.UploadingYuanQuanActivity;
import cc.kl.com.kl.R;

import java.util.List;

public class FayuanquanqunzuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QGroup.Entity> mDatas;
    private Context context;
    private RecyclerView mRecyclerView;

    /**
     * Holds the row's check box and the GrpID of the group it was last bound to.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox group_checkBox;
        public int id;

        public MyViewHolder(View view) {
            super(view);
            group_checkBox = (CheckBox) view.findViewById(R.id.group_checkBox);
        }
    }


    /**
     * The list is kept by reference, so onDateChange and removeAllData also change the caller's
     * list.
     */
    public FayuanquanqunzuAdapter(Context context, RecyclerView mRecyclerView, List<QGroup.Entity> datas) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fayuanquan_wojiarudequnzu_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final QGroup.Entity data = mDatas.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        String  groupName = data.Name;
        int number = data.PNum;
        // For example, Name "A" with PNum 5 gives the label "A（5人）".
        viewHolder.group_checkBox.setText(groupName+"（"+number+"人）");
        viewHolder.id = data.GrpID;
        // Boolean.TRUE.equals makes a missing or null entry show as unchecked.
        viewHolder.group_checkBox.setChecked(Boolean.TRUE.equals(UploadingYuanQuanActivity.groutIsCheck.get(data.GrpID)));
        viewHolder.group_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag: true becomes false and false becomes true. The remove
                // before each put gives the same result as the put alone.
                if (UploadingYuanQuanActivity.groutIsCheck.get(data.GrpID)){
                    UploadingYuanQuanActivity.groutIsCheck.remove(data.GrpID);
                    UploadingYuanQuanActivity.groutIsCheck.put(data.GrpID,false);
                }else {
                    UploadingYuanQuanActivity.groutIsCheck.remove(data.GrpID);
                    UploadingYuanQuanActivity.groutIsCheck.put(data.GrpID,true);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    //更新数据
    public void onDateChange(List<QGroup.Entity> data) {
        // Appends the new items to the current ones instead of replacing them, then redraws the
        // whole list.
        mDatas.addAll(data);
        notifyDataSetChanged();
        //刷新视图
    }

    /**
     * 清空适配器的数据
     */
    public void removeAllData(){
        // The size is read once, then index 0 is removed that many times, which empties the list.
        // No notify call is made, so the RecyclerView shows the old rows until something notifies
        // it.
        int a = mDatas.size();
        for (int i=0 ; i<a ; i++){
            mDatas.remove(0);
        }
    }
}
