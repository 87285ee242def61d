/*
 * Shows the service desk list with a header row at position 0 and one row per message after it, so
 * mData item i sits at position i+1. getItemViewType returns 0 for the header and 1 for every
 * other row, and onCreateViewHolder inflates the matching layout for each. The header holder
 * fetches the staff member's picture, name and phone by POST as soon as it is created. It keeps
 * the staff ID in the activity's intent, and its own click reads the ID back from there. Message
 * rows show either a member or a staff member, depending on whether PubStaff is set, and open the
 * sender's profile through mActivity, so setActivity must be called first.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.ReceptionBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;

public class ReceptitonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mCtx;
    private CusOnItemClickListener mCusOnItemClickListener;
    /**
     * Messages only; the header has no entry in this list.
     */
    private ArrayList<ReceptionBean.Body1> mData = new ArrayList<>();
    private Activity mActivity ;

    public ReceptitonAdapter(Context context) {
        this.mCtx = context;
    }

    public void setActivity(Activity activity){
        this.mActivity = activity ;
    }



    public void setmCusOnItemClickListener(CusOnItemClickListener mCusOnItemClickListener) {
        this.mCusOnItemClickListener = mCusOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            View view = LayoutInflater.from(mCtx)
                   .inflate(R.layout.item_reception_head, parent,
                           false);
            CusViewHolder1 viewHolder = new CusViewHolder1(view);
            return viewHolder;

        }else {
            View view = LayoutInflater.from(mCtx)
                    .inflate(R.layout.adapter_reception, parent,
                            false);
            CusViewHolder viewHolder = new CusViewHolder(view);
            return viewHolder;
        }



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the header and needs no binding here, since CusViewHolder1 fills it from
        // its own request.
        if(position!=0){
            ReceptionBean.Body1 data = mData.get(position-1);

            // No PubStaff means a member posted the message, so the row shows that member's age,
            // level and signature.
            if(data.PubStaff==null){
                final ReceptionBean.Body2 staff= data.PubUser ;
                  String headPic =staff.HeadPic;
                ImageOptions.showImage(headPic, ((CusViewHolder)holder).iv_head_pic, ImageOptions.getMyOption(), null);
                ((CusViewHolder)holder).tv_name.setText(staff.UserName+"  "+staff.Age+"岁  "+staff.UserLvName);
                ((CusViewHolder)holder).tv_content.setText(data.MsgContent);
                ((CusViewHolder)holder).tv_sign.setText(staff.QianMing);
                ((CusViewHolder)holder).tv_time.setText(data.PubTime);

                ((CusViewHolder)holder).iv_head_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A ShowSt of 0 opens the member's profile; any other value shows a dialog
                        // instead.
                        if(staff.ShowSt==0){
                            Intent intent = new Intent(mActivity,HuiyuanActivity.class);
                            intent.putExtra("0",staff.UserID);
                            mActivity.startActivity(intent);
                        }else{
                            DialogHelper. oneLineDialog(mActivity, "\n这个会员处于隐身状态，\n暂时无法访问 ！");
                        }

                    }
                });



            }else{
                // Staff messages show store, name and phone. The signature is set to empty so a
                // recycled row never keeps a member's signature.
                final Guangchang.Staff staff= data.PubStaff ;
                String headPic = staff.getHeadPic();
                ImageOptions.showImage(headPic, ((CusViewHolder)holder).iv_head_pic, ImageOptions.getMyOption(), null);
                ((CusViewHolder)holder).tv_name.setText(staff.getStore()+"服务主管 "+staff.getStaffName()+" "+staff.getStaffMob());
                ((CusViewHolder)holder).tv_content.setText(data.MsgContent);
                ((CusViewHolder)holder).tv_sign.setText("");
                ((CusViewHolder)holder).tv_time.setText(data.PubTime);

                ((CusViewHolder)holder).iv_head_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The staff profile opens with the staff ID under the same key "0" that
                        // member rows use.
                        Intent intent = new Intent(mActivity,HuiyuanActivity.class);
                        intent.putExtra("0",staff.getStaffID());
                        mActivity.startActivity(intent);
                    }
                });


            }


        }


    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows it.
        return mData.size()+1;
    }


    public interface CusOnItemClickListener {
        public void onItemClick(View viewt, int position);
    }

    /**
     * Replaces every message; the caller's list is copied into mData, not kept.
     */
    public void append(ArrayList<ReceptionBean.Body1> mData){
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Empties the messages but keeps the header; ReceptionActivity calls this before reloading
     * from page 1.
     */
    public void clear(){
        this.mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds a loaded page after the existing messages and redraws the whole list.
     */
    public void appendMore(ArrayList<ReceptionBean.Body1> mData){
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Any position above 0 is a message row.
        return position>0?1:0;
    }


    class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_head_pic ;
        TextView tv_name ;
        TextView tv_content ;
        TextView tv_sign ;
        TextView tv_time ;

        public CusViewHolder(View itemView) {
            super(itemView);

            iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_sign = itemView.findViewById(R.id.tv_sign);
            tv_time = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            // The position passed on counts the header, so the matching mData index is position
            // minus 1.
            mCusOnItemClickListener.onItemClick(v, getAdapterPosition());


        }
    }
    class CusViewHolder1 extends RecyclerView.ViewHolder {

        private ImageView mHeadPic1IV;

        public CusViewHolder1(final View itemView) {
            super(itemView);
            mHeadPic1IV = itemView.findViewById(R.id.iv_head_pic1);

            mHeadPic1IV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the staff profile with the ID saved under intent extra "StaffId".
                    // Until loadStaff's reply arrives, getIntExtra returns its default of -1.
                    ActivityUtils.activityJump(mActivity, HuiyuanActivity.class, false, true, mActivity.getIntent().getIntExtra("StaffId", -1));
                }
            });
            // The request runs once for each header holder that is created, not on each bind.
            loadStaff(itemView);
        }

        private void loadStaff(final View itemView) {

            // POSTs to the new-style API address and fills the header from the reply's Data
            // object, using its HeadPic, StaffName, StaffMob and StaffID.
            GHttpTask task = new GHttpTask<JSONObject>(mActivity, HttpConstants.getNewHttpAddress("/api/App/Staff/CStaff"), JSONObject.class) {
                @Override
                public void postExecute(JSONObject result) {
                    ImageOptions.showImage(result.getJSONObject("Data").getString("HeadPic"), mHeadPic1IV, ImageOptions.getMyOptionAdapt_Cache(), null);
                    ((TextView) itemView.findViewById(R.id.kefuname)).setText(result.getJSONObject("Data").getString("StaffName"));
                    ((TextView) itemView.findViewById(R.id.kefuphone)).setText(result.getJSONObject("Data").getString("StaffMob"));
                    // The staff ID is stored on the activity's intent, where the header's click
                    // listener reads it.
                    mActivity.getIntent().putExtra("StaffId", result.getJSONObject("Data").getInteger("StaffID"));
                }

            };
            task.setGetOpost(GHttpTask.POST);
            task.excute();
        }


    }

}
