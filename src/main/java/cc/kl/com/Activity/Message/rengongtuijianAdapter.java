/*
 * Adapter that shows a header row at position 0 with a given text, its spans kept tappable,
 * followed by one row per GezhongjianmianXiaoxiBean. Each content row hosts a nested RecyclerView
 * driven by rengongtuijianItemAdapter, which receives that row's bean on bind. The header offsets
 * every content position by one. onDateChange and removeAllData change the backing list, then
 * redraw through notifyDataSetChanged.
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

public class rengongtuijianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;
    private List<GezhongjianmianXiaoxiBean> mDatas;
    private CharSequence 顶部显示的字;
    public rengongtuijianAdapter(MessageBaseActivity context, final RecyclerView recyclerView, CharSequence 顶部显示的字) {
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
        private rengongtuijianItemAdapter mAdapter;
        private RecyclerView itemrecycleView;

        /**
         * Holder construction wires a nested list with its own inner adapter and layout manager
         * once; later binds reuse that inner adapter.
         */
        public item(View itemView) {
            super(itemView);
            fengxi=  itemView.findViewById(R.id.fengxi);
            itemrecycleView= (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            itemrecycleView.setAdapter(mAdapter=new rengongtuijianItemAdapter(context,itemrecycleView));
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            // Uses the same factor as the header separator, so spacing matches across both row
            // types.
            layoutParams.height= SetView.WindowsWidthMultiple(context, (float) 0.026378896);
        }
    }
    class Head extends RecyclerView.ViewHolder {
        private TextView 顶部显示的字;
        private View fengxi;

        public Head(View itemView) {
            super(itemView);
            顶部显示的字= (TextView) itemView.findViewById(R.id.顶部显示的字);
            // LinkMovementMethod makes the ClickableSpan parts of the header text respond to taps.
            顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            fengxi= itemView.findViewById(R.id.fengxi);
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.height= SetView.WindowsWidthMultiple(context, (float) 0.026378896);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.04272222),顶部显示的字);
            // The header text comes from the adapter field and is applied at holder creation only;
            // onBindViewHolder never sets it again.
            顶部显示的字.setText(rengongtuijianAdapter.this.顶部显示的字);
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
                // The data index is one behind the list position: position 1 is mDatas index 0.
                itemholder.mAdapter.onDateChange(mDatas.get(position-1));

            }
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the header, so the header shows even with no data.
        return mDatas.size()+1;
    }
    //向mDatas中加入数据
    public void onDateChange(List<GezhongjianmianXiaoxiBean> msgs) {
        // Appends to the existing rows; a reload needs removeAllData first, or earlier rows
        // remain.
        mDatas.addAll(msgs);
        notifyDataSetChanged();
    }
    //移除mDatas中的所有数据
    public void removeAllData(){
        // The size is captured before removal, and index 0 is removed each pass, then the change
        // is notified.
        int size=mDatas.size();
        for(int i=0;i<size;i++){
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }
}
