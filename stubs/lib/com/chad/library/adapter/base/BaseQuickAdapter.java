// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves in an
// android.support form. Only the members that the app calls; written for this project.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView.Adapter over a List of items: one layout per view type, each row bound by convert.
 * Up-fetch: while enabled and not fetching, binding one of the first two rows calls the
 * UpFetchListener (posted, once, with the fetching flag raised until the caller clears it).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;

    private OnItemChildClickListener onItemChildClickListener;
    private UpFetchListener upFetchListener;
    private boolean upFetchEnable;
    private boolean upFetching;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /** Inserts the items at position and notifies the view. */
    public void addData(int position, Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        mData.addAll(position, newData);
        notifyItemRangeInserted(position, newData.size());
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setUpFetchListener(UpFetchListener listener) {
        this.upFetchListener = listener;
    }

    public void setUpFetchEnable(boolean enable) {
        this.upFetchEnable = enable;
    }

    public void setUpFetching(boolean fetching) {
        this.upFetching = fetching;
    }

    /** Layout for a view type; one layout unless a subclass maps types. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        if (upFetchEnable && !upFetching && upFetchListener != null && position <= 1) {
            upFetching = true;
            final UpFetchListener l = upFetchListener;
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    l.onUpFetch();
                }
            });
        }
        convert(holder, mData.get(position));
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface UpFetchListener {
        void onUpFetch();
    }
}
