/*
 * Renders a list of FlowerForMe entries as stacked child views of this ListBase, one inflated
 * block per entry, each holding a horizontal RecyclerView fed by its own FlowerForMeAdapter.
 * setData stores the list and decides whether to rebuild or just clear, and setDataHandler does
 * the per-entry inflating, sizing and adapter wiring. The image-click listener from
 * setOnImageOnClick is copied into each adapter only when that adapter is created, so it must be
 * set before setData for the rows to receive it.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.flowerforme;

import RaldaTor.evnotec.online.FlowerForMe;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Activity.HuiyuanField.HuiyuanDeLiuyingAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.List;

public class FlowerForMeModel extends ListBase {
    private FlowerForMeAdapter mAdapter;
    public FlowerForMeModel(Context context) {
        super(context);
    }
    private HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick;
    @Override
    public void setData(List data) {
        this.data = data;
        // A null list leaves the current children on screen, while data is still set to null.
        if (data==null)
            return;
        // A non-empty list always clears the old children first, so repeated calls rebuild the
        // stack rather than append to it.
        if (data.size()>0){
            removeAllViews();
            //调用设置数据的方法
            setDataHandler(data);
        }
        // An empty list only clears the view, leaving no rows.
        if (data.size()<=0){
            removeAllViews();
        }
    }

    @Override
    public void setr(BackCallback backCallback) {
        this.callback=backCallback;
    }

    @Override
    public void setBackOnClick(OnClickListener listener) {
        this.BackOnClick=listener;
    }
    private RecyclerView recyclerView;
    /**
     * Builds one block per entry, in list order, and adds a spacer after each one.
     */
    private void setDataHandler(List data){
        for (int i = 0; i < data.size(); i++) {
            FlowerForMe item= (FlowerForMe) data.get(i);
            Evnotec.i("初始化了留影");

            View view = ((Activity) getContext())
                    .getLayoutInflater().inflate(R.layout.yuandilayout_wodeliuying, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            recyclerView= (RecyclerView) view.findViewById(R.id.recyclerView);
            // The row height is derived from the window width with factor 0.23055555f through
            // SetView, and both side margins are 20dp.
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    SetView.WindowsWidthMultiple(getContext(),0.23055555f));
            lp.leftMargin= DensityUtils.dip2px(getContext(),20);
            lp.rightMargin=DensityUtils.dip2px(getContext(),20);
            recyclerView.setLayoutParams(lp);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            // mAdapter and recyclerView are reassigned on each pass, so after the loop they refer
            // to the last entry's block.
            recyclerView.setAdapter(mAdapter=new FlowerForMeAdapter(getContext(),recyclerView));

            mAdapter.setOnImageOnClick(OnImageOnClick);
            LinearLayoutManager llm=new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(llm);
            // Only item.Data.Entity reaches the adapter; the rest of the FlowerForMe object is
            // kept through the view tag.
            mAdapter.onDateChange(item.Data.Entity);

            view.setTag(data.get(i));
            setViewHandler(data.get(i),view);

            addView(view);
            // Uses ViewGroup.addView(child, width, height): a blank view 1px wide and 15dp tall
            // that spaces this block from the next.
            addView(new View(getContext()),1, DensityUtils.dip2px(getContext(),15));
        }
    }

    private void setViewHandler(Object item,View v){

    }

    public void setOnImageOnClick(HuiyuanDeLiuyingAdapter.ImageOnClick onImageOnClick) {
        OnImageOnClick = onImageOnClick;
    }
}
