/*
 * Rebuilds this ListBase as one row per list element. Each row shows the members of the first
 * element, a Guangchang, in a non-scrolling RecyclerView through MembersAdapter. setData clears
 * all children and, for a non-empty list, calls setDataHandler; null or empty input leaves the
 * view empty. Each row is followed by a 15 dp spacer. Its view-all frame is visible only when the
 * constructor's type is 0, and tapping it opens HuiyuanFieldListActivity with the hosting
 * activity's int extra "0" and string extra "name".
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.Guangchang;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cc.kl.com.Activity.MembersField.MembersAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;

import java.util.List;

public class TypeXxxDeYuandi extends ListBase {
    private MembersAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * 0 shows the view-all frame in every row; any other value hides it with GONE.
     */
    private int mType=0;
    public TypeXxxDeYuandi(Context context,int type) {
        super(context);
        mType=type;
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
            // Each pass takes element 0, so every row is filled from the same entity list while
            // the tag below is element i; three elements give three rows of element 0's members.
            final Guangchang guangchang = (Guangchang) list.get(0);
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_xxxdeyuandi, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //设置Tag 
            view.setTag(list.get(i));
            //查看全部
            FrameLayout 查看全部layout = (FrameLayout) view.findViewById(R.id.查看全部layout);
            查看全部layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards the int extra keyed "0" (0 when absent) and the "name" extra from
                    // the Activity hosting this view; getContext() must be an Activity for these
                    // casts to succeed.
                    ActivityUtils.activityJump((Activity) getContext(), HuiyuanFieldListActivity.class, false, true
                            , Integer.valueOf(((Activity) getContext()).getIntent().getIntExtra("0", 0)), ((Activity) getContext()).getIntent().getStringExtra("name"));
                }
            });
            查看全部layout.setVisibility(mType == 0 ? VISIBLE : GONE);
            //recylerview
            recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            recyclerView.setAdapter(mAdapter = new MembersAdapter(getContext(), recyclerView));
            // The adapter's set显示对谁谁谁说 switch is set to false before any data is loaded.
            mAdapter.set显示对谁谁谁说(false);
            // Vertical scrolling is disabled, so the inner list lays out every item instead of
            // scrolling on its own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(layoutManager);
            // The adapter was just created, so after clearing and loading it holds only this
            // Guangchang's entity list.
            mAdapter.removeAllData();
            mAdapter.onDateChange(guangchang.getEntity());

            switch (type) {
                case 0:
                    break;
            }
            setViewHandler(list.get(i), view);
            addView(view);
            // A blank view 1 px wide and 15 dp tall separates consecutive rows.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15));
        }
    }
}
