/*
 * Shows a list of photo records in a RecyclerView, each row holding the showing user's head
 * picture, a one-line description, an optional signature, the photo, the other user's round head
 * picture and a time. Rows come from mData, which append replaces and appendMore extends, each
 * followed by a full notifyDataSetChanged. CusViewHolder sizes the card from the window width when
 * a row is created, and onBindViewHolder fills it and wires both head pictures to open
 * HuiyuanActivity with the user ID under extra key "0". setActivity must be called before a
 * showing user's head picture is tapped, because that click starts the activity from mActivity.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.ConcentrateBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;

public class PicConcentrateAdapter extends RecyclerView.Adapter<PicConcentrateAdapter.CusViewHolder> {

    private Context mCtx;
    private CusOnItemClickListener mCusOnItemClickListener;
    /**
     * Backing list for the rows; list index equals adapter position, as there is no header row.
     */
    private ArrayList<ConcentrateBean.Body1> mData = new ArrayList<>();
    /**
     * Used only to open the showing user's profile; it stays null until setActivity is called.
     */
    private Activity mActivity ;

    public PicConcentrateAdapter(Context context) {
        this.mCtx = context;
    }

    public void setActivity(Activity activity){
        this.mActivity = activity ;
    }



    /**
     * CusViewHolder.onClick calls this listener directly with the adapter position, so set it
     * before rows can be tapped.
     */
    public void setmCusOnItemClickListener(CusOnItemClickListener mCusOnItemClickListener) {
        this.mCusOnItemClickListener = mCusOnItemClickListener;
    }

    @Override
    public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx)
                .inflate(R.layout.adapter_pic_concentrate, parent,
                        false);
        CusViewHolder viewHolder = new CusViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CusViewHolder holder, int position) {

        ConcentrateBean.Body1 data = mData.get(position);
        final ConcentrateBean.Body2 showUser= data.ShowUser ;
        final ConcentrateBean.Body2 byUser = data.ByUser ;
        final ConcentrateBean.Body3 showPhoto = data.ShowPhoto ;

        // The head picture keeps a 324:248 height-to-width ratio, with both sides scaled from the
        // window width; the cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_head_pic.getLayoutParams();
        layoutParams.height = SetView.WindowsWidthMultiple(mCtx , 324f/1668);
        layoutParams.width = SetView.WindowsWidthMultiple(mCtx , 248f/1668);

        // The signature row is hidden first so a recycled row never keeps an earlier signature. It
        // shows only when QianMing has two or more characters; a null QianMing throws into the
        // catch and the row stays hidden.
        try {
            holder.qianming_ll.setVisibility(View.GONE);
            if(showUser.QianMing.length()>1) {
                holder.qianming_ll.setVisibility(View.VISIBLE);
                holder.tv_qianming.setText(showUser.QianMing);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        ImageOptions.showImage(showUser.HeadPic ,holder.iv_head_pic , ImageOptions.getMyOptionAdapt_Cache(),null);

        // Fields are joined with spaces and the age gets the 岁 suffix; a null field prints as
        // "null".
        holder.tv_desc.setText(showUser.UserName+" " + showUser.Age+"岁 " + showUser.Edu+" " + showUser.UserLvName);

        // Glide's into() cancels any earlier load on the recycled view, so an old photo can't land
        // in this row.
        Glide.with(mCtx).load(showPhoto.BSrc).into(holder.iv_pic);

        Glide.with(mCtx).load(byUser.HeadPic).apply(ImageOptions.getRoundedRequestOption(mCtx)).into(holder.iv_by_head_pic);

        // DTime is split on single spaces and its first two parts are joined with two spaces, so
        // "D T" shows as "时间：D  T". A DTime with no space throws ArrayIndexOutOfBoundsException,
        // because only one part exists.
        holder.tv_time.setText("时间："+ data.DTime.split(" ")[0]+"  " + data.DTime.split(" ")[1]);

        // This replaces the listener that CusViewHolder put on the head picture, so a tap here
        // opens the profile instead of reaching mCusOnItemClickListener.
        holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity , HuiyuanActivity.class);
                intent.putExtra("0" , showUser.UserID);
                mActivity.startActivity(intent);

            }
        });

        holder.iv_by_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping your own head picture does nothing. Any other user opens from mCtx,
                // which needs FLAG_ACTIVITY_NEW_TASK when mCtx is not an Activity; a failure to
                // start is only logged.
                if(byUser.UserID == UserInfor.getUserID(mCtx)){
                    //我发的
                }else{
                    Intent intent = new Intent(mCtx, HuiyuanActivity.class);
                    intent.putExtra("0" ,  byUser.UserID);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        mCtx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {

        return mData.size();
    }


    public interface CusOnItemClickListener {
        public void onItemClick(View viewt, int position);
    }

    /**
     * Replaces every row; the caller's list is copied into mData, so later changes to it don't
     * show here.
     */
    public void append(ArrayList<ConcentrateBean.Body1> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Adds rows after the current ones, as further pages arrive.
     */
    public void appendMore(ArrayList<ConcentrateBean.Body1> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }






    class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_head_pic ;
        ImageView iv_by_head_pic ;
        TextView tv_desc ;
        ImageView iv_pic ;
        TextView tv_time ;
        RelativeLayout size ;
        LinearLayout qianming_ll ;
        TextView tv_qianming ;

        public CusViewHolder(View itemView) {
            super(itemView);
            size = itemView.findViewById(R.id.size) ;
            iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
            iv_by_head_pic = itemView.findViewById(R.id.iv_by_head_pic);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_time = itemView.findViewById(R.id.tv_time);
            qianming_ll = itemView.findViewById(R.id.qianming_ll);
            tv_qianming = itemView.findViewById(R.id.tv_qianming);

            // Whole-row taps go to mCusOnItemClickListener; the head-picture listener set here is
            // replaced in onBindViewHolder.
            itemView.setOnClickListener(this);
            iv_head_pic.setOnClickListener(this);

            // The card spans the window width minus equal left and right margins of 72/1668 of
            // that width, with a top margin of 68/1668; the cast requires the card's parent to be
            // a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) size.getLayoutParams();
            params.width = SetView.getWindowsWidth(mCtx)-(SetView.WindowsWidthMultiple(mCtx ,72f/1668) * 2 );
            params.setMargins(SetView.WindowsWidthMultiple(mCtx ,72f/1668),SetView.WindowsWidthMultiple(mCtx ,68f/1668),SetView.WindowsWidthMultiple(mCtx ,72f/1668),0);
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            mCusOnItemClickListener.onItemClick(v, getAdapterPosition());


        }
    }
}
