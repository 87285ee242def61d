/*
 * Supplies SelectList with a list of baseData padded at both ends with placeholder entries, so
 * real entries can be scrolled into the middle row. By default, each row is a text view one
 * showCount-th of the RecyclerView's height, and only real entries show their title. When the
 * SelectList has an init callback, creating views, binding them and counting items all go to that
 * callback instead. A tap on a real row posts message 3 to the SelectList handler and sets
 * selectPosition.
 */
package cc.kl.com.View;

import BaseData.evnotec.online.baseData;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.Evnotec;

import java.util.ArrayList;
import java.util.List;

public class SelectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter index of the selected row; 2 is the middle of the default five rows.
     */
    private int selectPosition = 2;
    private int showCount = 5;
    private Handler handler;

    public SelectListAdapter(Context context, SelectList mSelectList, Handler handler) {
        this.mSelectList = mSelectList;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Lets a caller supply its own rows; when it is set, the adapter hands all three operations to
     * it and the default text rows are not used.
     */
    public interface init {
        RecyclerView.ViewHolder onCreateViewHolder(SelectList recyclerView, ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, SelectList recyclerView, int position);

        int getItemCount();
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
        // Middle index for the row count: 5 - 3 = 2 for five rows, 3 - 2 = 1 for three rows.
        this.selectPosition = showCount - (1 + showCount) / 2;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView 文字;

        public MyViewHolder(View itemView) {
            super(itemView);
            文字 = (TextView) itemView.findViewById(R.id.文字);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) 文字.getLayoutParams();
            // Row height is the recycler height divided by showCount, so 500 px over 5 rows gives
            // 100; it is also stored in SelectList.height for snapping.
            layoutParams.height = mSelectList.recycler.getHeight() / showCount;
            mSelectList.height = layoutParams.height;
            文字.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    Evnotec.w("position->" + position + "  (mDatas.size() - ((1 + showCount) / 2))=" + (mDatas.size() - ((1 + showCount) / 2)));
                    // Accepts taps only on real entries, not on padding rows; with 5 rows and a
                    // list size of 7, that is positions 2 to 4.
                    if (position >= showCount - (1 + showCount) / 2 && position != mDatas.size() - 1 && position <= mDatas.size() - ((1 + showCount) / 2)) {
                        handler.obtainMessage(3, position, 0).sendToTarget();
                        setSelectPosition(position);
                    }
                }
            });
        }
    }

    private SelectList mSelectList;
    private Context context;
    public List<baseData> mDatas = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mSelectList.init == null ? new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_list, parent, false)) : mSelectList.init.onCreateViewHolder(mSelectList, parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The tag holds the adapter position, which the click handler and SelectList's
            // snapping read back.
            viewHolder.文字.setTag(position);
            // Uses the same real-entry range as the click check; padding rows get empty text.
            if (position >= showCount - (1 + showCount) / 2
                    && position != mDatas.size() - 1
                    && position <= mDatas.size() - ((1 + showCount) / 2)) {
                viewHolder.文字.setText(Html.fromHtml(mDatas.get(position).getTitle()));
            }else {
                viewHolder.文字.setText("");
            }
        }else if (mSelectList.init != null)
            mSelectList.init.onBindViewHolder(holder, mSelectList, position);
    }

    @Override
    public int getItemCount() {
        return mSelectList.init == null ? mDatas.size() : mSelectList.init.getItemCount();
    }

    /**
     * 插入数据
     */
    public void onDateChange(List<baseData> Datas) {
        if (Datas == null) return;
        // Number of padding rows at each end, 2 for 5 rows.
        int Num = showCount - (1 + showCount) / 2;
        if (this.mDatas == null) this.mDatas = new ArrayList<>();
        // For a non-empty list, new entries go just before the trailing padding: [p,p,a,b,p,p]
        // plus [c] becomes [p,p,a,b,c,p,p].
        if (mDatas.size() > 0)
            mDatas.addAll(mDatas.size() - Num, Datas);
        else {
            // For an empty list, one shared placeholder instance is added Num times on each side
            // of the new entries.
            baseData d = new baseData();
            for (int i = 0; i < Num; i++)
                mDatas.add(0, d);
            mDatas.addAll(Datas);
            for (int i = 0; i < Num; i++)
                mDatas.add(d);
        }
        this.notifyDataSetChanged();//更新数据
    }

    /**
     * Removes every entry without notifying; allDateChange relies on the notify in onDateChange
     * that follows.
     */
    public void removeAllData() {
        for (int i = 0, size = mDatas.size(); i < size; i++)
            mDatas.remove(0);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public baseData getSelectPositionData() {
        // Returns null when the index is past the list, for example before any data is loaded; a
        // padding row returns the placeholder entry.
        return selectPosition>=mDatas.size()?null:mDatas.get(selectPosition);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

}
