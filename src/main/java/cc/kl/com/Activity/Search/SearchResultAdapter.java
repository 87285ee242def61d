/*
 * Binds a list of MemberInfo search results to rows showing avatar, name, level,
 * age/height/education and income. Tapping the avatar or the whole row opens that member's page,
 * unless the member is the current user or hidden. Tapping the attention icon first notifies the
 * registered listener, then sends a follow request, or opens login when no user is stored. append
 * replaces the rows and appendMore adds to them.
 */
package cc.kl.com.Activity.Search;

import RaldaTor.evnotec.online.MemberInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.Helper;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.CusHolder> {
    /**
     * Used for inflating, starting activities and showing dialogs. Dialogs cast it to Activity, so
     * it must be an Activity.
     */
    private Context mCtx;
    private ArrayList<MemberInfo> mData = new ArrayList<>();
    private CusOnItemClickListener mCusOnItemClickListener;


    public SearchResultAdapter(Context ctx) {
        this.mCtx = ctx;
    }


    public void setCusOnItemClickListener(CusOnItemClickListener cusOnItemClickListener) {
        mCusOnItemClickListener = cusOnItemClickListener;
    }


    @NonNull
    @Override
    public CusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mCtx).inflate(R.layout.adapter_search_result, parent, false);
        return new CusHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final CusHolder holder, int position) {
        // Captured as final so each row's click listeners act on the member bound at this
        // position.
        final MemberInfo item = mData.get(position);

        // 设置头像
        ImageOptions.showImage(item.HeadPic, holder.iv_head_pic, ImageOptions.getMyOption(), null);
        // 设置名字
        holder.tv_name.setText(item.UserName);
        // 设置会员类型
        holder.tv_type.setText("【" + item.UserLvName + "】");
        // 设置 描述
        holder.tv_desc.setText(item.Age + "岁, "+ item.Height + "cm, "+item.Edu);
        // 设置 收入
        holder.tv_wages.setText(item.Income);


        // 查看 征婚信息
        holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int flagSearchID = item.UserID;
                // Comparing with the stored user ID makes a tap on one's own entry do nothing.
                if (flagSearchID != UserInfor.getUserID(mCtx)) {
                    // Any ShowSt other than 0 shows the hidden-member dialog instead of opening
                    // the page.
                    if (item.ShowSt == 0) {
                        // 未隐身时进入会员页
                        Intent intent2 = new Intent(mCtx, HuiyuanActivity.class);
                        // The member ID is passed under the extra key "0".
                        intent2.putExtra("0", flagSearchID);
                        mCtx.startActivity(intent2);
                    } else {
                        DialogHelper.oneLineDialog((Activity) mCtx, "\n这个会员处于隐身状态，\n暂时无法访问 ！");
                    }
                }
            }
        });

        // 查看征婚信息
        holder.zhengge_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int flagSearchID = item.UserID;
                if (flagSearchID != UserInfor.getUserID(mCtx)) {
                    if (item.ShowSt == 0) {
                        // 未隐身时进入会员页
                        Intent intent2 = new Intent(mCtx, HuiyuanActivity.class);
                        intent2.putExtra("0", flagSearchID);
                        mCtx.startActivity(intent2);
                    } else {
                        DialogHelper.oneLineDialog((Activity) mCtx, "\n这个会员处于隐身状态，\n暂时无法访问 ！");
                    }
                }
            }
        });

        // 设置 关注图标监听
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCusOnItemClickListener != null) {
                    mCusOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
                // A stored user ID of -1 is treated as not logged in, which sends the user to the
                // login screen instead of following.
                if (UserInfor.getUserID(mCtx) != -1) {
                    int id = item.UserID;
                    // 不是本人时才关注
                    if (id != UserInfor.getUserID(mCtx)) {
                        Helper.netRequest(mCtx, id);
                    }
                } else {
                    mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Despite the name, this clears the list before adding, so it replaces the rows. It is used
     * for a page-1 refresh.
     */
    public void append(ArrayList<MemberInfo> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the next page after the existing rows. notifyDataSetChanged redraws every row, not only
     * the new ones.
     */
    public void appendMore(ArrayList<MemberInfo> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Caches each row's child views once, so binding does no view lookups.
     */
    class CusHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_head_pic;
        TextView tv_name;
        TextView tv_type;
        TextView tv_desc;
        TextView tv_wages;
        ImageView iv_attention;
        RelativeLayout zhengge_rl;


        public CusHolder(@NonNull View itemView) {
            super(itemView);
            zhengge_rl = itemView.findViewById(R.id.zhengge_rl);
            iv_head_pic = itemView.findViewById(R.id.iv_head_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_wages = itemView.findViewById(R.id.tv_wages);
            iv_attention = itemView.findViewById(R.id.iv_attention);
            iv_attention.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v == null) return;
            switch (v.getId()) {
                case R.id.iv_attention:
                    // Passes the current adapter position rather than the position at bind time.
                    mCusOnItemClickListener.onItemClick(v, getAdapterPosition());
                    break;
            }
        }
    }


    /**
     * Implemented by SearchResultActivity and registered through setCusOnItemClickListener.
     */
    public interface CusOnItemClickListener {
        void onItemClick(View view, int position);
    }

}
