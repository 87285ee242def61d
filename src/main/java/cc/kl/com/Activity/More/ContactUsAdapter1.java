/*
 * A RecyclerView adapter that shows each ContactUsUserBean1 Title as a single-select list. A tap
 * stores the row's position in mSelectItem and rebinds every row, so only that row gets the pink
 * background and white text. The tap is then passed on to the registered listener. Long taps are
 * passed on without changing the selection. append swaps in a new data list.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ContactUsUserBean1;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.kl.com.kl.R;

import java.util.ArrayList;

public class ContactUsAdapter1 extends RecyclerView.Adapter<ContactUsAdapter1.CusViewHolder> {

    /**
     * Used both to inflate rows and to resolve the white and black text colours in
     * onBindViewHolder.
     */
    private Context mCtx;

    //设置数据的ArrayList
    private ArrayList<ContactUsUserBean1> mData = new ArrayList<>();

    public ContactUsAdapter1(Context mCtx) {
        this.mCtx = mCtx;
    }

    //点击
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    //点击和长点击回调接口
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view,int pos);

        void onItemLongClickListener(View view,int pos);
    }

    //设置回调接口方法
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener mOnRecyclerViewItemListener){
        this.mOnRecyclerViewItemListener = mOnRecyclerViewItemListener;
    }
    /**
     * Starts at 0, so the first row is highlighted before any tap. Only the click handler changes
     * it.
     */
    private int mSelectItem;

    @Override
    public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter1_contact_us, parent, false);
        return new CusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactUsAdapter1.CusViewHolder holder, int position) {
        // The holder's click handlers are also reattached on each bind, but only if a listener is
        // already set. Rows bound before setOnRecyclerViewItemListener get no handlers until they
        // are bound again.
        if (holder == null) {
            return;
        } else {
            if (mOnRecyclerViewItemListener != null) {
                this.itemOnClick(holder);
                this.itemOnLongClick(holder);
            }

            // Both branches must set the background and text colour because holders are recycled.
            // Without the else branch, a recycled row that was once selected would stay pink.
            if (this.mSelectItem == position) {
                holder.tv_name.setBackgroundResource(R.drawable.contact_us_pink_bg);
                holder.tv_name.setTextColor(ContextCompat.getColor(this.mCtx, R.color.white));
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.contact_us_white_bg);
                holder.tv_name.setTextColor(ContextCompat.getColor(this.mCtx, R.color.black));
            }

            holder.tv_name.setText(this.mData.get(position).Title);
        }
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    private void itemOnClick(final CusViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                // The position is stored first, so that the full rebind from notifyDataSetChanged
                // styles the new row. Only after that is the listener called.
                ContactUsAdapter1.this.mSelectItem = pos;
                ContactUsAdapter1.this.notifyDataSetChanged();
                ContactUsAdapter1.this.mOnRecyclerViewItemListener.onItemClickListener(viewHolder.itemView,pos);
            }

        });
    }

    private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                ContactUsAdapter1.this.mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView,pos);
                // Returning true consumes the long press, so no ordinary click is delivered for
                // the same gesture.
                return true;
            }
        });
    }

    /**
     * Replaces the whole list rather than adding to it: 3 rows followed by append of 2 leaves 2
     * rows. mSelectItem is not reset, so if it was 4 and the new list has 2 rows, no row is
     * highlighted.
     */
    public void append(ArrayList<ContactUsUserBean1> data) {
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    class CusViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public CusViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
