/*
 * Shows up to three uploaded photos from a JSON array, followed by one extra cell that acts as an
 * add button. getItemCount reports one more than the array size, and onBindViewHolder tells the
 * add cell apart by position == array.size(), hiding its labels and showing a fixed image. Each
 * holder wires its click handlers once, in its constructor. Those handlers read the holder's
 * position, imagestring, PicInfo and PicID fields, which onBindViewHolder refreshes on every bind.
 * onDc replaces the data and redraws every row.
 */
package cc.kl.com.Activity.MyField.mylive;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FieldModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import valdaTor.Evnotec;
import valdaTor.SetView;

public class MylivePhotoAdapter extends RecyclerView.Adapter<MylivePhotoAdapter.Type3> {


    private View.OnClickListener clickListener;
    private Activity context;
    private JSONArray array;
    private RecyclerView mRecyclerView;
    private FieldModel model;


    /**
     * clickListener may be null; in that case tapping the add cell below the limit does nothing.
     */
    public MylivePhotoAdapter(Activity context, RecyclerView mRecyclerView, FieldModel model, View.OnClickListener clickListener) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.clickListener = clickListener;
        this.model = model;
        array = new JSONArray();
    }

    @Override
    public Type3 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Type3(LayoutInflater.from(context).inflate(R.layout.item_mylivephoto, parent, false));
    }

    @Override
    public void onBindViewHolder(final Type3 holder, final int position) {
        Evnotec.w("position=" + position);
        holder.position = position;

        // The extra last item is the "add a photo" button
        if (position == array.size()) {
            holder.SNo.setVisibility(View.INVISIBLE);
            holder.SNo1.setVisibility(View.INVISIBLE);
            holder.sayToIt.setVisibility(View.INVISIBLE);

            Glide.with(context)
                    .load(R.mipmap.mylive_addaphoto)
                    .into(holder.userPhoto);
        } else {

            // The labels are made visible again because a recycled holder may last have shown the
            // add cell.
            holder.imagestring = ((JSONObject) array.get(position)).getString("BigPic");
            holder.SNo.setVisibility(View.VISIBLE);
            holder.SNo1.setVisibility(View.VISIBLE);
            holder.sayToIt.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(((JSONObject) array.get(position)).getString("SmallPic"))
                    .into(holder.userPhoto);
            holder.PicID = ((JSONObject) array.get(position)).getIntValue("PicID");
            holder.PicInfo = ((JSONObject) array.get(position)).getString("PicInfo");
        }
    }

    @Override
    public int getItemCount() {
        // Example: three photos give four cells, indexes 0 to 2 for the photos and 3 for the add
        // cell; an empty array still yields the add cell alone.
        return array.size() + 1;
    }

    public void onDc(JSONArray dc) {
        this.array.clear();
        this.array.addAll(dc);
        this.notifyDataSetChanged();
    }

    class Type3 extends RecyclerView.ViewHolder {
        ImageView userPhoto;
        int position;
        TextView SNo;
        TextView SNo1;
        TextView sayToIt;
        String imagestring;

        String PicInfo;         //照片说明        string
        Integer PicID;    //照片见证Id         int

        Type3(View view) {
            super(view);
            view.setPadding(SetView.WindowsWidthMultiple(context, 0.0069444445f), 0, SetView.WindowsWidthMultiple(context, 0.0069444445f), 0);
            SNo1 = (TextView) view.findViewById(R.id.SNo1);
            SNo = (TextView) view.findViewById(R.id.SNo);
            sayToIt = (TextView) view.findViewById(R.id.sayToIt);
            userPhoto = (ImageView) view.findViewById(R.id.userPhoto);
            userPhoto.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Whenever the photo is laid out wider than tall, its height param is set to
                    // its width to square it; taller layouts are left as they are.
                    int width = right - left;
                    int height = bottom - top;
                    if (width > height) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userPhoto.getLayoutParams();
                        params.height = width;
                    }
                }
            });

            SetView.setTextSize(SetView.WindowsWidthMultipleF(context, 0.030555556f), SNo, sayToIt);
            SNo1.getLayoutParams().height = SetView.WindowsWidthMultiple(context, 0.06666667f);

            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time from the holder field, so it reflects the latest bind.
                    // Example: with two photos, tapping cell 2 calls clickListener; with three
                    // photos, tapping cell 3 shows a one-line dialog instead.
                    if (position == array.size()) {
                        if (array.size() < 3) {
                            if (clickListener != null) {
                                clickListener.onClick(v);
                            }
                        } else {
                            DialogHelper.oneLineDialog(context, "\n" + "最多只能上传三张照片 ！");
                        }
                    } else {
                        // A photo cell previews its big picture and description through
                        // MylivePhoto.show.
                        MylivePhoto.show(context, imagestring, PicInfo);
                    }
                }
            });

            // Passes the PicID stored at the last bind; on the add cell this control is invisible.
            sayToIt.setOnClickListener(v -> model.DMyLiveAPhoto(context, PicID));

        }
    }


}
