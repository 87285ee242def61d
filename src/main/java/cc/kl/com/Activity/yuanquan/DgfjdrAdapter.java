/*
 * Shows people who have been nearby on the Daoguofujinderen screen, one row per visit record.
 * onDateChange appends records to mDatas and redraws, and getItemCount and onBindViewHolder read
 * that same list. Binding stores a jump target in each photo's tag, and one shared click listener
 * reads it to open that user through JumptoHuiyuanYuandiHelper.
 */
package cc.kl.com.Activity.yuanquan;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

/**
 * 到过附近的人
 */
public class DgfjdrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    private Daoguofujinderen context;
    private List<DgfjdrInfo.Entity> mDatas;
    public DgfjdrAdapter(Daoguofujinderen context,RecyclerView view) {
        this.mRecyclerView=mRecyclerView;
        this.context=context;
        mDatas=new ArrayList<DgfjdrInfo.Entity>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_dgfjdr_list_item,viewGroup, false));
        return holder;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView dgfjdr_photo_iv;
        TextView dgfjdr_huixuanxinxi_tv;
        TextView dgfjdr_loc_tv;
        LinearLayout dgfjdr_qianming_ll;
        TextView dgfjdr_qianming_tv;
        TextView dgfjdr_time_tv;

        public MyViewHolder(View view) {
            super(view);
            dgfjdr_photo_iv=(ImageView)view.findViewById(R.id.dgfjdr_photo_iv);
            dgfjdr_huixuanxinxi_tv=(TextView)view.findViewById(R.id.dgfjdr_huixuanxinxi_tv);
            dgfjdr_loc_tv=(TextView)view.findViewById(R.id.dgfjdr_loc_tv);
            dgfjdr_qianming_ll=(LinearLayout)view.findViewById(R.id.dgfjdr_qianming_ll);
            dgfjdr_qianming_tv=(TextView)view.findViewById(R.id.dgfjdr_qianming_tv);
            dgfjdr_time_tv=(TextView)view.findViewById(R.id.dgfjdr_time_tv);
            // Every holder shares PhotoOnClick, which tells rows apart only by the tag that
            // onBindViewHolder sets.
            dgfjdr_photo_iv.setOnClickListener(PhotoOnClick);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) dgfjdr_photo_iv.getLayoutParams();
            // The (float) casts keep 201/720 and 150/720 fractional; in int arithmetic both would
            // be 0.
            para.height= SetView.WindowsWidthMultiple(context,  (float) 201/720);
            para.width= SetView.WindowsWidthMultiple(context, (float) 150/720);
        }
    }

    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag holds what the last bind stored, so after recycling the jump follows the
            // record now shown in the row.
            JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag(R.id.head_tag));
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final MyViewHolder hold=(MyViewHolder)viewHolder;
        hold.dgfjdr_loc_tv.setText(mDatas.get(i).getLoc());
        // Both branches are needed because holders are recycled: without GONE, a row whose
        // signature is null or "" could keep the previous user's signature line.
        if (mDatas.get(i).getUser().getQianMing()!=null&&mDatas.get(i).getUser().getQianMing().length()>0) {
            hold.dgfjdr_qianming_tv.setText(mDatas.get(i).getUser().getQianMing());
            hold.dgfjdr_qianming_ll.setVisibility(View.VISIBLE);
        }else {
            hold.dgfjdr_qianming_ll.setVisibility(View.GONE);
        }

        hold.dgfjdr_photo_iv.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(mDatas.get(i).getUser().getUserID(), mDatas.get(i).getUser().getShowSt()));
        ImageOptions.showImage(mDatas.get(i).getUser().getHeadPic(), hold.dgfjdr_photo_iv, ImageOptions.getMyOption(),null);
        // E.g. a name, age 25, an education and a level give "name  25岁  edu  level", with the
        // parts separated by two spaces.
        hold.dgfjdr_huixuanxinxi_tv.setText(mDatas.get(i).getUser().getUserName()+"  "+mDatas.get(i).getUser().getAge()+"岁  "+mDatas.get(i).getUser().getEdu()+"  "+mDatas.get(i).getUser().getUserLvName());
        hold.dgfjdr_time_tv.setText("时间："+mDatas.get(i).getDTime());

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends instead of replacing, so pages accumulate until removeAllData empties the list.
     */
    public void onDateChange(List<DgfjdrInfo.Entity> gszlInfoEntity) {
        mDatas.addAll(gszlInfoEntity);
        this.notifyDataSetChanged();
    }

    public void removeAllData(){
        // size is read once because each remove(0) shrinks the list; with 3 items the loop removes
        // 3 times and leaves the list empty.
        int size=mDatas.size();
        for (int i=0;i<size;i++){
            mDatas.remove(0);
        }
    }
}
