/*
 * Builds one row per photo-album item, and each row holds a horizontal RecyclerView of thumbnails
 * driven by WoDeLiuyingAdapter. setData clears and rebuilds the rows for a non-empty list, only
 * clears them for an empty one, and ignores null. Before an item's photo list goes to its adapter,
 * a placeholder entry named "自定义" is put at the front, and the adapter draws it as an add image.
 * The image click callback is copied into each adapter when its row is built, so setOnImageOnClick
 * must be called before setData for rows to report clicks.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import RaldaTor.evnotec.online.Liuying;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cc.kl.com.Activity.HuiyuanField.HuiyuanDeLiuyingAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.List;

/**
 * @Description: 我的留影
 */
public class WoDeLiuYing extends ListBase {
    /**
     * Refers to the adapter of the most recently built row; earlier rows keep their own adapters.
     */
    private WoDeLiuyingAdapter mAdapter;         //recycleviewde 适配器
    /**
     * Like mAdapter, this points only to the list in the last row built.
     */
    private RecyclerView recyclerView;           //横向recycleviewde

    //利用回调函数把点击事件放出去
    private HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick;

    public WoDeLiuYing(Context context) {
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
        Liuying liuying;

        for (int i = 0; i < data.size(); i++) {
            // Each element must be a Liuying whose getEntity list holds the photos. The context
            // must be an Activity for getLayoutInflater.
            liuying = (Liuying) data.get(i);
            Evnotec.i("初始化了留影");

            inflater = ((Activity) getContext()).getLayoutInflater();
            View view = inflater.inflate(R.layout.yuandilayout_wodeliuying, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);


            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Width is MATCH_PARENT. Height comes from SetView.WindowsWidthMultiple with factor
            // 0.23055555, and there are 20 dp margins on each side.
            LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getContext(), 0.23055555f));
            linearLayoutParams2.leftMargin = DensityUtils.dip2px(getContext(), 20);
            linearLayoutParams2.rightMargin = DensityUtils.dip2px(getContext(), 20);
            recyclerView.setLayoutParams(linearLayoutParams2);
            // Focus is requested as each row is built, so when there are several items the last
            // row built ends up focused.
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);
            recyclerView.requestFocus();
            recyclerView.setAdapter(mAdapter = new WoDeLiuyingAdapter(getContext(), recyclerView));
            mAdapter.setOnImageOnClick(OnImageOnClick);
            LinearLayoutManager ms = new LinearLayoutManager(getContext());
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);                                  //设置横向或竖向recycleviewde 主要用来修饰方向
            recyclerView.setLayoutManager(ms);
            // 列表首位插入一个"自定义"占位项
            Liuying liuying2 = new Liuying(0, 0);
            liuying2.setPhotoN("自定义");
            // The placeholder is inserted into the item's own entity list, so the data passed to
            // setData is changed. The placeholder becomes the first thumbnail.
            liuying.getEntity().add(0, liuying2);
            // onDateChange appends to the new adapter's empty list, so the adapter holds the
            // placeholder followed by the photos; for example, 3 photos give 4 thumbnails.
            mAdapter.onDateChange(liuying.getEntity());

            view.setTag(data.get(i));
            setViewHandler(data.get(i), view);
            addView(view);
            // Adds a spacer 1 px wide and 15 dp tall after each row.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15));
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

    /**
     * 设置图片点击回调
     *
     * @param OnImageOnClick
     */
    public void setOnImageOnClick(HuiyuanDeLiuyingAdapter.ImageOnClick OnImageOnClick) {
        this.OnImageOnClick = OnImageOnClick;
    }
}
