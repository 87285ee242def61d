/*
 * Turns a list whose first element is a YuanQuanInfo into a vertical stack of rows inside this
 * ListBase. setData stores the list and clears every child. For a non-empty list it then calls
 * setDataHandler, which inflates one row per list element, fills the row's RecyclerView with
 * entity i of the first element, and follows the row with a 15 dp spacer. The view-all frame in
 * each row is shown only when the constructor's type is 0; tapping it opens
 * HuiyuanFieldListActivity with extras taken from the hosting activity's intent.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Activity.yuanquan.YuandiYuanquanItemAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeWdyq extends ListBase {
    /**
     * Both fields end up pointing at the row built last, since setDataHandler reassigns them on
     * every pass.
     */
    private YuandiYuanquanItemAdapter mAdapter;
    private RecyclerView recyclerView;
    private int mType=0;
    /**
     * The row adapters receive this object, while the superclass only gets its Activity.
     */
    private HuiyuanYuandiList context;
    public TypeWdyq(HuiyuanYuandiList context,int type) {
        super(context.getActivity());
        mType=type;
        this.context=context;
    }
    @Override
    public void setData(List list) {
        // A null or empty list ends with no children; a non-empty one replaces all children with
        // freshly built rows.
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
            // Every pass reads element 0 and indexes its entity list with i, so that entity list
            // needs at least list.size() items; the tag below still uses element i.
            final YuanQuanInfo yuanQuanInfo = (YuanQuanInfo) list.get(0);
            // The entity's moment list is reset to an empty ArrayList before the entity goes to
            // the adapter.
            yuanQuanInfo.getEntity().get(i).setMomentRs(new ArrayList<>());
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_xxxdeyuandi, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //设置Tag
            view.setTag(list.get(i));
            //查看全部
            FrameLayout 查看全部layout = (FrameLayout) view.findViewById(R.id.查看全部layout);
            查看全部layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.activityJump((Activity)getContext(), HuiyuanFieldListActivity.class, false, true 
                            ,((Activity) getContext()).getIntent().getIntExtra("0",0),((Activity) getContext()).getIntent().getStringExtra("name"));
                }
            });
            // Type 0 shows the frame; any other value removes it from layout with GONE.
            查看全部layout.setVisibility(mType == 0 ? VISIBLE : GONE);
            //recylerview
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            recyclerView.setAdapter(mAdapter = new YuandiYuanquanItemAdapter(this.context, recyclerView));

            // Vertical scrolling is switched off, so the inner list never scrolls on its own and
            // lays out all of its items in the row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            mAdapter.removeAllData();
            mAdapter.onDateChange(yuanQuanInfo.getEntity().get(i));

            switch (type) {
                case 0:
                    break;
            }
            setViewHandler(list.get(i), view);
            addView(view);
            // Spacer after each row: a blank view 1 px wide and 15 dp tall.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15));
        }
    }
}
