/*
 * Same card-stack builder as the plain group list, but typed to MyActivity so each card's adapter
 * can reach it. setData clears and rebuilds the children from a list of inner lists, adding one
 * RecyclerView card plus a 10dp spacer per inner list. A non-null empty list yields a single
 * spacer, and a null list leaves the children untouched.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class WojiarudequnzuSZZL extends ListBase {
    /**
     * Kept separately from getContext() because WojiarudequnzuSZZLAdapter needs the MyActivity
     * type rather than a plain Context.
     */
    MyActivity context;
    public WojiarudequnzuSZZL(MyActivity context) {
        super(context);
        this.context=context;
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
            // The lone spacer is 1px wide, and its height comes from SetView.WindowsWidthMultiple
            // with the given factor.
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
            // Each outer element must be a List of QGroup.Entity. Another item type only fails
            // later, at bind time.
            List data = (List) list.get(i);

            // The inflate result needs an Activity context, and the RecyclerView's parent in the
            // layout must be a LinearLayout for the params cast.
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_wojiarudequnzu, null);
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.jubaoyonghu_rv);
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) rv.getLayoutParams();

            l.topMargin = SetView.WindowsWidthMultiple(getContext(), 0.025f);
            WojiarudequnzuSZZLAdapter adapter = new WojiarudequnzuSZZLAdapter(context , rv);

            rv.setAdapter(adapter);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.onDateChange(data);

            setViewHandler(list.get(i), view);
            addView(view);
            // The 1px-wide, 10dp-high separator is appended after every card, the last included.
            addView(new View(getContext()),1,DensityUtils.dip2px(getContext(),10.0f));
        }
    }

    private void setViewHandler(Object addUserInfo, View view) {
    }
}
