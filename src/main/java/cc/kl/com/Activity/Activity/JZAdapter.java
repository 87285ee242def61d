/*
 * Lists award pictures for SendJZ as full-width images and returns the chosen one to the caller.
 * SendJZ feeds untyped Gson maps through onDateChange, and each bind loads the map's Url into the
 * row image with Glide and stores its ID on the holder. Tapping an image puts that ID in the
 * result Intent as PicName with result code 1 and finishes the activity.
 */
package cc.kl.com.Activity.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;

import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class JZAdapter extends RecyclerView.Adapter<JZAdapter.MyViewHolder> {
    /**
     * This is a raw list. Its elements are expected to be Gson LinkedTreeMaps with Url and ID
     * keys, which onBindViewHolder casts them to.
     */
    private List mDatas;
    private RecyclerView mRecyclerView;
    private SendJZ context;

    public JZAdapter(SendJZ context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_jz, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder1, final int position) {
        LinkedTreeMap map = (LinkedTreeMap) mDatas.get(position);
        Glide.with(context).load(map.get("Url")).into(holder1.imageView);
        // ID must be present. If it is a JSON number, Gson's untyped parsing gives a Double, so an
        // ID of 12 is stored as "12.0".
        holder1.id = map.get("ID").toString();
        Evnotec.w("map=" + map);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * append items and refresh
     */
    public void onDateChange(List items) {
        mDatas.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * remove all item
     */
    public void removeAllData() {
        int itemCount = mDatas.size();
        for (int i = 0; i < itemCount; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * The row root must be a LinearLayout. The image is added in code, so it sits inside the
     * padding set on that root.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public String id;
        private LinearLayout view;

        public MyViewHolder(View view) {
            super(view);
            this.view = (LinearLayout) view;
            view.setPadding(
                    SetView.WindowsWidthMultiple(context, 0.06944445f),
                    SetView.WindowsWidthMultiple(context, 0.05277778f), SetView.WindowsWidthMultiple(context, 0.06944445f),
                    SetView.WindowsWidthMultiple(context, 0.05277778f));
            imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            imageView.setBackgroundColor(context.getResources().getColor(R.color._5D5C5C));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id is read at tap time, so the result carries the ID from this holder's
                    // latest bind.
                    Intent intent = new Intent();
                    intent.putExtra("PicName", id);
                    context.setResult(1, intent);
                    Evnotec.w("选的图是" + id);
                    context.finish();
                }
            });
            this.view.addView(imageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
