/*
 * Shows a read-only strip of photos from a JSON array, reading SmallPic, BigPic, PicID and PicInfo
 * from each object. onDc replaces the whole list and refreshes every row. onBindViewHolder loads
 * the thumbnail with Glide and sets a click handler that opens Img2Activity with every big
 * picture, each picture's description and the tapped position.
 */
package cc.kl.com.Activity.MyField.mylive;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import valdaTor.Evnotec;
import valdaTor.SetView;

import java.util.ArrayList;

public class MyliveFieldPhotoAdapter extends RecyclerView.Adapter<MyliveFieldPhotoAdapter.Type3> {


    private View.OnClickListener clickListener;
    private Activity context;
    private JSONArray array;
    private RecyclerView mRecyclerView;


    /**
     * Starts with an empty array, so the list shows nothing until onDc is called.
     */
    public MyliveFieldPhotoAdapter(Activity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        array = new JSONArray();
    }

    @Override
    public Type3 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Type3(LayoutInflater.from(context).inflate(R.layout.item_mylivephoto_field, parent, false));
    }

    @Override
    public void onBindViewHolder(final Type3 holder, final int position) {
        Evnotec.w("position=" + position);
        holder.position = position;


        holder.imagestring = ((JSONObject) array.get(position)).getString("BigPic");
        Glide.with(context)
                .load(((JSONObject) array.get(position)).getString("SmallPic"))
                .into(holder.userPhoto);
        holder.PicID = ((JSONObject) array.get(position)).getIntValue("PicID");
        holder.PicInfo = ((JSONObject) array.get(position)).getString("PicInfo");
        holder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Img2Activity.class);
                ArrayList<String> list = new ArrayList<>();
                // Each big picture URL is also used as the extra key for its description
                for (int i = 0; i < array.size(); i++) {
                    list.add(((JSONObject) array.get(i)).getString("BigPic"));
                    // If two items share one BigPic URL, the later item's PicInfo overwrites the
                    // earlier one under that key, while the list still holds the URL twice.
                    intent.putExtra(((JSONObject) array.get(i)).getString("BigPic"), ((JSONObject) array.get(i)).getString("PicInfo"));
                }
                intent.putStringArrayListExtra("IMG_KEY", list);
                // This is the position captured at bind time, not read again on click.
                intent.putExtra("IMG_POSITION", position);

                ActivityOptions options = null;
                Bundle bundle = null;
                // The shared-element transition named share is built only on Lollipop and later;
                // on older versions the bundle stays null and the activity starts without a
                // transition.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(context, v, "share");
                    bundle = options.toBundle();
                }
                context.startActivity(intent, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void onDc(JSONArray dc) {
        // Clears before adding, so the list becomes exactly dc's items rather than growing.
        this.array.clear();
        this.array.addAll(dc);
        this.notifyDataSetChanged();
    }

    class Type3 extends RecyclerView.ViewHolder {
        ImageView userPhoto;
        int position;
        String imagestring;

        String PicInfo;         //照片说明        string
        Integer PicID;    //照片见证Id         int

        Type3(View view) {
            super(view);
            Evnotec.w("Type3 Type3 Type3 Type3");
            // Adds right padding only, spacing neighbouring thumbnails; the amount comes from a
            // fraction given to SetView.WindowsWidthMultiple.
            view.setPadding(0, 0, SetView.WindowsWidthMultiple(context, 0.0069444445f), 0);
            userPhoto = (ImageView) view.findViewById(R.id.userPhoto);

        }
    }


}
