/*
 * Backs the main photo list. When mode is not 2 (no user, or the own profile), row 0 is a header
 * with a prompt and a plus button, and every other row is a post. Each post row holds a nested
 * list with its own LiuyingItemAdapter, and binding hands it that row's Liuying. Counts, view
 * types and index mapping all read the "mode" extra from the activity intent at call time, so they
 * stay consistent only while that extra does not change.
 */
package cc.kl.com.Activity.TakeThePhoto;

import RaldaTor.evnotec.online.Liuying;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class liuyingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as SaveYingActivity rather than a plain Context because the adapter reads its intent's
     * mode and calls its showSelectImage.
     */
    private SaveYingActivity context;

    private List<Liuying> mDatas;
    private RecyclerView mRecyclerView;

    public liuyingAdapter(SaveYingActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i==0)
         return new Head(LayoutInflater.from(context).inflate(R.layout.item_liuying_head, viewGroup, false));
        else
         return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, viewGroup, false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof Head){
        }else {
            ((item)viewholder).mAdapter.onDateChange(mDatas.get(context.getIntent().getIntExtra("mode",0)==2?position:position-1));//返回数据集合
        }

    }

    @Override
    public int getItemViewType(int position) {
        // View type 0, the header, is used only at position 0 and only outside mode 2;
        // onCreateViewHolder builds a Head for it.
        return context.getIntent().getIntExtra("mode",0)!=2&&position==0?0:1;
    }

    @Override
    public int getItemCount() {
        if( context.getIntent().getIntExtra("mode",0)!=2){
        // The extra row is the header, so an empty list in mode 0 or 1 still shows one row with
        // the upload prompt.
        return mDatas.size()+1;
        }
        return mDatas.size();

    }
    

    /**
     * Appends each loaded page to the rows already held and redraws everything.
     */
    public void onDateChange(List<Liuying> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Removes from the front size times, leaving the list empty, then notifies the view.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);

        }
        notifyDataSetChanged();
    }

    class Head extends RecyclerView.ViewHolder {
        private ImageView jiahao;
        private View 缝隙;
        private TextView zi;

        public Head(View itemView) {
            super(itemView);
            缝隙 = itemView.findViewById(R.id.缝隙);
            zi = itemView.findViewById(R.id.zi);
            zi.setText("你在哪儿？做什么呢？\n拍张照片，让大家看看呗！");
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.0376738605440746f),zi);
            jiahao = (ImageView) itemView.findViewById(R.id.jiahao);
            ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).width = SetView.WindowsWidthMultiple(context,0.11990408f);
            ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).height = ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).width;
            ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).topMargin = ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).width/2;
            ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).rightMargin = SetView.WindowsWidthMultiple(context,0.043165467625899282f);
            ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).bottomMargin = ((LinearLayout.LayoutParams)jiahao.getLayoutParams()).topMargin;
            ((LinearLayout.LayoutParams)缝隙.getLayoutParams()).height = SetView.WindowsWidthMultiple(context,0.002398081534772182f);
            ((LinearLayout.LayoutParams)缝隙.getLayoutParams()).rightMargin = SetView.WindowsWidthMultiple(context,0.033573141486810551f);
            jiahao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user id of -1 is treated as not logged in and leads to the login screen
                    // instead of the photo popup.
                    if (UserInfor.getUserID(context)!=-1){
                        context.showSelectImage(view);
                    }else {
                        ActivityUtils.activityJump(  context,LoginActivity.class,false,true);
                    }
                }
            });
        }
    }

    class item extends RecyclerView.ViewHolder {
        private RecyclerView itemrecycleView;
        private LiuyingItemAdapter mAdapter;
        private View fengxi;
        public item( View itemView) {
            super(itemView);
            fengxi = itemView.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            // Each post row hosts its own nested list and LiuyingItemAdapter, filled through
            // onDateChange.
            itemrecycleView.setAdapter(mAdapter = new LiuyingItemAdapter(context, itemrecycleView));
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams)fengxi.getLayoutParams()).height = SetView.WindowsWidthMultiple(context,0.026378896882494007f);
        }
    }
}
