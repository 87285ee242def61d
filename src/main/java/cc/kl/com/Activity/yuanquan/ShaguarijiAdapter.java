/*
 * Runs a RecyclerView list of ShaguarijiDetail entries in which each entry's type picks which
 * sections of one shared row layout are shown: 1 shows a date label, 2 a clickable time with an
 * editable text box, and 3 a footer row of buttons. The adapter owns mDatas. onDateChange appends
 * to it, removeAllData clears it, onOneDateChange and the text watchers edit entries in place, and
 * addDateChange inserts a new entry ahead of the footer. Clicks go to the Shaguariji instance,
 * which gets a row position for the time dialog and the whole list for zancundate and fabiao.
 */
package cc.kl.com.Activity.yuanquan;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class ShaguarijiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Used both as the Context for inflating rows and as the receiver of every click callback.
     */
    private Shaguariji context;
    /**
     * Backing list in display order; addDateChange expects the type 3 footer to stay last.
     */
    private List<ShaguarijiDetail> mDatas;


    public ShaguarijiAdapter(Shaguariji context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every type, so each typed case below sets all three sections'
        // visibility; a recycled view would otherwise keep the previous entry's sections.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_shaguariji_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        ShaguarijiDetail details = mDatas.get(i);
        switch (details.type) {
            case 1:
                myViewHolder.sgrj_riqi.setVisibility(View.VISIBLE);
                myViewHolder.sgrj_shijian_ll.setVisibility(View.GONE);
                myViewHolder.sgrj_dibu_ll.setVisibility(View.GONE);
                myViewHolder.sgrj_riqi.setText(details.getShowTime());
                break;
            case 2:
                myViewHolder.sgrj_riqi.setVisibility(View.GONE);
                myViewHolder.sgrj_shijian_ll.setVisibility(View.VISIBLE);
                myViewHolder.sgrj_dibu_ll.setVisibility(View.GONE);
                myViewHolder.sgrj_shijian.setText(details.getShowTime() + " >");
                myViewHolder.sgrj_shijian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 形如 yyyy年MM月dd日
                        String date = Shaguariji.timeChange(mDatas.get(0).getTime(), 3);
                        // The first entry's time, not this row's, is formatted and split at 年, 月
                        // and 日 into year, month and day integers.
                        int year = Integer.valueOf(date.split("年")[0]);
                        int month = Integer.valueOf(date.split("年")[1].split("月")[0]);
                        int day = Integer.valueOf(date.split("年")[1].split("月")[1].split("日")[0]);
                        // Month is passed one lower than the parsed value, together with this
                        // row's bound position i.
                        context.createDialog(5, year, month - 1, day, i);
                    }
                });
                // 复用的视图先移除旧的监听，避免把文字写入其他条目
                if (myViewHolder.textWatcher != null) {
                    myViewHolder.sgrj_shijian_et.removeTextChangedListener(myViewHolder.textWatcher);
                }
                // The text is set while no watcher is attached, so filling the box from the entry
                // does not write back through afterTextChanged.
                myViewHolder.sgrj_shijian_et.setText(details.getText());
                myViewHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Writes to the entry at the position captured at bind time; if the
                            // list has since shrunk, get throws and the catch only logs it.
                            mDatas.get(i).setText(s.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                myViewHolder.sgrj_shijian_et.addTextChangedListener(myViewHolder.textWatcher);
                break;
            case 3:

                myViewHolder.sgrj_riqi.setVisibility(View.GONE);
                myViewHolder.sgrj_shijian_ll.setVisibility(View.GONE);
                myViewHolder.sgrj_dibu_ll.setVisibility(View.VISIBLE);

                myViewHolder.sgrj_tianjia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addDateChange();
                    }
                });

                myViewHolder.sgrj_qingkong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.reFdate();
                    }
                });

                myViewHolder.sgrj_zancun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter's live list is passed itself, so later edits through the
                        // watchers land in the same list.
                        context.zancundate(mDatas, 1);
                    }
                });

                myViewHolder.sgrj_fabiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.fabiao(mDatas);
                    }
                });
                break;
            default:
                break;
        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces, then redraws everything; call removeAllData first to show a
     * fresh list.
     */
    public void onDateChange(List<ShaguarijiDetail> details) {
        mDatas.addAll(details);
        notifyDataSetChanged();
    }

    /**
     * Updates one entry's time and label in place and redraws only that row; i must be a valid
     * index.
     */
    public void onOneDateChange(int i, Long time, String text) {
        mDatas.get(i).setTime(time);
        mDatas.get(i).setShowTime(text);
        notifyItemChanged(i);
    }

    /**
     * Does not notify the RecyclerView, so the screen changes only on the next notify, such as
     * from onDateChange.
     */
    public void removeAllData() {
        mDatas.clear();
    }

    /**
     * Takes the last entry off as the footer, appends a new type 2 entry and then a fresh footer,
     * so the footer stays last. On an empty list remove gets index -1 and throws.
     */
    public void addDateChange() {
        mDatas.remove(mDatas.size() - 1);
        ShaguarijiDetail details = new ShaguarijiDetail();
        details.type = 2;
        // The new entry starts at the current time, with its label built by Shaguariji.timeChange
        // using format code 5 and an empty text.
        details.setTime(System.currentTimeMillis());
        details.setShowTime(Shaguariji.timeChange(details.getTime(), 5));
        details.setText("");
        mDatas.add(details);
        ShaguarijiDetail zhanwei = new ShaguarijiDetail();
        zhanwei.type = 3;
        mDatas.add(zhanwei);
        // For a list of header, entry and footer (size 3): remove gives 2, the adds give 4,
        // position 2 (the old footer slot) now holds the new entry and is redrawn, and position 3
        // is reported as inserted.
        notifyItemChanged(mDatas.size() - 2);
        notifyItemInserted(mDatas.size() - 1);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sgrj_riqi;
        LinearLayout sgrj_shijian_ll;
        TextView sgrj_shijian;
        EditText sgrj_shijian_et;
        LinearLayout sgrj_dibu_ll;
        ImageView sgrj_tianjia;
        TextView sgrj_qingkong;
        TextView sgrj_zancun;
        TextView sgrj_fabiao;
        /**
         * Kept per holder so a recycled view can detach the watcher installed for its previous
         * entry.
         */
        TextWatcher textWatcher;

        public MyViewHolder(View itemView) {
            super(itemView);
            sgrj_riqi = itemView.findViewById(R.id.sgrj_riqi);
            sgrj_shijian_ll = itemView.findViewById(R.id.sgrj_shijian_ll);
            sgrj_shijian = itemView.findViewById(R.id.sgrj_shijian);
            sgrj_shijian_et = itemView.findViewById(R.id.sgrj_shijian_et);
            sgrj_dibu_ll = itemView.findViewById(R.id.sgrj_dibu_ll);
            sgrj_tianjia = itemView.findViewById(R.id.sgrj_tianjia);
            sgrj_qingkong = itemView.findViewById(R.id.sgrj_qingkong);
            sgrj_zancun = itemView.findViewById(R.id.sgrj_zancun);
            sgrj_fabiao = itemView.findViewById(R.id.sgrj_fabiao);
        }
    }

}
