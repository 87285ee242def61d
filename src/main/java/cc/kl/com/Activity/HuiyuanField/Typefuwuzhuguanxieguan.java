/*
 * Lists a member's supervisor followed by their service staff in one card. setData clears all
 * children. For a non-empty list, setDataHandler reads the first element as a MyYuandi and builds
 * a list with getMyStaff() first, then every entry of getMySrvStaff(). That list is shown through
 * a FuwuzhuxieguanListAdapter in a non-scrolling RecyclerView between two 14 dp spacers. A null or
 * empty list leaves only one blank spacer whose height comes from SetView.WindowsWidthMultiple.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class Typefuwuzhuguanxieguan extends ListBase {
    private FuwuzhuxieguanListAdapter mAdapter;
    private RecyclerView recyclerView;
    public Typefuwuzhuguanxieguan(Context context) {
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
            // Keeps some vertical space when there is nothing to show, using a 0.1019 fraction in
            // WindowsWidthMultiple.
            addView(new View(getContext()), 1, SetView.WindowsWidthMultiple(getContext(), 0.10191847F));
        }
    }
    private void setViewHandler(Object bean, View view) {
    }
    @Override
    public void setCallback(BackCallback callback) {
        this.callback = callback;
    }
    @Override
    public void setBackOnClick(View.OnClickListener l) {
        this.BackOnClick = l;
    }
    private void setDataHandler(List list) {
        for (int i = 0; i < list.size(); i++) {
            final MyYuandi myYuandi = (MyYuandi) list.get(0);

            // Without a supervisor nothing is added, not even the service staff, and the children
            // removed in setData stay gone.
            if (myYuandi.getMyStaff() == null) {
                Evnotec.i("这人没主管");
                return;
            }
            // Index 0 is the supervisor and the rest are service staff in their given order; one
            // supervisor and two service staff give a three-item list.
            List mlist = new ArrayList();
            mlist.add(myYuandi.getMyStaff());
            mlist.addAll(myYuandi.getMySrvStaff());
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_guanxilian, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //recylerview
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            // The context is cast to HuiyuanActivity, so this view only works when hosted by that
            // Activity.
            recyclerView.setAdapter(mAdapter = new FuwuzhuxieguanListAdapter((HuiyuanActivity) getContext(), recyclerView, "title"));
            // Vertical scrolling is disabled, so the inner list shows every entry without
            // scrolling by itself.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            mAdapter.removeAllData();
            mAdapter.onDateChange(mlist);

            switch (type) {
                case 0:
                    break;
            }
            setViewHandler(list.get(i), view);
            // Blank views 1 px wide and 14 dp tall frame the card above and below.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 14.0F));
            addView(view);
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 14.0F));
        }
    }
}
