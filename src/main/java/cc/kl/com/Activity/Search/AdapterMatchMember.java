/*
 * Shows a list of SearchMatchBean entries, one row each, with the type and value texts side by
 * side. append replaces the whole list. A row click reports the clicked view and its adapter
 * position to the listener given to setCusOnItemClickListener.
 */
package cc.kl.com.Activity.Search;

import RaldaTor.evnotec.online.SearchMatchBean;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.kl.com.kl.R;

import java.util.ArrayList;

public class AdapterMatchMember extends RecyclerView.Adapter<AdapterMatchMember.CusHolder> {

    private final static String TAG = AdapterMatchMember.class.getSimpleName();

    // 定义数据
    private ArrayList<SearchMatchBean> mData;
    private Context mCtx;
    // 声明自定义的监听接口
    private CusOnItemClickListener mCusOnItemClickListener;
    SharedPreferences sp = null;
    public interface CusOnItemClickListener{
        void onItemClick(View  v, int position);
    }

    public AdapterMatchMember(Context ctx) {
        mData = new ArrayList<>();

        this.mCtx = ctx;
        // The preferences file "scdata" is opened in private mode once per adapter instance.
        sp = ctx.getSharedPreferences("scdata", Context.MODE_PRIVATE);
    }

    public void setCusOnItemClickListener(CusOnItemClickListener mCusOnItemClickListener){
        this.mCusOnItemClickListener = mCusOnItemClickListener;
    }

    @Override
    public CusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 获取 CusHolder 实例
        CusHolder cusHolder = new CusHolder(LayoutInflater.from(mCtx).inflate(R.layout.adapter_search_match
                ,parent, false));
        return cusHolder;
    }

    @Override
    public void onBindViewHolder(CusHolder holder, int position) {
        SearchMatchBean entity = mData.get(position);

        // Both texts are set straight from the bean fields, so a null type or value shows as empty
        // text.
        holder.tv_type.setText(entity.type);
        holder.tv_condition.setText(entity.value);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Despite its name, this clears the list before adding, so afterwards the adapter holds
     * exactly the given list.
     */
    public void append(ArrayList<SearchMatchBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }


    class CusHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_type, tv_condition;

        public CusHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);

            // The whole row is clickable, with the holder itself acting as the handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(v == null) return;
            // A listener must be set before any row is clicked, since it is called without a null
            // check. getAdapterPosition can return RecyclerView.NO_POSITION while the adapter is
            // being updated.
            mCusOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
