/*
 * Adapter that puts one header row at position 0 above one row per GezhongjianmianXiaoxiBean; the
 * header shows a given text whose spans stay clickable. Each content row owns a nested
 * RecyclerView, whose gezhongjianmianItemAdapter receives that row's bean on bind. Every position
 * after the header maps to data index position - 1. onDateChange and removeAllData change the
 * backing list, then redraw everything with notifyDataSetChanged.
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

public class gezhongjianmianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;
    private List<GezhongjianmianXiaoxiBean> mDatas;
    private CharSequence 顶部显示的字;
    public gezhongjianmianAdapter(MessageBaseActivity context, final RecyclerView recyclerView, CharSequence 顶部显示的字) {
        this.mRecyclerView = recyclerView;
        this.context=context;
        mDatas = new ArrayList<>();
        this.顶部显示的字=顶部显示的字;
    }
    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return 0;
        }else {
            return 1;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {//如果是头
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false));
        } else {//如果是内容
            return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
        }
    }
    class item extends RecyclerView.ViewHolder {
        private View fengxi;
        private gezhongjianmianItemAdapter mAdapter;
        private RecyclerView itemrecycleView;

        /**
         * The nested list and its inner adapter are created once per holder, so a recycled row is
         * refilled through the same inner adapter.
         */
        public item(View itemView) {
            super(itemView);
            fengxi=  itemView.findViewById(R.id.fengxi);
            itemrecycleView= (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            itemrecycleView.setAdapter(mAdapter=new gezhongjianmianItemAdapter(context,itemrecycleView));
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            // The separator height uses the same factor as the header's separator, so both row
            // types get equal spacing.
            layoutParams.height= SetView.WindowsWidthMultiple(context, (float) 0.026378896);
        }
    }
    class Head extends RecyclerView.ViewHolder {
        private TextView 顶部显示的字;
        private View fengxi;

        public Head(View itemView) {
            super(itemView);
            顶部显示的字= (TextView) itemView.findViewById(R.id.顶部显示的字);
            // LinkMovementMethod lets ClickableSpan parts of the header receive taps; without it
            // the spans are drawn but do not respond.
            顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            fengxi= itemView.findViewById(R.id.fengxi);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.height= SetView.WindowsWidthMultiple(context, (float) 0.026378896);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.04272222),顶部显示的字);
            // The header text is set once when the holder is created, not on bind, so it is always
            // the text given to the adapter's constructor.
            顶部显示的字.setText(gezhongjianmianAdapter.this.顶部显示的字);
            LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) 顶部显示的字.getLayoutParams();
            layoutParams1.leftMargin=SetView.WindowsWidthMultiple(context, (float) 0.097222224);
            layoutParams1.topMargin=SetView.WindowsWidthMultiple(context, (float) 0.055555556);
            layoutParams1.bottomMargin=SetView.WindowsWidthMultiple(context, (float) 0.035555556);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(position == 0){//如果是头
                Head head= (Head) holder;
            }else{//如果是内容
                item itemholder= (item) holder;
                // Content positions shift by one for the header: position 3 reads mDatas index 2.
                itemholder.mAdapter.onDateChange(mDatas.get(position-1));
            }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty data list still yields one row.
        return mDatas.size()+1;
    }
    //向mDatas中加入数据
    public void onDateChange(List<GezhongjianmianXiaoxiBean> msgs) {
        // New items are appended, not swapped in; a reload has to call removeAllData first, or the
        // earlier rows remain.
        mDatas.addAll(msgs);
        notifyDataSetChanged();
    }
    //移除mDatas中的所有数据
    public void removeAllData(){
        // The size is read once before the loop, and index 0 is removed each time, then the
        // change is notified.
        int size=mDatas.size();
        for(int i=0;i<size;i++){
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }
}
