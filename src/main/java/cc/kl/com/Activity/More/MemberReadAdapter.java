/*
 * A RecyclerView adapter that lists MemberReadBean.Body titles as underlined text. Each holder
 * registers itself as its row's click handler once, when it is created. On a tap it reports the
 * view and the current adapter position to the CusOnItemClickListener. append replaces the list
 * and redraws it.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.MemberReadBean;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.kl.com.kl.R;

import java.util.ArrayList;

public class MemberReadAdapter extends RecyclerView.Adapter<MemberReadAdapter.CusViewHolder> {
    private Context mCtx;
    /**
     * Filled only through append. Each call clears it first.
     */
    private ArrayList<MemberReadBean.Body> mData = new ArrayList<>();

    public MemberReadAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    //点击事件
    private CusOnItemClickListener mCusOnItemClickListener;

    /**
     * 设置点击事件
     * @param mCusOnItemClickListener 条目点击回调
     */
    public void setmCusOnItemClickListener(CusOnItemClickListener mCusOnItemClickListener) {
        this.mCusOnItemClickListener = mCusOnItemClickListener;
    }

    @Override
    public CusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.adapter_member_read, parent, false);
        return new CusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CusViewHolder holder, int position) {
        // Binding sets only the text, because the click handler was attached once in the holder's
        // constructor.
        MemberReadBean.Body body = mData.get(position);
        holder.tv_name.setText(body.Title);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the data: 4 rows followed by append of 2 leaves 2 rows.
     */
    public void append(ArrayList<MemberReadBean.Body> data) {
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }

    class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_name;

        public CusViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            // setFlags replaces all paint flags with the underline flag. The next line turns
            // anti-aliasing back on.
            tv_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
            tv_name.getPaint().setAntiAlias(true);//抗锯齿
            // The holder handles its own clicks, so the handler is attached once per holder rather
            // than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == null) return;
            // The listener is called without a null check. It has to be set before any row can be
            // tapped.
            mCusOnItemClickListener.onItemClick(v, getAdapterPosition());
        }

    }

    public interface CusOnItemClickListener{
        void onItemClick(View v, int position);
    }
}
