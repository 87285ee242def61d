package cc.kl.com.Activity.Message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cc.kl.com.kl.R;

/**
 * One 盲约想见 record, shown as gezhongjianmianItemAdapter shows a meeting record (the header with
 * both members under the 约见 wording, then the replies). Only shows the record: no answer endpoint
 * serves MODE_盲约想见消息, so the header's answer and comment buttons stay hidden.
 */
public class MangyuexiangjianItemAdapter extends gezhongjianmianItemAdapter {

    public MangyuexiangjianItemAdapter(MessageBaseActivity context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (viewType == 0) {
            holder.itemView.findViewById(R.id.按钮的世界).setVisibility(View.GONE);
        }
        return holder;
    }
}
