/*
 * Backs one group card's RecyclerView with a list of QGroup.Entity rows. onDateChange appends
 * entities and refreshes the list, and onBindViewHolder shows each row as its name plus member
 * count. Each holder keeps the bound group id, so tapping the name opens QunDetail for that group.
 * The list only grows through onDateChange, and removeAllData is the only way to empty it.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.QGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.qunzu.QunDetail;
import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class WojiarudequnzuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    private List<QGroup.Entity> mDatas;
    private Context context;

    public WojiarudequnzuAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(
                LayoutInflater.from(context).
                        inflate(R.layout.item_huiyuanyuandi_wojiarudequnzu_item,
                                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder is reused across positions, so every field shown must be rewritten here. For
        // example, Name "A" with PNum 5 displays as "A（5人）".
        QGroup.Entity entity = mDatas.get(position);
        final MyViewHolder hold = (MyViewHolder) holder;
        String name=entity.Name;

        int pnum=entity.PNum;
        hold.第二个字.setText(name+"（"+pnum+"人）");
        // The click listener is created once per holder in its constructor and reads this field
        // when the tap happens. Storing the id on each bind makes a recycled holder open the group
        // it currently shows.
        hold.id=entity.GrpID;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Group id of the row this holder was last bound to. It is set only in onBindViewHolder.
         */
        public int id;
        private LinearLayout titleLayout;
        private TextView 第二个字;
        private TextView 第三个字;
        private TextView 第四个字;


        public MyViewHolder(View itemView) {
            super(itemView);
            第二个字= (TextView) itemView.findViewById(R.id.第二个字);
            第三个字= (TextView) itemView.findViewById(R.id.第三个字);
            第四个字= (TextView) itemView.findViewById(R.id.第四个字);

            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();

            // The context passed to the constructor starts QunDetail with the group id as the int
            // extra "id".
            第二个字.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {

                    Intent intent=new Intent(context, QunDetail.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                    }
            });

        }
    }



    /**
     * Appends rather than replaces, so calling this twice with the same list shows every entity
     * twice.
     */
    public void onDateChange(List<QGroup.Entity> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void removeAllData() {
        // The size is captured before the loop because each remove(0) shrinks the list. The
        // adapter is not notified here, so the caller must refresh the view itself.
        int mDataSize = mDatas.size();
        for (int i = 0; i < mDataSize; i++) {
            mDatas.remove(0);
        }
    }
}
