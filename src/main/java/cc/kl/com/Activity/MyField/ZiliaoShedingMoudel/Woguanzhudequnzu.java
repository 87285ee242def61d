/*
 * Shows groups as rows, where each element of the data list is itself a list of groups rendered in
 * a nested vertical RecyclerView by WoguanzhudequnzuAdapter. A non-empty list clears and rebuilds
 * the rows. An empty list clears them and leaves a blank spacer whose height scales with the
 * window width. Null changes nothing.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class Woguanzhudequnzu extends ListBase {

    public Woguanzhudequnzu(Context context) {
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
            // The spacer is 1 px wide and its height is the window width times 0.10191847, so an
            // empty section still takes up space.
            addView(new View(getContext()), 1, SetView.WindowsWidthMultiple(getContext(), 0.10191847f));

        }
    }

    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    //设置返回为第一级的时候的监听事件   也就是退出页面的监听事件
    @Override
    public void setBackOnClick(OnClickListener OnClick) {
        this.BackOnClick = OnClick;
    }


    private void setDataHandler(List data) {
        LayoutInflater inflater;
        List groups;

        for (int i = 0; i < data.size(); i++) {
            // Each element must be a List of group maps; it is passed straight to the adapter.
            groups = (List) data.get(i);

            inflater = ((Activity) getContext()).getLayoutInflater();
            View view = inflater.inflate(R.layout.item_huiyuanyuandi_wojiarudequnzu, null);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout. The
            // margin is changed on the existing params, and it takes effect at the first layout
            // after the view is added.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.topMargin = SetView.WindowsWidthMultiple(getContext(), 0.025f);       //设置距离首行留一定的空隙

            WoguanzhudequnzuAdapter mAdapter = new WoguanzhudequnzuAdapter(getContext(), recyclerView);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter.onDateChange(groups);

            setViewHandler(data.get(i), view);
            addView(view);
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 10));
        }
    }

    /**
     * 预留的单项视图自定义处理
     *
     * @param data
     * @param view
     */
    private void setViewHandler(Object data, View view) {
    }

}
