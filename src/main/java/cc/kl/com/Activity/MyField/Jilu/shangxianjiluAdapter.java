/*
 * Shows a list with one fixed header row followed by one row per JiLu record, each row showing the
 * record's index, its online time and its online IP. Row 0 is always the header, so adapter
 * position p reads record p - 1 and the item count is one more than the list size. Callers append
 * records with onDateChange and empty the list with removeAllData. Both holder types set their
 * margins once, at construction, as fractions passed to SetView.WindowsWidthMultiple.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.JiLu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class shangxianjiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<JiLu> mDatas;
    private Context context;
    private RecyclerView mRecyclerView;

    public shangxianjiluAdapter(Context ctx, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        context = ctx;
        mDatas = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 is returned by getItemViewType only for position 0, so exactly one header
        // view is created; every other position inflates the data-row layout.
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_shangxianjilu_head, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shangxianjilu_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header has no backing record. Skipping it avoids mDatas.get(-1) and also avoids
        // casting the header's MyViewHolder1 to MyViewHolder, which would throw.
        if (position != 0) {
            JiLu jilu = mDatas.get(position - 1);
            MyViewHolder myHolder = (shangxianjiluAdapter.MyViewHolder) holder;
            // Prefixing the empty string turns the index into text, so setText receives a
            // CharSequence.
            myHolder.第一个字.setText("" + jilu.getIdx());
            myHolder.第二个字.setText(jilu.getOnlineDTime());
            myHolder.第三个字.setText(jilu.getOnlineIP());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header: three records give four rows, and an empty list still shows the
        // header.
        return mDatas.size() + 1;
    }

    /**
     * Appends to the rows already held rather than replacing them, then rebinds every visible row.
     */
    public void onDateChange(List<JiLu> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element once per original element, which leaves the list empty. It sends
     * no change notification, so the caller must notify the adapter before the RecyclerView draws
     * again.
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

    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView shuoming;
        private LinearLayout titleLayout;

        public MyViewHolder1(View itemView) {
            super(itemView);
            shuoming = (TextView) itemView.findViewById(R.id.shuoming);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) shuoming.getLayoutParams();
            // The four arguments are the left, top, right and bottom margins, each computed from
            // its own width fraction.
            llp.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.07083333), SetView.WindowsWidthMultiple(context, (float) 0.058333334), SetView.WindowsWidthMultiple(context, (float) 0.060833335), SetView.WindowsWidthMultiple(context, (float) 0.058333334));
            // Html.fromHtml renders the font tag, so the leading warning label appears in the
            // given colour and the rest of the notice keeps the default colour.
            shuoming.setText(Html.fromHtml("<font color='#F29FBB'>警示：</font>本栏目信息只有本人可见，其他会员无权查看。不过，如果你涉嫌欺骗和违法，本站有权将下面信息提供给公安机关。执法人员会采取技术手段，按IP地址查询到你的详细上网地点。"));
            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // Only the left margin is non-zero: the right factor is 0 and the top and bottom are
            // fixed at 0.
            llp1.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.083333336), 0, SetView.WindowsWidthMultiple(context, (float) 0), 0);
        }
    }

    /**
     * Holds the three text views of one data row. They are filled again on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView 第一个字;
        private TextView 第二个字;
        private TextView 第三个字;
        private LinearLayout titleLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            第一个字 = (TextView) itemView.findViewById(R.id.第一个字);
            第二个字 = (TextView) itemView.findViewById(R.id.第二个字);
            第三个字 = (TextView) itemView.findViewById(R.id.第三个字);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.titleLayout);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            llp.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.083333336), 0, SetView.WindowsWidthMultiple(context, (float) 0), 0);
        }
    }

}
