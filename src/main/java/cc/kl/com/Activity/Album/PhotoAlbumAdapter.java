/*
 * Feeds the horizontal thumbnail strip in PhotoAlbum from a list of photo maps, drawing a
 * highlight behind the selected item and loading each image from its BSrc URL. A thumbnail click
 * goes through a Temp tag on its background view, which onBindViewHolder refreshes on each bind,
 * so the single listener made per holder reports the current position and map. setSelection moves
 * the highlight and scrolls the strip. Both these clicks and the activity's page changes call it.
 */
package cc.kl.com.Activity.Album;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.MyViewHolder> {

    private Context context;
    private List mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Position drawn with the highlight; it starts at 0 to match the pager's first page.
     */
    private Integer selection=0;

    public PhotoAlbumAdapter(Context context, RecyclerView mRecyclerView){
        this.mRecyclerView=mRecyclerView;
        this.context=context;
        mDatas=new ArrayList();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_xiangce,parent,false));
    }

    /**
     * Per-holder tag that holds the bound position and map, so a click reads the values from the
     * latest bind rather than those at holder creation.
     */
    class Temp{
        private Map<String, Object> data;
        int position;
        public Map<String, Object> getData() {
            return data;
        }
        public void setData(Map<String, Object> data) {
            this.data = data;
        }
        public int getPosition() {
            return position;
        }
        public void setPosition(int position) {
            this.position = position;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private View beijing;
        private ImageView img;
        public MyViewHolder(View itemView) {
            super(itemView);
            beijing=itemView.findViewById(R.id.beijing);
            img=(ImageView)itemView.findViewById(R.id.img);
            beijing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set in onBindViewHolder, which runs before any click on a bound
                    // item.
                    Temp temp=(Temp)v.getTag();
                    setSelection(temp.getPosition());
                    if (selectListener!=null){
                        selectListener.onSelect(temp.getPosition(),temp.getData());
                    }
                }
            });
        }
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The Temp is created once per holder and reused on later binds.
        if (holder.beijing.getTag()==null) {
            holder.beijing.setTag(new Temp());
        }
        Map<String,Object> map=(Map<String,Object>)mDatas.get(position);
        Temp temp=(Temp)holder.beijing.getTag();
        temp.setData(map);
        temp.setPosition(position);
        // The comparison unboxes selection, so only the selected position gets the background; the
        // others clear it because holders are recycled.
        if (selection==position){
            holder.beijing.setBackground(context.getResources().getDrawable(R.drawable.buttonbg_ored));
        }else{
            holder.beijing.setBackground(null);}
        // The img tag remembers the last URL requested for this holder. Rebinding with the same
        // URL skips reloading it, unless that load failed or was cancelled.
        if (holder.img.getTag()==null||!holder.img.getTag().equals(map.get("BSrc"))){
            holder.img.setTag(map.get("BSrc"));
            ImageOptions.showImage(""+map.get("BSrc"),holder.img,ImageOptions.getMyOptionAdapt_Cache(),new ImageLoadingListener() {
                // The image is hidden while loading and shown again only when loading completes.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.img.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Clearing the tag only if it still names this URL keeps the tag of a newer
                    // request intact.
                    if (imageUri.equals(""+holder.img.getTag())) holder.img.setTag(null);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.img.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    if (imageUri.equals(""+holder.img.getTag())) holder.img.setTag(null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends to the current data rather than replacing it; callers clear it with removeAllData
     * first.
     */
    public void onDateChange(List data){
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes the items without notifying the view; the following onDateChange call does the
     * redraw.
     */
    public void removeAllData(){
        int requestSize=mDatas.size();
        for(int i=0;i<requestSize;i++){
            mDatas.remove(0);
        }
    }

    public interface selectListener{
        void onSelect(int position,Map<String,Object> data);
    }
    private selectListener selectListener;

    public selectListener getSelectListener() {
        return selectListener;
    }

    public void setOnSelectListener(PhotoAlbumAdapter.selectListener selectListener) {
        this.selectListener = selectListener;
    }

    public Integer getSelection() {
        return selection;
    }

    /**
     * Redraws every item to move the highlight, then scrolls the strip so the selected thumbnail
     * sits at the left edge (offset 0).
     */
    public void setSelection(Integer selection) {
        this.selection = selection;
        notifyDataSetChanged();
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(selection, 0);
    }

    private Integer PhotoID;

    public Integer getPhotoID() {
        return PhotoID;
    }

    public void setPhotoID(Integer photoID) {
        PhotoID = photoID;
    }
}
