/*
 * Shows a list of MyYuandi preference records by inflating one row per record and adding it as a
 * child of this ListBase container. setData drives everything: it stores the list and clears old
 * rows, then setDataHandler inflates a row for each entry and setViewHandler fills it.
 * setViewHandler hides each field whose value is null or empty, then hands every value to a new
 * MyLikeKJHelper. The helper turns '#'-separated text into clickable tag spans and prepares each
 * TextView for them. List items must be MyYuandi and the context must be an Activity, since both
 * are cast without checks.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.kl.R;

import java.util.List;

/**
 * 喜好展示控件，为每条数据动态加载一个条目
 */
public class MyLikeKJ extends ListBase {

    /**
     * Only passes the context on to ListBase; rows are built later, when setData is called.
     */
    public MyLikeKJ(Context context) {
        super(context);
    }


    @Override
    public void setData(List data) {
        // The list is kept in the inherited data field before any row is built, so it is stored
        // even when it holds no entries.
        this.data = data;
        if (data != null && data.size() > 0) {
            // Old rows are removed first so a repeated call replaces the display instead of
            // appending to it: a call with 3 entries after one with 5 leaves exactly 3 rows.
            this.removeAllViews();
            setDataHandler(data);

        }
        // An empty list leaves no rows behind, so the container shows nothing.
        if (data.size() <= 0) {
            this.removeAllViews();
        }
    }

    /**
     * 设置回调
     */
    @Override
    public void setr(BackCallback callback ) {
        // Only stores the callback in the inherited field; nothing in this class invokes it.
        this.callback = callback;
    }

    /**
     * 设置返回按钮点击事件
     */
    @Override
    public void setBackOnClick(View.OnClickListener onClickListener) {
        // Only stores the listener in the inherited field; this class does not attach it to any
        // view.
        this.BackOnClick = onClickListener;
    }

    /**
     * 处理需要填充的Item
     */
    private void setDataHandler(List data) {
        for (int i = 0; i < data.size(); i++) {
            // The context is cast to Activity to reach its inflater, and inflating with a null
            // root drops the layout's own root parameters, which is why the next line sets them
            // explicitly.
            View tempV = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_mylikekj, null);
            // Each row spans the container's width and is only as tall as its visible fields.
            tempV.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The record is kept as the row's tag, so code holding the row view can recover the
            // data behind it.
            tempV.setTag(data.get(i));
            setViewHandler(data.get(i), tempV);
            addView(tempV);
        }
    }

    /**
     * 处理需要填充的数据
     */
    private void setViewHandler(Object o, View v) {
        TextView mylike_song_tv, mylike_singer_tv, mylike_mov_tv, mylike_actor_tv,
                mylike_book_tv, mylike_mobapp_tv, mylike_eatery_tv, mylike_meal_tv,
                mylike_scenic_tv, mylike_city_tv;
        View mylike_cityline_v,
                mylike_singerline_v,
                mylike_movline_v,
                mylike_actorline_v,
                mylike_bookline_v,
                mylike_mobappline_v,
                mylike_eateryline_v,
                mylike_mealline_v,
                mylike_scenicline_v;
        // The cast is unchecked: a list entry of any other type throws ClassCastException here.
        MyYuandi temp = (MyYuandi) o;

        mylike_song_tv = v.findViewById(R.id.mylike_song_tv);
        mylike_singer_tv = v.findViewById(R.id.mylike_singer_tv);
        mylike_mov_tv = v.findViewById(R.id.mylike_mov_tv);
        mylike_actor_tv = v.findViewById(R.id.mylike_actor_tv);
        mylike_book_tv = v.findViewById(R.id.mylike_book_tv);
        mylike_mobapp_tv = v.findViewById(R.id.mylike_mobapp_tv);
        mylike_eatery_tv = v.findViewById(R.id.mylike_eatery_tv);
        mylike_meal_tv = v.findViewById(R.id.mylike_meal_tv);
        mylike_scenic_tv = v.findViewById(R.id.mylike_scenic_tv);
        mylike_city_tv = v.findViewById(R.id.mylike_city_tv);

        mylike_cityline_v = v.findViewById(R.id.mylike_cityline_v);
        mylike_singerline_v = v.findViewById(R.id.mylike_singerline_v);
        mylike_movline_v = v.findViewById(R.id.mylike_movline_v);
        mylike_actorline_v = v.findViewById(R.id.mylike_actorline_v);
        mylike_bookline_v = v.findViewById(R.id.mylike_bookline_v);
        mylike_mobappline_v = v.findViewById(R.id.mylike_mobappline_v);
        mylike_eateryline_v = v.findViewById(R.id.mylike_eateryline_v);
        mylike_mealline_v = v.findViewById(R.id.mylike_mealline_v);
        mylike_scenicline_v = v.findViewById(R.id.mylike_scenicline_v);


        // Each field follows the same rule: null or "" hides the FrameLayout holding its TextView,
        // and anything else shows it, set explicitly rather than left to the layout's default.
        // Each TextView's parent must be a FrameLayout or the cast fails. The song field has no
        // separator view, unlike the nine fields below.
        if (temp.getSong() == null || temp.getSong().equals("")) {
            ((FrameLayout) mylike_song_tv.getParent()).setVisibility(GONE);
        } else {
            ((FrameLayout) mylike_song_tv.getParent()).setVisibility(VISIBLE);
        }
        // From here on, each field also hides or shows its separator view together with its
        // FrameLayout, so a missing value leaves neither its line nor its box on screen.
        if (temp.getSinger() == null || temp.getSinger().equals("")) {
            mylike_singerline_v.setVisibility(GONE);
            ((FrameLayout) mylike_singer_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_singerline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_singer_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getMov() == null || temp.getMov().equals("")) {
            mylike_movline_v.setVisibility(GONE);
            ((FrameLayout) mylike_mov_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_movline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_mov_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getActor() == null || temp.getActor().equals("")) {
            mylike_actorline_v.setVisibility(GONE);
            ((FrameLayout) mylike_actor_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_actorline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_actor_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getBook() == null || temp.getBook().equals("")) {
            mylike_bookline_v.setVisibility(GONE);
            ((FrameLayout) mylike_book_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_bookline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_book_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getMobApp() == null || temp.getMobApp().equals("")) {
            mylike_mobappline_v.setVisibility(GONE);
            ((FrameLayout) mylike_mobapp_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_mobappline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_mobapp_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getEatery() == null || temp.getEatery().equals("")) {
            mylike_eateryline_v.setVisibility(GONE);
            ((FrameLayout) mylike_eatery_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_eateryline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_eatery_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getMeal() == null || temp.getMeal().equals("")) {
            mylike_mealline_v.setVisibility(GONE);
            ((FrameLayout) mylike_meal_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_mealline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_meal_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getScenic() == null || temp.getScenic().equals("")) {
            mylike_scenicline_v.setVisibility(GONE);
            ((FrameLayout) mylike_scenic_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_scenicline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_scenic_tv.getParent()).setVisibility(VISIBLE);
        }
        if (temp.getCity() == null || temp.getCity().equals("")) {
            mylike_cityline_v.setVisibility(GONE);
            ((FrameLayout) mylike_city_tv.getParent()).setVisibility(GONE);
        } else {
            mylike_cityline_v.setVisibility(VISIBLE);
            ((FrameLayout) mylike_city_tv.getParent()).setVisibility(VISIBLE);
        }
        // One helper is built per row, on this container, so a tag click can start an activity
        // from its context.
        MyLikeKJHelper myLikeKJHelper = new MyLikeKJHelper(this);
        // The second argument is passed through as the TagTy extra of the search Intent, with a
        // fixed value per field, e.g. song 3 and singer 1. Hidden fields are still filled: a null
        // value becomes the text "未填写" and an empty one an empty span.
        mylike_song_tv.setText(myLikeKJHelper.getSpan(temp.getSong(), 3));
        // setGravity runs for every field, each time adding a layout listener and the link
        // movement method to that TextView.
        myLikeKJHelper.setGravity(mylike_song_tv);
        mylike_singer_tv.setText(myLikeKJHelper.getSpan(temp.getSinger(), 1));
        myLikeKJHelper.setGravity(mylike_singer_tv);
        mylike_mov_tv.setText(myLikeKJHelper.getSpan(temp.getMov(), 4));
        myLikeKJHelper.setGravity(mylike_mov_tv);
        mylike_actor_tv.setText(myLikeKJHelper.getSpan(temp.getActor(), 5));
        myLikeKJHelper.setGravity(mylike_actor_tv);
        mylike_book_tv.setText(myLikeKJHelper.getSpan(temp.getBook(), 6));
        myLikeKJHelper.setGravity(mylike_book_tv);
        // The TagTy values do not follow field order: mobile app gets 11, while eatery, meal,
        // scenic and city get 7 to 10.
        mylike_mobapp_tv.setText(myLikeKJHelper.getSpan(temp.getMobApp(), 11));
        myLikeKJHelper.setGravity(mylike_mobapp_tv);
        mylike_eatery_tv.setText(myLikeKJHelper.getSpan(temp.getEatery(), 7));
        myLikeKJHelper.setGravity(mylike_eatery_tv);
        mylike_meal_tv.setText(myLikeKJHelper.getSpan(temp.getMeal(), 8));
        myLikeKJHelper.setGravity(mylike_meal_tv);
        mylike_scenic_tv.setText(myLikeKJHelper.getSpan(temp.getScenic(), 9));
        myLikeKJHelper.setGravity(mylike_scenic_tv);
        mylike_city_tv.setText(myLikeKJHelper.getSpan(temp.getCity(), 10));
        myLikeKJHelper.setGravity(mylike_city_tv);
    }
}
