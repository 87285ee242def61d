/*
 * Shows a list of groups, each with a joined or not-joined icon, and lets the user toggle a group
 * by tapping its row. Rows come from mDatas, which onDateChange fills, and onBindViewHolder copies
 * each entity into its holder. The holder's click listener flips that entity's IsJoin and keeps
 * the selection count held by ZiliaoListEditQunzu in step, refusing to go past ten. addAll stores
 * the caller's entity objects, so IsJoin changes made here are seen through the caller's list too.
 */
package cc.kl.com.Activity.MyField.editqunzu;

import RaldaTor.evnotec.online.QGroup;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class EditQunzuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    private ZiliaoListEditQunzu context;
    public List<QGroup.Entity> mDatas;

    public EditQunzuAdapter(ZiliaoListEditQunzu context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wodeyuandi_editqunzu_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QGroup.Entity entity = mDatas.get(position);
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // Name must be non-null. It is trimmed of surrounding spaces before display.
        StringBuilder text = new StringBuilder(entity.Name.trim());
        viewHolder.第二个字.setText(text.toString());
        // The holder keeps the bound entity because its click listener, attached once in the
        // constructor, must act on whichever row the recycled holder shows now.
        viewHolder.id = entity.GrpID;
        viewHolder.data = entity;
        // Taps change IsJoin and then call notifyDataSetChanged, so this branch runs again and the
        // icon follows the new value.
        if (entity.IsJoin) {
            viewHolder.editqunzu_sels.setImageResource(R.mipmap.editqunzu_sel);
        } else {
            viewHolder.editqunzu_sels.setImageResource(R.mipmap.editqunzu_nsel);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces, so to show a fresh list call removeAllData first.
     */
    public void onDateChange(List<QGroup.Entity> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // The size is read once because each remove(0) shrinks the list. No change is notified
        // here, so the view updates on the next notifying call, such as onDateChange.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView 第一个字;
        private TextView 第二个字;
        private TextView 第三个字;
        private TextView 第四个字;
        private LinearLayout titleLayout;
        public ImageView editqunzu_sels;
        public int id;
        public QGroup.Entity data;

        public MyViewHolder(View itemView) {
            super(itemView);
            第一个字 = itemView.findViewById(R.id.第一个字);
            第二个字 = itemView.findViewById(R.id.第二个字);
            第三个字 = itemView.findViewById(R.id.第三个字);
            第四个字 = itemView.findViewById(R.id.第四个字);
            editqunzu_sels = itemView.findViewById(R.id.editqunzu_sels);
            titleLayout = itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting always goes through and lowers the counter by one.
                    if (data.IsJoin) {
                        context.setSelectNum(context.getSelectNum() - 1);
                        data.IsJoin = !data.IsJoin;
                        notifyDataSetChanged();
                    } else {
                        // A counter above 9 blocks a new selection. At 9 a tap raises it to 10,
                        // and at 10 the tap only shows the ten-group limit dialog.
                        if (context.getSelectNum() > 9) {
                            DialogHelper.oneLineDialog(context, "\n你最多只能加入10个群组！");
                        } else {
                            context.setSelectNum(context.getSelectNum() + 1);
                            data.IsJoin = !data.IsJoin;
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
