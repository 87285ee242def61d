/*
 * Feeds the second list in the same way as SuodingAdapter. Position 0 inflates
 * item_yejichakan_head and later positions inflate item_yejichakan_item. The row count comes from
 * mDatas, and onBindViewHolder writes nothing into the rows. This header has a description view
 * and a text view, with no input field or button. Holder constructors set margins and text size as
 * SetView.WindowsWidthMultiple fractions of the window width.
 */
package cc.kl.com.Activity.MyField.JianZhi;

import android.content.Context;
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
import java.util.Map;

public class yejichakanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> mDatas;
    private RecyclerView mRecyclerView;

    public yejichakanAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.mDatas = new ArrayList<>();
    }

    //创建新View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 occurs only at position 0 (see getItemViewType), giving one header row.
        if (viewType == 0) {
            return new MyViewHolder1((LayoutInflater.from(context).inflate(R.layout.item_yejichakan_head, parent, false)));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yejichakan_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // Includes the header; with 3 maps the list shows one header and 2 item rows, and with
        // none it shows nothing.
        return mDatas.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;

        /**
         * Left margin uses factor 0.0833; the right margin is computed with factor 0 rather than
         * the 0.0875 used by SuodingAdapter's item rows.
         */
        public MyViewHolder(View view) {
            super(view);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            ((LinearLayout.LayoutParams) (titleLayout.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context, 0.083333334f), 0, SetView.WindowsWidthMultiple(context, 0), 0);
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private LinearLayout titleLayout;
        private TextView text;
        private View shuoming;

        /**
         * Gives shuoming a left margin of factor 0.1208 and a top margin of 0.0583. The text view
         * keeps the same left inset with no top margin, so it lines up under the description.
         */
        public MyViewHolder1(View view) {
            super(view);
            shuoming = view.findViewById(R.id.shuoming);
            text = (TextView) view.findViewById(R.id.text);
            titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            ((LinearLayout.LayoutParams) (shuoming.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context, 0.120833337f), SetView.WindowsWidthMultiple(context, 0.058333334f), 0, 0);
            ((LinearLayout.LayoutParams) (text.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context, 0.120833337f), 0, 0, 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.031944446f), text);
            ((LinearLayout.LayoutParams) (titleLayout.getLayoutParams())).setMargins(SetView.WindowsWidthMultiple(context, 0.083333334f), 0, SetView.WindowsWidthMultiple(context, 0), 0);
        }
    }

    //列表数据变化时的操作
    public void onDateChange(List<Map<String, Object>> data) {
        // Appends to the existing rows; call removeAllData first to replace them.
        this.mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //删除数据集合中所有数据
    public void removeAllData() {
        // Empties the list by removing index 0 count times; no notify is sent, so a later
        // onDateChange triggers the redraw.
        int count = mDatas.size();
        for (int i = 0; i < count; i++) {
            this.mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header type 0; every other position is item type 1.
        if (position == 0)
            return 0;
        else
            return 1;
    }
}
