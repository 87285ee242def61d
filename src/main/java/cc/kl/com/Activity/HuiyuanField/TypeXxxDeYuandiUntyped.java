/*
 * Builds the same Guangchang member rows as the typed variant but without a type setting. Every
 * row wires its view-all control unconditionally and never sets a tag. setData stores the list and
 * clears all children; a non-empty list is then passed to setDataHandler. That method inflates
 * item_huiyuanyuandi_xxxdeyuandi once per element, loads element 0's entity list into a
 * MembersAdapter and appends a 15 dp spacer.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.Guangchang;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Activity.MembersField.MembersAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;

import java.util.List;

public class TypeXxxDeYuandiUntyped extends ListBase {
    private MembersAdapter mAdapter;
    private RecyclerView recyclerView;
    public TypeXxxDeYuandiUntyped(Context context) {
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
    public void setBackOnClick(View.OnClickListener l) {
        this.BackOnClick = l;
    }
    private void setDataHandler(List list) {
        for (int i = 0; i < list.size(); i++) {
            // Element 0 feeds every row; its getEntity() result goes to the adapter as is.
            final Guangchang guangchang = (Guangchang) list.get(0);
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_xxxdeyuandi, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //查看全部
            view.findViewById(R.id.查看全部).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens HuiyuanFieldListActivity with the hosting activity's int extra "0" (0
                    // when missing) and its "name" extra.
                    ActivityUtils.activityJump((Activity) getContext(), HuiyuanFieldListActivity.class, false, true
                            , Integer.valueOf(((Activity) getContext()).getIntent().getIntExtra("0", 0)), ((Activity) getContext()).getIntent().getStringExtra("name"));
                }
            });
            //recylerview
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            // A new adapter is created per row; after the loop, mAdapter and recyclerView refer to
            // the last row.
            recyclerView.setAdapter(mAdapter = new MembersAdapter(getContext(), recyclerView));
            mAdapter.set显示对谁谁谁说(false);
            // Vertical scrolling is off, so the inner list never scrolls by itself inside the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            mAdapter.removeAllData();
            mAdapter.onDateChange(guangchang.getEntity());

            switch (type) {
                case 0:
                    break;
            }
            setViewHandler(list.get(i), view);
            addView(view);
            // Spacer: a blank view 1 px wide and 15 dp tall after each row.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15));
        }
    }
}
