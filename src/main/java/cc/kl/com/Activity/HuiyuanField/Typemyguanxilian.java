/*
 * Displays the people in a KongJXRenListBean as one card in a non-scrolling list. setData stores
 * the list and clears all children. A non-empty list goes to setDataHandler, which inflates
 * item_huiyuanyuandi_guanxilian, loads the Data field of element 0 into a KongJXRenListAdapter,
 * and surrounds the card with 14 dp spacers. Null or empty input leaves the view with no children.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Activity.MyField.guanxilian.KongJXRenListAdapter;
import cc.kl.com.Activity.MyField.guanxilian.KongJXRenListBean;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;

import java.util.List;

public class Typemyguanxilian extends ListBase {
    private KongJXRenListAdapter mAdapter;
    private RecyclerView recyclerView;
    public Typemyguanxilian(Context context) {
        super(context);
    }
    @Override
    public void setData(List list) {
        data = list;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(list);
        }
        if (list == null || list.size() <= 0) {
            removeAllViews();
        }
    }
    private void setViewHandler(Object bean, View view) {
    }
    @Override
    public void setCallback(BackCallback callback) {
        this.callback = callback;
    }
    @Override
    public void setBackOnClick(OnClickListener l) {
        this.BackOnClick = l;
    }
    private void setDataHandler(List list) {
        for (int i = 0; i < list.size(); i++) {
            // Element 0 is used on every pass; a one-element list builds exactly one card.
            final KongJXRenListBean renList = (KongJXRenListBean) list.get(0);
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_guanxilian, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //recylerview
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            // The adapter needs the context as a HuiyuanActivity; in any other host this cast
            // throws ClassCastException.
            recyclerView.setAdapter(mAdapter = new KongJXRenListAdapter((HuiyuanActivity) getContext(), recyclerView, "title"));
            // Vertical scrolling is turned off, so the inner list lays out all entries in the card
            // instead of scrolling.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            // Clearing before loading leaves the card showing only renList.Data.
            mAdapter.removeAllData();
            mAdapter.onDateChange(renList.Data);

            switch (type) {
                case 0:
                    break;
            }
            setViewHandler(list.get(i), view);
            // Blank views 1 px wide and 14 dp tall go above and below the card.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 14.0F));
            addView(view);
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 14.0F));
        }
    }
}
