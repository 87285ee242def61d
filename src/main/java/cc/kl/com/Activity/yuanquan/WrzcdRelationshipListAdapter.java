/*
 * RecyclerView adapter that lists UserInfo rows, each with a registration time, a head photo, a
 * one-line summary and buttons to follow, chat, open the user's page or open YygzActivity. Rows
 * come only from onDateChange, which appends, and removeAllData, which empties the list; both then
 * call notifyDataSetChanged so every row is rebound. Click listeners are attached in
 * onBindViewHolder and read mDatas at the position captured then. A follow click posts to
 * "/HuDong/AddFocusOn" through guanzhu and answers with a dialog or FocusAddHelper.success.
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

public class WrzcdRelationshipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the LayoutInflater source, the Context for layout sizing and user lookups, and the
     * host for dialogs and activity jumps.
     */
    private WrzcdRelationshipList context;
    private List<UserInfo> mDatas;
    public WrzcdRelationshipListAdapter(WrzcdRelationshipList context, RecyclerView recyclerView) {
        this.context = context;
        // Starts empty, so getItemCount is 0 and nothing is drawn until onDateChange supplies
        // data.
        this.mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relationship_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder vh = (MyViewHolder) holder;
        // Only the row at position 0 shows the header block; the else branch matters because a
        // recycled holder may still have it VISIBLE from an earlier binding.
        if (position==0){
            vh.irli_rangwozhucederen_head_ll.setVisibility(View.VISIBLE);
        }else {
            vh.irli_rangwozhucederen_head_ll.setVisibility(View.GONE);
        }
        vh.irli_time_tv.setText("注册时间：" + mDatas.get(position).getRegDTime());

        // Both views are set VISIBLE on every bind, whatever state a recycled holder was left in.
        vh.irli_shuxian_tv.setVisibility(View.VISIBLE);
        vh.irli_guanzhu2_tv.setVisibility(View.VISIBLE);
        ImageOptions.showImage(mDatas.get(position).getHeadPic(), vh.irli_photo_iv, ImageOptions.getMyOption(), null);
        // Joins user name, age with a 岁 suffix, education and level name, separated by two spaces,
        // for example "name  30岁  edu  level".
        vh.irli_huixuanxinxi_tv.setText(mDatas.get(position).getUserName() + "  " + mDatas.get(position).getAge() + "岁  " + mDatas.get(position).getEdu() + "  " + mDatas.get(position).getUserLvName());

        vh.irli_guanzhu2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu(mDatas.get(position).getUserID());
            }
        });
        vh.irli_photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jumpTo gets the type that getType builds from this row's user id and ShowSt
                // value.
                JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserID(), mDatas.get(position).getShowSt()));
            }
        });
        vh.irli_liaotian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen receives user name, OHeadPic and user id; OHeadPic is a
                // different getter from the HeadPic shown in the row.
                ActivityUtils.activityJump(context, ChatActivity.class, false, true, mDatas.get(position).getUserName(), mDatas.get(position).getOHeadPic(), mDatas.get(position).getUserID());
            }
        });
        vh.irli_yaoqinghaoyou_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target does not depend on the row: every row opens the same activity with no
                // row data.
                ActivityUtils.activityJump(context, YygzActivity.class, false, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Inner (non-static) class, so it can use the adapter's context to size views when each row is
     * inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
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
            irli_tishiwenzi_ll = view.findViewById(R.id.irli_tishiwenzi_ll);
            irli_tishiwenzi_tv = view.findViewById(R.id.irli_tishiwenzi_tv);
            irli_rangwozhucederen_head_ll = view.findViewById(R.id.irli_rangwozhucederen_head_ll);
            irli_liaojiexiangqing_tv = view.findViewById(R.id.irli_liaojiexiangqing_tv);
            irli_yaoqinghaoyou_tv = view.findViewById(R.id.irli_yaoqinghaoyou_tv);
            irli_photo_iv = view.findViewById(R.id.irli_photo_iv);
            irli_guanzhu1_tv = view.findViewById(R.id.irli_guanzhu1_tv);
            irli_caozuo_tv = view.findViewById(R.id.irli_caozuo_tv);
            irli_huixuanxinxi_tv = view.findViewById(R.id.irli_huixuanxinxi_tv);
            irli_time_tv = view.findViewById(R.id.irli_time_tv);
            irli_liaotian_tv = view.findViewById(R.id.irli_liaotian_tv);
            irli_shuxian_tv = view.findViewById(R.id.irli_shuxian_tv);
            irli_guanzhu2_tv = view.findViewById(R.id.irli_guanzhu2_tv);
            irli_yuandian_tv = view.findViewById(R.id.irli_yuandian_tv);

            // Casting to RelativeLayout.LayoutParams requires the photo and caozuo views to sit
            // directly in a RelativeLayout in the item layout; otherwise this throws
            // ClassCastException.
            RelativeLayout.LayoutParams irli_photo_iv_params = (RelativeLayout.LayoutParams) irli_photo_iv.getLayoutParams();
            irli_photo_iv_params.height = SetView.WindowsWidthMultiple(context, 0.27916666666666667f);
            irli_photo_iv_params.width = SetView.WindowsWidthMultiple(context, 0.20833333333333333f);

            RelativeLayout.LayoutParams irli_caozuo_tv_params = (RelativeLayout.LayoutParams) irli_caozuo_tv.getLayoutParams();
            irli_caozuo_tv_params.width = SetView.WindowsWidthMultiple(context, 0.20833333333333333f);
            irli_caozuo_tv_params.height = SetView.WindowsWidthMultiple(context, 0.058333333333333334f);
            // The text size, like the view sizes above, comes from SetView.WindowsWidthMultiple
            // with a fixed fraction.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), irli_caozuo_tv);
        }
    }

    public void onDateChange(List<UserInfo> data) {
        // Appends rather than replaces; entries already in the list, and duplicates, are kept.
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    public void removeAllData() {
        // The size is read once before the loop, so the loop removes the head element exactly that
        // many times, e.g. 3 items gives 3 removals; an empty list removes nothing but still
        // notifies.
        int size = mDatas.size();
        int i = 0;
        while (i < size) {
            mDatas.remove(0);
            i++;
        }
        notifyDataSetChanged();
    }
    /**
     * Sends the signed-in user as UserID1, the row's user as UserID2 and the stored AuthCode;
     * parallel() starts the request.
     */
    private void guanzhu(final Integer id){
        GHttpLoad<PlusGuanzhu> guan = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", context, PlusGuanzhu.class) {
            @Override
            public void onError(String s) {
                // The two checks are independent; error text containing neither code shows no
                // dialog at all.
                if (s.indexOf("A00016") != -1) {
                    DialogHelper.oneLineDialog(context, "\n已关注过了 ！");
                }
                if (s.indexOf("A00017") != -1) {
                    DialogHelper.oneLineDialog(context, "\n超过最大关注数目 ！");
                }
            }

            @Override
            public void postExecute(PlusGuanzhu plusGuanzhu) {
                // A status containing "F03" counts as success and passes the followed id to
                // FocusAddHelper; any other status shows the server message after a leading
                // newline.
                if (plusGuanzhu.getSt().indexOf("F03") != -1) {
                    FocusAddHelper.success(context,id);
                } else {
                    DialogHelper.oneLineDialog(context, "\n" + plusGuanzhu.getMsg());
                }
            }
        };
        guan.addParam("UserID1", UserInfor.getUserID(context));
        guan.addParam("UserID2", id);
        guan.addParam("AuthCode", UserInfor.getAuthCode(context));
        guan.parallel();
    }
}
