/*
 * Builds a vertical stack of group lists. setData stores the outer list and clears the old
 * children. For each inner list it inflates a card holding a RecyclerView driven by a
 * WojiarudequnzuAdapter, then adds a 10dp spacer. A non-null empty list leaves a single spacer
 * instead, and a null list only updates the stored data field and keeps the current children.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class Wojiarudequnzu extends ListBase {

    public Wojiarudequnzu(Context context) {
        super(context);
    }

    @Override
    public void setData(List data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data != null && data.size() <= 0) {
            removeAllViews();
            // addView(child, width, height) gives a 1px-wide blank view whose height
            // SetView.WindowsWidthMultiple computes from the given factor.
            addView(new View(getContext()),1, SetView.WindowsWidthMultiple(getContext(), 0.10191847f));
        }
    }

    @Override
    public void setr(BackCallback backCallback) {
        callback = backCallback;
    }

    @Override
    public void setBackOnClick(OnClickListener backOnClick) {
        BackOnClick = backOnClick;
    }

    private void setDataHandler(List list) {
        for (int i = 0; i < list.size(); i++) {
            // Each outer element must itself be a List. Its items reach the adapter as
            // QGroup.Entity, so any other item type fails with a ClassCastException when the row
            // is bound.
            List data = (List) list.get(i);

            // getContext() must be an Activity for this cast. The RecyclerView must sit directly
            // in a LinearLayout in this layout, or the layout-params cast below fails.
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_wojiarudequnzu, null);
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.jubaoyonghu_rv);
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) rv.getLayoutParams();

            l.topMargin = SetView.WindowsWidthMultiple(getContext(), 0.025f);
            WojiarudequnzuAdapter adapter = new WojiarudequnzuAdapter(getContext(), rv);

            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.onDateChange(data);

            setViewHandler(list.get(i), view);
            addView(view);
            // A 1px-wide, 10dp-high spacer follows every card, including the last one.
            addView(new View(getContext()),1,DensityUtils.dip2px(getContext(),10.0f));
        }
    }

    private void setViewHandler(Object addUserInfo, View view) {
    }

}
