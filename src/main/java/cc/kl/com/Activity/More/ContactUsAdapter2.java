/*
 * A RecyclerView adapter for staff cards built from ContactUsUserBean.Body. Each row loads the
 * HeadPic image and shows the name, the post with the prefix "职务：" and the mobile number with the
 * prefix "手机：". Taps and long taps are passed to the listener with the adapter position. No
 * selection is kept. append replaces the current list and redraws.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ContactUsUserBean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import java.util.ArrayList;

public class ContactUsAdapter2 extends RecyclerView.Adapter<ContactUsAdapter2.CusViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private Context mCtx;

    //设置数据的ArrayList
    private ArrayList<ContactUsUserBean.Body> mData = new ArrayList<>();

    public ContactUsAdapter2(Context mCtx) {
        this.mCtx = mCtx;
    }

    //点击
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    //点击和长点击回调接口
    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int pos);

        void onItemLongClickListener(View view, int pos);
    }

    //设置回调接口方法
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener mOnRecyclerViewItemListener){
        this.mOnRecyclerViewItemListener = mOnRecyclerViewItemListener;
    }

    @NonNull
    @Override
    public CusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent, so it takes the parent's layout params. It is
        // not attached here because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter2_contact_us, parent, false);
        return new CusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactUsAdapter2.CusViewHolder holder, int position) {
        // Each bind reattaches click handlers to the recycled itemView, and only when a listener
        // is already set. A listener set later reaches only rows bound after that.
        if (holder == null) {
            return;
        }

        //点击事件
        if (mOnRecyclerViewItemListener != null) {
            itemOnClick(holder);
            itemOnLongClick(holder);
        }

      ContactUsUserBean.Body body = mData.get(position);
      String headPic = body.HeadPic;
        // Loads the HeadPic string into iv_head_pic with the options from
        // ImageOptions.getMyOption(), passing null as the last argument.
        ImageOptions.showImage(headPic, holder.iv_head_pic, ImageOptions.getMyOption(),null);
      holder.tv_name.setText(body.StaffName);
      // The labels are added in code, so the Body fields hold only the bare post and mobile
      // values.
      holder.tv_post.setText("职务："+body.Posi);
      holder.tv_phone.setText("手机："+body.StaffMob);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void itemOnClick(final CusViewHolder viewHolder) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = viewHolder.getAdapterPosition();
                mOnRecyclerViewItemListener.onItemClickListener(viewHolder.itemView, pos);
            }
        });
    }

    private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, pos);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Clears the list before adding, so this replaces the data: 5 rows followed by append of 3
     * leaves 3 rows.
     */
    public void append(ArrayList<ContactUsUserBean.Body> data) {
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    class CusViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_name,tv_register, tv_post,tv_phone;
        ImageView iv_head_pic;
        public CusViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_register = itemView.findViewById(R.id.tv_register_member);
            tv_post = itemView.findViewById(R.id.tv_post);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
        }
    }
}
