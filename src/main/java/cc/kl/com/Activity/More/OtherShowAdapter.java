/*
 * Backs the card deck with a list of image URLs and binds each URL to the image view of an
 * inflated card layout. Inflated views are reused through a ViewHolder stored as the view's tag.
 * The list is public and is also rotated directly by the activity's swipe handler, which then
 * calls notifyDataSetChanged.
 */
package cc.kl.com.Activity.More;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import java.util.ArrayList;

public class OtherShowAdapter extends BaseAdapter {
    private Context mCtx;
    /**
     * Public so the activity can reorder it in place; any change must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList<String> mData=new ArrayList<>();

    public OtherShowAdapter(Context ctx) {
        mCtx = ctx;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when the deck is rotated.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflates and tags a new view only when no recycled view is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_item_other_posture, parent, false);
            holder = new ViewHolder();
            holder.mCardImageView= (ImageView) view.findViewById(R.id.helloText);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The image is loaded on every bind, so a recycled view gets the image for its new
        // position.
        ImageOptions.showImage(mData.get(position),holder.mCardImageView,ImageOptions.getMyOptionAdapt_Cache(),null);
        return view;
    }

    /**
     * Replaces the whole list rather than adding to it; an empty input clears the deck. A null
     * input throws from addAll after the list is already cleared.
     */
    public void append(ArrayList<String> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mCardImageView;
    }
}
