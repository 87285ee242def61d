/*
 * Builds the followed-groups section for MyActivity. Each element of the data list is a list of
 * group maps, shown in a nested vertical RecyclerView with WoguanzhudequnzuSSZLAdapter, so rows
 * carry unfollow controls and new-message dots. setData rebuilds the rows for a non-empty list,
 * clears them and adds a width-scaled blank spacer for an empty one, and does nothing for null.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class WoguanzhudequnzuSZZL extends ListBase {
    /**
     * Kept as MyActivity because the adapter needs that type to trigger a reload after an
     * unfollow.
     */
    MyActivity context;

    public WoguanzhudequnzuSZZL(MyActivity context) {
        super(context);
        this.context = context;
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
            // empty section keeps some height.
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
            groups = (List) data.get(i);

            inflater = ((Activity) getContext()).getLayoutInflater();
            View view = inflater.inflate(R.layout.item_huiyuanyuandi_wojiarudequnzu, null);

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout. The
            // margin is set on the current params and takes effect when the view is first laid
            // out.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.topMargin = SetView.WindowsWidthMultiple(getContext(), 0.025f);       //设置距离首行留一定的空隙

            WoguanzhudequnzuSSZLAdapter mAdapter = new WoguanzhudequnzuSSZLAdapter(context, recyclerView);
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
