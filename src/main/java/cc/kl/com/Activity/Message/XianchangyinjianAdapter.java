/*
 * Shows a list of OnSiteIntroductionMessageBean rows under a fixed header. Position 0 is always
 * the header, so getItemCount adds one and each data row reads mDatas at position minus one. Every
 * data row hosts its own nested RecyclerView with an XianchangyinjianItemAdapter that receives the
 * row's bean. The header text is passed in once through the constructor and is set only when the
 * Head holder is created.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.OnSiteIntroductionMessageBean;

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

public class XianchangyinjianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;
    private List<OnSiteIntroductionMessageBean> mDatas;
    /**
     * Kept as a CharSequence so spans such as clickable links reach the header TextView intact.
     */
    private CharSequence 顶部显示的字;
    public XianchangyinjianAdapter(MessageBaseActivity context, RecyclerView mRecyclerView, CharSequence 顶部显示的字) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
        this.顶部显示的字 = 顶部显示的字;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0, which getItemViewType gives only position 0, inflates the header layout;
        // every other type inflates a data row.
        switch (viewType) {
            case 0:
                return new Head(LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false));
        }
        return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case 0:
                // The header needs no binding here, because its text and layout are fixed in the
                // Head constructor.
                Head he = (Head) holder;
                break;
            default:
                item h = (item) holder;
                // Data rows start at adapter position 1, so position 1 binds mDatas index 0,
                // position 2 binds index 1, and so on.
                h.mAdapter.onDateChange(mDatas.get(position-1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty list still shows one row: getItemCount returns
        // 1 and only the header appears.
        return mDatas.size() + 1;
    }

    /**
     * 追加数据并刷新列表
     *
     * @param data 新数据
     */
    public void onDateChange(List<OnSiteIntroductionMessageBean> data) {
        // New beans are added after the existing ones, and a full redraw follows.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 删除全部数据
     */
    public void removeAllData() {
        // The size is captured first because every remove(0) shortens the list. The change is
        // then notified.
        int sizee = mDatas.size();
        for (int i = 0; i < sizee; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a data row of type 1.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Each data row creates its nested RecyclerView and adapter once, and rebinding only passes in
     * a new bean.
     */
    class item extends RecyclerView.ViewHolder {
        private View fengxi;
        private RecyclerView itemrecycleView;
        private XianchangyinjianItemAdapter mAdapter;
        public item(View v) {
            super(v);
            fengxi = v.findViewById(R.id.fengxi);
            itemrecycleView = v.findViewById(R.id.itemrecycleView);
            mAdapter = new XianchangyinjianItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            LinearLayout.LayoutParams fengxi_linearParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams(); //取控件fengxi当前的布局参数
            // The divider height is set from the screen width before the first layout, so it
            // scales with the device.
            fengxi_linearParams.height = SetView.WindowsWidthMultiple(context,0.026378896f);// 控件的高按屏幕宽度比例设置
        }

    }

    /**
     * Header holder: it sets up the clickable header text and its width-scaled size and margins
     * once, when the holder is created.
     */
    class Head extends RecyclerView.ViewHolder {
        private TextView 顶部显示的字;
        private View fengxi;
        public Head(View v) {
            super(v);
            顶部显示的字 = v.findViewById(R.id.顶部显示的字);
            // LinkMovementMethod lets ClickableSpans inside the header text receive taps.
            顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            fengxi = v.findViewById(R.id.fengxi);
            LinearLayout.LayoutParams fengxi_linearParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams(); //取控件fengxi当前的布局参数
            fengxi_linearParams.height = SetView.WindowsWidthMultiple(context,0.026378896f);// 控件的高按屏幕宽度比例设置

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.04272222f), 顶部显示的字);
            // The outer field is named through XianchangyinjianAdapter.this because the holder's
            // TextView field has the same name and hides it.
            顶部显示的字.setText(XianchangyinjianAdapter.this.顶部显示的字);
            LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) 顶部显示的字.getLayoutParams();
            glp.leftMargin = SetView.WindowsWidthMultiple(context, 0.097222224f);
            glp.topMargin = SetView.WindowsWidthMultiple(context, 0.055555556f);
            glp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035555556f);
        }
    }
}
