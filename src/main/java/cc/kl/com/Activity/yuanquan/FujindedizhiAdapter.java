/*
 * Lists nearby places for the Wodezuji screen, each with a checkbox, so that one can be picked.
 * Selection lives in Wodezuji's static details, selectposition and from_click, which the row click
 * handler and onSelectChange update. A click also puts the place name into the screen through
 * setShouxieEt. Rows are drawn from the adapter's own mDatas, which onDateChange fills.
 */
package cc.kl.com.Activity.yuanquan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.kl.com.kl.R;

import java.util.ArrayList;
import java.util.List;

public class FujindedizhiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reassigned on every bind, so it refers only to the holder bound last.
     */
    MyViewHolder hold;
    private RecyclerView mRecyclerView;
    private Wodezuji context;
    private List<FujindedizhiDetail> mDatas;
    public FujindedizhiAdapter(Wodezuji context, RecyclerView mRecyclerView) {
        this.mRecyclerView=mRecyclerView;
        this.context=context;
        mDatas=new ArrayList<FujindedizhiDetail>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return  new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_fujindedizhi_item,viewGroup, false));
    }


    class MyViewHolder extends RecyclerView.ViewHolder  {
        private CheckBox fjddz_checkBox;
        private TextView fjddz_poiitem;
        private TextView fjddz_snippet;

        public MyViewHolder(View view) {
                    super(view);
             fjddz_checkBox=(CheckBox)view.findViewById(R.id.fjddz_checkBox);
             fjddz_poiitem=(TextView)view.findViewById(R.id.fjddz_poiitem);
             fjddz_snippet=(TextView)view.findViewById(R.id.fjddz_snippet);

        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
           hold=(MyViewHolder)viewHolder;
           final FujindedizhiDetail detail=mDatas.get(position);
            hold.fjddz_checkBox.setChecked(detail.isCheck());
            hold.fjddz_poiitem.setText(detail.getPoiItemName());
        // Distances under 100 become 100, and larger ones are truncated by the cast. E.g. 42.7
        // shows "100m内|snippet", 100 shows "100m内|snippet", and 250.9 shows "250m|snippet".
        int distance=detail.getDistance()<100?100:(int)detail.getDistance();
           hold.fjddz_snippet.setText(distance+"m"+(distance>100?"":"内")+"|"+detail.getSnippet());

        // A fresh listener is set on each bind and captures this row's position and detail.
        hold.fjddz_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置未选中
                Wodezuji.details.get( Wodezuji.selectposition).setCheck(false);
                Wodezuji.details.get(position).setCheck(true);
                // The old row is redrawn before selectposition is overwritten, while
                // selectposition still holds the old index.
                notifyItemChanged(Wodezuji.selectposition);
                Wodezuji.selectposition=position;
                Wodezuji.from_click=true;
                context.setShouxieEt(detail.getPoiItemName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void onDateChange(List<FujindedizhiDetail> gszlInfoEntity) {
        mDatas.addAll(gszlInfoEntity);
        this.notifyDataSetChanged();
    }
    /**
     * Unchecks and redraws the current selection, if any place is listed, but leaves
     * selectposition as it is.
     */
    public void onSelectChange() {
        // 设置未选中
        if (Wodezuji.selectposition < Wodezuji.details.size()) {
            // The size check keeps get() from throwing when the stored index is past the end, e.g.
            // after details has been emptied.
            Wodezuji.details.get( Wodezuji.selectposition).setCheck(false);
            notifyItemChanged(Wodezuji.selectposition);
        }

    }
}
