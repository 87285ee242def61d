/*
 * A RecyclerView adapter that shows a header row with caller-supplied text, followed by one row
 * per GezhongjianmianXiaoxiBean. Each of those rows holds its own nested RecyclerView, driven by a
 * tiandanqiujianItemAdapter that gets the row's single bean. Position 0 is always the header (view
 * type 0), and every later position reads mDatas at position minus one. onDateChange appends to
 * the list, so replacing the content needs removeAllData first. All sizes and margins are
 * fractions passed to SetView.WindowsWidthMultiple.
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

public class tiandanqiujianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds only data rows, never the header, so list index = adapter position - 1.
     */
    private List<GezhongjianmianXiaoxiBean> mDatas;
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;
    /**
     * A CharSequence rather than a String, so it can carry spans; Head turns on link handling so
     * spans that are links respond to taps.
     */
    private CharSequence 顶部显示的字;

    public tiandanqiujianAdapter(MessageBaseActivity context, RecyclerView mRecyclerView,CharSequence 顶部显示的字){
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
        this.顶部显示的字 = 顶部显示的字;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns 0 only for position 0.
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_message_head, parent, false));
		}
        return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
    }

	

	@Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position == 0){
            Head head = (Head)holder;
        } else {
            item mHolder = (item)holder;
            // Each data row passes one bean to its nested adapter; for example, position 3 binds
            // mDatas.get(2).
            mHolder.mAdapter.onDateChange(mDatas.get(position-1));
        }
    }

    @Override
    public int getItemCount() {
		// The +1 is the header, so an empty list still yields one row.
		return mDatas.size()+1;
    }

	public void onDateChange(List<GezhongjianmianXiaoxiBean> datas) {
        // Appends without checking for duplicates; passing the same list twice shows its entries
        // twice.
        mDatas.addAll(datas);
		notifyDataSetChanged();
    }
	/**
	 * Emptying the list redraws it at once, leaving only the header row.
	 */
	public void removeAllData(){
		// size is captured first because mDatas.size() shrinks on every remove, and a live bound
		// would stop the loop halfway.
		int size = mDatas.size();
		for(int i=0;i<size;i++){
			mDatas.remove(0);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else {
            return 1;
        }
	}

	class Head extends RecyclerView.ViewHolder {
        private TextView 顶部显示的字;
        private View fengxi;
        public Head(View itemView)  {
            super(itemView);
            顶部显示的字 = itemView.findViewById(R.id.顶部显示的字);
            // LinkMovementMethod is what lets clickable spans in the header text receive taps.
            顶部显示的字.setMovementMethod(LinkMovementMethod.getInstance());
            fengxi = itemView.findViewById(R.id.fengxi);
            ((LinearLayout.LayoutParams)fengxi.getLayoutParams()).height= SetView.WindowsWidthMultiple(context,0.026378896f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.04272222f),顶部显示的字);
            // The qualified outer this is needed because the holder's TextView field has the same
            // name as the adapter's text field.
            顶部显示的字.setText(tiandanqiujianAdapter.this.顶部显示的字);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)顶部显示的字.getLayoutParams();
            lp.leftMargin = SetView.WindowsWidthMultiple(context,0.097222224f);
            lp.topMargin = SetView.WindowsWidthMultiple(context,0.055555556f);
            lp.bottomMargin = SetView.WindowsWidthMultiple(context,0.035555556f);
        }
    }

    class item extends RecyclerView.ViewHolder {
		private tiandanqiujianItemAdapter mAdapter;
		private RecyclerView itemrecycleView;
		private View fengxi;
        public item(View itemView)  {
            super(itemView);
            fengxi = itemView.findViewById(R.id.fengxi);
            itemrecycleView = itemView.findViewById(R.id.itemrecycleView);
            // The nested adapter is built once per holder and reused when the holder is recycled;
            // onBindViewHolder then feeds it new data.
            mAdapter = new tiandanqiujianItemAdapter(context,itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            // Without a layout manager the nested RecyclerView lays out no children.
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams)fengxi.getLayoutParams()).height= SetView.WindowsWidthMultiple(context,0.026378896f);
        }
    }

}
