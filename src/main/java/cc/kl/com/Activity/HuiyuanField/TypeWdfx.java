/*
 * Builds a vertical run of cards. Each card holds a RecyclerView of entries filled by
 * FenxiangZJDYDItemAdapter, and the RecyclerView does not scroll itself. When mType is 0, each
 * card also shows an area that opens HuiyuanFieldListActivity. It passes that activity the host
 * intent's extra "0" and its "name" extra. setData drops all earlier cards before building new
 * ones.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeWdfx extends ListBase {

    /**
     * Held for the adapter; the view itself is built on this object's activity.
     */
    private HuiyuanYuandiList context;
    private RecyclerView recyclerView;

    private FenxiangZJDYDItemAdapter mAdapter;
    /**
     * Only 0 shows the "view all" area on each card.
     */
    private int mType = 0;

    public TypeWdfx(HuiyuanYuandiList context, int Type) {
        super(context.getActivity());
        this.mType = Type;
        this.context = context;
    }

    @Override
    public void setData(List data) {

        this.data = data;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data.size() <= 0) {
            removeAllViews();
        }
    }


    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackOnClick(OnClickListener backOnClick) {
        BackOnClick = backOnClick;
    }


    private void setDataHandler(List list) {

        for (int i = 0; i < list.size(); i++) {
            // Every card reads the list's first element, and card i takes that element's i-th
            // entity. That element therefore needs at least as many entities as the list has
            // items.
            YuanQuanInfo model = (YuanQuanInfo) list.get(0);
            // The entity's moment list is set to a new empty list before the adapter receives it.
            model.getEntity().get(i).setMomentRs(new ArrayList<>());

            // 为子View填充数据
            final View layout = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.item_huiyuanyuandi_xxxdeyuandi, null);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            layout.setTag(list.get(i));
            FrameLayout 查看全部layout = (FrameLayout)
                    layout.findViewById(R.id.查看全部layout);
            查看全部layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump((Activity) getContext(),
                            HuiyuanFieldListActivity.class, false, true,
                            ((Activity) getContext()).getIntent().getIntExtra("0", 0)
                            , ((Activity) getContext()).getIntent().getStringExtra("name")
                    );

                }
            });
            // For any mType other than 0, the area is GONE and takes no space.
            查看全部layout.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);


            recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view_xxx_dedongtai);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            // Each card gets its own adapter; after the loop, the recyclerView and mAdapter fields
            // point at the last card's.
            recyclerView.setAdapter(mAdapter = new FenxiangZJDYDItemAdapter(context, recyclerView));
            // Vertical scrolling is turned off, so the nested list lays out fully and scrolling is
            // left to the enclosing view.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;//禁止滑动
                }
            };
            recyclerView.setLayoutManager(layoutManager
            );
            // The new adapter is emptied before the entity is passed in.
            mAdapter.removeAllData();
            mAdapter.onDateChange(model.getEntity().get(i));


            setViewHandler(list.get(i), layout);
            addView(layout);
            // Only one 15dp spacer follows each card; none comes before it.
            addView(new View(getContext()), 1, DensityUtils.dip2px(this.getContext(), 15));
        }

    }


    /**
     * An empty hook; the call in the loop has no effect.
     */
    private void setViewHandler(Object od, View layout) {

    }


}
