/*
 * Shows one department's staff with avatar, name, position and phone, and lets at most one row be
 * ticked. SelectServiceActivity supplies each department's list through onDateChange, which
 * replaces the current one. A checkbox click moves the Checked flag between Staff objects and
 * stores the StaffID in the static staffID field of the department matching
 * SelectServiceActivity.selectedShopID, which the activity reads when it submits. Tapping an
 * avatar opens that staff member's page through JumptoHuiyuanYuandiHelper.
 */
package cc.kl.com.Activity.MyField;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice staff list. The checked flag lives on each Staff object, and selectedPosition holds
 * the position of the checked row, or -1 for none.
 */
public class SelectServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used to inflate rows, to size the avatar from the window width, and as the origin of the
     * avatar jump.
     */
    private SelectServiceActivity context;
    private List<Staff> mDatas;
    private int selectedPosition = -1;
    public SelectServiceAdapter(SelectServiceActivity context, RecyclerView mRecyclerView)
    {
        this.context=context;
        mDatas =new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selectservice_list_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        MyViewHolder holder1 = (MyViewHolder) holder;
        // Loads the HeadPic address into the avatar with the shared option set from
        // ImageOptions.getMyOption.
        ImageOptions.showImage(mDatas.get(position).getHeadPic(),holder1.select_fwxg_iv,ImageOptions.getMyOption(),null);
        //判断服务器中是否是选中状态 1表示是选中状态，0表示没被选中
        if(mDatas.get(position).getChecked()==1){
            holder1.select_fwxg_cb.setChecked(true);
            // Binding a row marked checked makes it the current selection. A server preselection
            // is also taken up when the data is set, before that row has been bound.
            selectedPosition=position;
        }else{
            holder1.select_fwxg_cb.setChecked(false);
        }
        holder1.select_fwxg_name_tv.setText(mDatas.get(position).getStaffName());
        // Example: Posi "A" and StaffMob "123" show as two lines, 职务：A and 手机：123.
        holder1.select_fwxg_xinxi_tv.setText("职务："+ mDatas.get(position).getPosi()+"\n手机："+mDatas.get(position).getStaffMob());

        // Listeners are set again on each bind, replacing those left from the holder's earlier
        // position, so the position they capture is always the one bound here.
        holder1.select_fwxg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getStaffID(),null));
            }
        });
        //设置单选框点击
        holder1.select_fwxg_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //表示现在选择的单选框是当前点击的，那么直接修改当前值的选择情况
                if(selectedPosition==position){
                    //未选中则选中，已选中则取消
                    if(mDatas.get(position).getChecked()==0){
                        mDatas.get(position).setChecked(1);
                        selectedPosition=position;
                    }else{
                        mDatas.get(position).setChecked(0);
                        selectedPosition=-1;
                        //取消选中，清空当前科室记录的StaffID
                        if(SelectServiceActivity.selectedShopID==SelectServiceActivity.shopID01){
                            SelectServiceActivity.staffID01 =0;
                        }
                        if(SelectServiceActivity.selectedShopID==SelectServiceActivity.shopID02){
                            SelectServiceActivity.staffID02 =0;
                        }
                        if(SelectServiceActivity.selectedShopID==SelectServiceActivity.shopID03){
                            SelectServiceActivity.staffID03 =0;
                        }
                    }

                    // Returning here means the clearing of the old row and the recording of a
                    // StaffID below run only when the tick moves to a different row.
                    return;
                }

                //表示现在选择的单选框不是点击的那个单选框，则把现在的选择值置空
                if(selectedPosition!=-1){
                    mDatas.get(selectedPosition).setChecked(0);
                    //更新原选中项的UI
                    notifyItemChanged(selectedPosition);
                }
                // Clicking an unticked CheckBox already ticks it on screen, so only the model flag
                // needs setting for this row.
                mDatas.get(position).setChecked(1);
                selectedPosition=position;

                //记录当前科室选中的StaffID

                if(SelectServiceActivity.selectedShopID==SelectServiceActivity.shopID01){
                    SelectServiceActivity.staffID01 =mDatas.get(position).getStaffID();
                }
                if(SelectServiceActivity.selectedShopID==SelectServiceActivity.shopID02){
                    SelectServiceActivity.staffID02 =mDatas.get(position).getStaffID();
                }
                if(SelectServiceActivity.selectedShopID==SelectServiceActivity.shopID03){
                    SelectServiceActivity.staffID03 =mDatas.get(position).getStaffID();
                }


            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    public void onDateChange(List<Staff> mDatas)
    {
        // Clearing first makes this a replacement. selectedPosition is reset because old positions
        // do not refer to the new list.
        removeAllData();
        selectedPosition = -1;
        this.mDatas.addAll(mDatas);
        // If several items carry Checked 1, the last one becomes selectedPosition; for example,
        // flags 1, 0, 1 give position 2.
        for (int i = 0; i < this.mDatas.size(); i++)
        {
            if(this.mDatas.get(i).getChecked()==1){
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Empties the list by removing index 0 once per original item; it sends no notification, so
     * the notifyDataSetChanged in onDateChange covers the change.
     */
    public void removeAllData()
    {
        int size = mDatas.size();
        for (int i = 0; i <size ; i++)
        {
            mDatas.remove(0);
        }
    }

    /**
     * Row holder; the avatar is sized once here, so every row gets the same dimensions.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        CheckBox select_fwxg_cb;
        ImageView select_fwxg_iv;
        TextView select_fwxg_name_tv;
        TextView select_fwxg_xinxi_tv;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            select_fwxg_cb = (CheckBox)itemView.findViewById(R.id.select_fwxg_cb);
            select_fwxg_iv = (ImageView)itemView.findViewById(R.id.select_fwxg_iv);
            select_fwxg_name_tv = (TextView)itemView.findViewById(R.id.select_fwxg_name_tv);
            select_fwxg_xinxi_tv = (TextView) itemView.findViewById(R.id.select_fwxg_xinxi_tv);

            // Scales the avatar's height and width from the window width through
            // SetView.WindowsWidthMultiple; the cast requires the avatar's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)select_fwxg_iv.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.20833333f);

        }
    }
}
