/*
 * Shows a vertical list of GezhongjianmianXiaoxiBean rows, where each row hosts its own nested
 * RecyclerView driven by a MyQianxianItemAdapter. Callers append pages with onDateChange and clear
 * the list with removeAllData, and both methods notify the RecyclerView themselves.
 * getItemViewType returns 1 for every position, and onCreateViewHolder inflates the item row
 * whatever the view type, so each adapter position maps straight to the same index in mDatas. The
 * Head holder reads the header text kept in the adapter and lays it out with sizes scaled to the
 * screen width.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class MyQianxianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * The activity is used as the Context for inflating layouts, for building nested adapters and
     * for the width-based sizing in SetView.
     */
    private MessageBaseActivity context;
    private List<GezhongjianmianXiaoxiBean> mDatas;
    /**
     * The header text is kept as a CharSequence, not a String, so spans such as clickable links
     * survive until Head puts it into its TextView.
     */
    private CharSequence 顶部显示的字;

    public MyQianxianAdapter(MessageBaseActivity context, RecyclerView mRecyclerView, CharSequence 顶部显示的字) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
        this.顶部显示的字 = 顶部显示的字;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every holder is an item row; passing false lets the
        // RecyclerView attach the inflated view itself.
        return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns item holders.
        item h = (item) holder;
        // Binding hands the whole bean to the row's nested adapter, which renders it; a recycled
        // holder keeps its nested adapter and only receives new data.
        h.mAdapter.onDateChange(mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 追加数据并刷新列表
     *
     * @param data 新数据
     */
    public void onDateChange(List<GezhongjianmianXiaoxiBean> data) {
        // Data is appended, not replaced, so repeated calls build up a paged list; call
        // removeAllData first to start a fresh list.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 删除全部数据
     */
    public void removeAllData() {
        // The size is captured before the loop because each remove(0) shrinks the list, and
        // re-reading size() would stop halfway. The RecyclerView is then notified.
        int sizee = mDatas.size();
        for (int i = 0; i < sizee; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed type means no header offset: position 0 is the first bean.
        return 1;
    }

    /**
     * Each row owns its nested RecyclerView and adapter, created once when the holder is made and
     * reused across rebinds.
     */
    class item extends RecyclerView.ViewHolder {
        private View fengxi;
        private RecyclerView itemrecycleView;
        private MyQianxianItemAdapter mAdapter;

        public item(View v) {
            super(v);
            fengxi = v.findViewById(R.id.fengxi);
            itemrecycleView = v.findViewById(R.id.itemrecycleView);
            mAdapter = new MyQianxianItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            LinearLayout.LayoutParams fengxi_linearParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams(); //取控件fengxi当前的布局参数
            // The parameters are changed in place, before the view's first layout, so the divider
            // height follows the screen width rather than a fixed size.
            fengxi_linearParams.height = SetView.WindowsWidthMultiple(context, 0.026378896f);// 控件的高按屏幕宽度比例设置
        }
    }

    /**
     * Header holder that puts the adapter's header text into a TextView that can be tapped for
     * links, with a divider above it.
     */
    class Head extends RecyclerView.ViewHolder {
        private View fengxi;
        private TextView 顶部显示的字;

        public Head(View v) {
            super(v);
            顶部显示的字 = v.findViewById(R.id.顶部显示的字);
            // Without LinkMovementMethod, any ClickableSpan in the header text would be drawn but
            // would not react to taps.
            顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            fengxi = v.findViewById(R.id.fengxi);
            LinearLayout.LayoutParams fengxi_linearParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams(); //取控件fengxi当前的布局参数
            fengxi_linearParams.height = SetView.WindowsWidthMultiple(context, 0.026378896f);// 控件的高按屏幕宽度比例设置

            // The text size and the three margins below all scale with the screen width, so the
            // header keeps its proportions across devices.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04272222f), 顶部显示的字);
            // The outer field has to be named through MyQianxianAdapter.this because this holder's
            // TextView field has the same name and hides it.
            顶部显示的字.setText(MyQianxianAdapter.this.顶部显示的字);
            LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) 顶部显示的字.getLayoutParams();
            glp.leftMargin = SetView.WindowsWidthMultiple(context, 0.097222224f);
            glp.topMargin = SetView.WindowsWidthMultiple(context, 0.055555556f);
            glp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035555556f);
        }
    }
}
