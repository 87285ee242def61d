/*
 * Adapter holding JiLu activity records for Wodehuodongjilu, showing each record's name, date and
 * place in three text views of one row layout. Rows only accumulate through onDateChange, which
 * appends and redraws, so successive pages stack up. removeAllData empties the list but does not
 * notify, which leaves the redraw to the caller. Tapping a row opens ActivityDetail with that
 * record's ID as the "id" extra.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.JiLu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public  class WodehuodongjiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private  RecyclerView mRecyclerView;
    private  List<JiLu> mDatas;
    /**
     * The owning activity, used to inflate rows, size margins and start the detail screen.
     */
    private Wodehuodongjilu context;
    public WodehuodongjiluAdapter(Wodehuodongjilu context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_huodongjilu_item,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JiLu jilu = mDatas.get(position);
        MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.第一个字.setText(jilu.ActName);
        holder1.第二个字.setText(jilu.ActDate);
        holder1.第三个字.setText(jilu.ActPlace);
        // The ID is stored again on every bind, so a recycled row opens the record it now shows,
        // not the one it was first built for.
        holder1.第一个字.setTag(jilu.ID);

    }

    @Override
    public int getItemCount() {
        return  mDatas.size();
    }
    public void onDateChange(List<JiLu> data) {
        // Appends rather than replaces, which is how later pages extend the list.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    public void removeAllData() {
        // The size is taken once because each removal shrinks the list: with 3 rows, three
        // removals at index 0 leave it empty.
        int length = mDatas.size();
        for(int i = 0 ; i < length ; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout  titleLayout;

        public MyViewHolder1(View view1) {
            super(view1);
            titleLayout = view1.findViewById(R.id.titleLayout);
            ((LinearLayout.LayoutParams)titleLayout.getLayoutParams()).setMargins(
                    SetView.WindowsWidthMultiple(context,0.083333336F),0,
                    SetView.WindowsWidthMultiple(context,0.0F),0
            );
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView 第一个字,第二个字,第三个字,第四个字;
        private LinearLayout  titleLayout;
        public MyViewHolder(View view) {
            super(view);
            // The listener is attached once per holder, but it reads the tag at click time, so it
            // follows whatever record was bound last.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the ID that onBindViewHolder stored on the first text view.
                    int tag = (int) 第一个字.getTag();
                    Intent intent = new Intent(context, ActivityDetail.class);
                    intent.putExtra("id", tag);
                    context.startActivity(intent);
                }
            });
            第一个字 = (TextView) view.findViewById(R.id.第一个字);
            第二个字 = (TextView) view.findViewById(R.id.第二个字);
            第三个字 = (TextView) view.findViewById(R.id.第三个字);
            第四个字 = (TextView) view.findViewById(R.id.第四个字);
            // The left margin comes from SetView.WindowsWidthMultiple with 0.083333336F and the
            // right margin from the same helper with 0.0F.
            titleLayout = view.findViewById(R.id.titleLayout);
            ((LinearLayout.LayoutParams)titleLayout.getLayoutParams()).setMargins(
                    SetView.WindowsWidthMultiple(context,0.083333336F),0,
                    SetView.WindowsWidthMultiple(context,0.0F),0
            );
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, and onCreateViewHolder ignores viewType and always
        // builds MyViewHolder.
        return 1;
    }

}
