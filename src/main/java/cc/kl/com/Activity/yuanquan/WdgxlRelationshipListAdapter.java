/*
 * Shows a scrolling list of users and lets the viewer act on each one. Rows come from an internal
 * list that onDateChange appends to and removeAllData empties. Binding fills each row's text and
 * photo and wires four taps: follow, open profile, open chat, and open YygzActivity. Following
 * goes through guanzhu, which posts the viewer's ID and auth code with the target's ID and shows a
 * dialog based on the reply.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.PlusGuanzhu;
import RaldaTor.evnotec.online.UserInfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.ChatActivity;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class WdgxlRelationshipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The owning screen, used as the Context for inflating rows, sizing views, starting activities
     * and showing dialogs.
     */
    private WdgxlRelationshipList context;
    /**
     * Backing rows for the list; it starts empty and grows only through onDateChange.
     */
    private List<UserInfo> mDatas;




    public WdgxlRelationshipListAdapter(WdgxlRelationshipList context, RecyclerView recylerView) {
        this.context = context;
        this.mDatas = new ArrayList<>();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relationship_list_item, parent, false));
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder. Visibility is
        // set on every bind because recycled holders keep whatever state they had before.
        MyViewHolder holder1= (MyViewHolder) holder;
        holder1.irli_rangwozhucederen_head_ll.setVisibility(View.GONE);

        holder1.irli_time_tv.setText("注册时间："+mDatas.get(position).getRegDTime());
        holder1.irli_shuxian_tv.setVisibility(View.VISIBLE);
        holder1.irli_guanzhu2_tv.setVisibility(View.VISIBLE);
        ImageOptions.showImage(mDatas.get(position).getHeadPic(), holder1.irli_photo_iv, ImageOptions.getMyOption(), null);
        // Joins name, age with the 岁 suffix, education and level name, separated by two spaces,
        // e.g. "Li  28岁  本科  Gold".
        holder1.irli_huixuanxinxi_tv.setText(mDatas.get(position).getUserName()+"  "+mDatas.get(position).getAge()+"岁  "+mDatas.get(position).getEdu()+"  "+mDatas.get(position).getUserLvName());
        // Each click handler reads its row through the position captured when this bind ran.
        holder1.irli_guanzhu2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu(mDatas.get(position).getUserID());
            }
        });
        holder1.irli_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper picks the destination from the user's ID together with its ShowSt
                // value.
                JumptoHuiyuanYuandiHelper.jumpTo(context,JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserID(),mDatas.get(position).getShowSt()));
            }
        });
        holder1.irli_liaotian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens with the row's name, head picture and user ID passed as extras.
                ActivityUtils.activityJump(context,ChatActivity.class,false,true,mDatas.get(position).getUserName(),mDatas.get(position).getHeadPic(),mDatas.get(position).getUserID());
            }
        });
        holder1.irli_yaoqinghaoyou_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.activityJump(context,YygzActivity.class,false,true);
            }
        });
    }




    @Override
    public int getItemCount() {
        return mDatas.size();
    }




    /**
     * Appends rather than replaces, so showing a fresh set needs removeAllData first; the whole
     * list is then redrawn.
     */
    public void onDateChange(List<UserInfo> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    public void removeAllData() {
        // The count is read once before the loop, because each remove(0) shrinks the list and
        // shifts the next row to index 0.
        int size = mDatas.size();
        for (int x = 0; x < size; x++) {
            mDatas.remove(0);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout irli_tishiwenzi_ll;
        TextView irli_tishiwenzi_tv;
        LinearLayout irli_rangwozhucederen_head_ll;
        TextView irli_liaojiexiangqing_tv;
        TextView irli_yaoqinghaoyou_tv;
        ImageView irli_photo_iv;
        TextView irli_guanzhu1_tv;
        TextView irli_caozuo_tv;
        TextView irli_huixuanxinxi_tv;
        TextView irli_time_tv;
        TextView irli_liaotian_tv;
        TextView irli_shuxian_tv;
        TextView irli_guanzhu2_tv;
        TextView irli_yuandian_tv;

        public MyViewHolder(View view) {
            super(view);
            irli_tishiwenzi_ll=view.findViewById(R.id.irli_tishiwenzi_ll);
            irli_tishiwenzi_tv=view.findViewById(R.id.irli_tishiwenzi_tv);
            irli_rangwozhucederen_head_ll=view.findViewById(R.id.irli_rangwozhucederen_head_ll);
            irli_liaojiexiangqing_tv=view.findViewById(R.id.irli_liaojiexiangqing_tv);
            irli_yaoqinghaoyou_tv=view.findViewById(R.id.irli_yaoqinghaoyou_tv);
            irli_photo_iv=view.findViewById(R.id.irli_photo_iv);
            irli_guanzhu1_tv=view.findViewById(R.id.irli_guanzhu1_tv);
            irli_caozuo_tv=view.findViewById(R.id.irli_caozuo_tv);
            irli_huixuanxinxi_tv=view.findViewById(R.id.irli_huixuanxinxi_tv);
            irli_time_tv=view.findViewById(R.id.irli_time_tv);
            irli_liaotian_tv=view.findViewById(R.id.irli_liaotian_tv);
            irli_shuxian_tv=view.findViewById(R.id.irli_shuxian_tv);
            irli_guanzhu2_tv=view.findViewById(R.id.irli_guanzhu2_tv);
            irli_yuandian_tv=view.findViewById(R.id.irli_yuandian_tv);

            // Photo size is scaled from window width, so on a 720px-wide window it comes to about
            // 201 high by 150 wide. context is the adapter's field, reachable because this holder
            // is an inner class.
            RelativeLayout.LayoutParams irli_photo_pa = (RelativeLayout.LayoutParams) irli_photo_iv.getLayoutParams();
            irli_photo_pa.height = SetView.WindowsWidthMultiple(context, 0.27916667f);
            irli_photo_pa.width = SetView.WindowsWidthMultiple(context, 0.20833333f);

            RelativeLayout.LayoutParams irli_caozuo_pa = (RelativeLayout.LayoutParams) irli_caozuo_tv.getLayoutParams();
            irli_caozuo_pa.width = SetView.WindowsWidthMultiple(context, 0.20833333f);
            irli_caozuo_pa.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
            // The caozuo button is as wide as the photo and about 0.058 of the window width high,
            // and its text is 0.028 of the window width.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f),irli_caozuo_tv);

        }
    }

    /**
     *
     * @param FocusOnUserID = 被关注id
     */
    private void guanzhu(final Integer FocusOnUserID) {
        // A reply whose status contains "F03" counts as a successful follow and is handed to
        // FocusAddHelper. Any other status shows the server's message in a dialog.
        GHttpLoad<PlusGuanzhu> httpLoad = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", context, PlusGuanzhu.class) {
            @Override
            public void postExecute(PlusGuanzhu plusGuanzhu) {
                if(plusGuanzhu.getSt().indexOf("F03")!=-1){
                    FocusAddHelper.success(context,FocusOnUserID);
                }else{
                    DialogHelper.oneLineDialog(context,"\n"+plusGuanzhu.getMsg());
                }
            }
            @Override
            public void onError(String s) {
                // Only two error codes get a dialog: A00016 means the user is already followed,
                // and A00017 means the follow limit is reached. Any other error shows nothing.
                if(s.indexOf("A00016")!=-1){
                    DialogHelper.oneLineDialog(context,"\n已关注过了 ！");
                }
                if(s.indexOf("A00017")!=-1){
                    DialogHelper.oneLineDialog(context,"\n超过最大关注数目 ！");
                }

            }
        };
        // The follower is the signed-in user and the followee is the tapped row's user; the auth
        // code is sent along with them. parallel() then starts the request.
        httpLoad.addParam("UserID1", UserInfor.getUserID(context));
        httpLoad.addParam("UserID2", FocusOnUserID);
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.parallel();
    }


}
