/*
 * Shows the members found by a tag search as RecyclerView rows. Each row has a head picture, a
 * name line, one shared description sentence and an optional signature. Callers fill the list with
 * append to replace it or appendMore to extend it, and set the sentence with setmTag. Taps are
 * handled in onBindViewHolder: the head picture opens the member's page, and the attention icon
 * sends a request or opens login.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian;

import RaldaTor.evnotec.online.MemberInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.Helper;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;

public class BiaoqianSearchAdapter extends RecyclerView.Adapter<BiaoqianSearchAdapter.CusHolder>{
    private Context mCtx;
    /**
     * Backing list; starts empty, so getItemCount is 0 until append or appendMore runs.
     */
    private ArrayList<MemberInfo> mData=new ArrayList<>();

    private CusOnItemClickListener mCusOnItemClickListener;
    /**
     * One sentence shared by every row; while it stays empty, onBindViewHolder shows the fixed
     * "我是符合你搜索的人" text instead.
     */
    private String mTag="";



    public BiaoqianSearchAdapter(Context ctx){
        mCtx=ctx;

    }

    public void setCusOnItemClickListener(CusOnItemClickListener listener){
        mCusOnItemClickListener=listener;
    }

    /**
     * urlFlag and tagTy must be non-null, because equals and a String switch both throw on
     * null. The tagTy code chooses the wording only for "/TagLike/ShowByLikeTag", and any other
     * urlFlag gives the "我的缘分标签中有" sentence. Example: name "X" with tagTy "3" gives
     * "“X”是我喜欢的歌曲……". An unknown code falls back to the generic sentence.
     */
    public void setmTag(String name, String urlFlag,String tagTy) {
        if(urlFlag.equals("/TagLike/ShowByLikeTag")){
            switch (tagTy)
            {
                case "1": mTag = "“"+name+"”是我喜欢的歌星……";
                    break;
                case "3" : mTag = "“"+name+"”是我喜欢的歌曲……";
                    break;
                case "4" : mTag = "“"+name+"”是我喜欢的影视……";
                    break;
                case "5" : mTag = "“"+name+"”是我喜欢的演员……";
                    break;
                case "6" : mTag = "“"+name+"”是我喜欢的书籍……";
                    break;
                case "11" : mTag = "“"+name+"”是我喜欢的APP……";
                    break;
                case "7" : mTag = "“"+name+"”是我喜欢的餐馆……";
                    break;
                case "8" : mTag = "“"+name+"”是我喜欢点的菜……";
                    break;
                case "9" : mTag = "“"+name+"”是我喜欢的景点……";
                    break;
                case "10" : mTag = "“"+name+"”是我喜欢的城市";
                    break;
                default: mTag = "  我是符合你搜索的人！";
                    break;
            }
        }else {
            mTag="我的缘分标签中有“"+name+"”";
        }

    }



    @Override
    public CusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mCtx).inflate(R.layout.biaoqian_search_item,parent,false);
        return new CusHolder(view);
    }

    @Override
    public void onBindViewHolder(CusHolder holder, final int position) {
        // Captured as final so the click listeners below act on this row's member even after the
        // holder is recycled.
        final MemberInfo body=mData.get(position);
        ImageOptions.showImage(body.HeadPic,holder.iv_head_pic, ImageOptions.getMyOption(),null);
        holder.tv_name.setText(body.UserName+"  "+body.Age+"岁  "+body.Edu+"  "+body.UserLvName);

        if(!TextUtils.isEmpty(mTag)){
            holder.tv_desc.setText(mTag);
        }else {
            holder.tv_desc.setText("  我是符合你搜索的人！");
        }

        holder.iv_head_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int uid=body.UserID;
                // Tapping your own head picture does nothing.
                if(uid==UserInfor.getUserID(mCtx)){
                    return;
                }
                // ShowSt 0 opens HuiyuanActivity with the user id under extra key "0"; any other
                // value only shows a dialog, and that cast needs the adapter's context to be an
                // Activity.
                if(body.ShowSt==0)
                {
                    Intent intent=new Intent(mCtx, HuiyuanActivity.class);
                    intent.putExtra("0",uid);
                    mCtx.startActivity(intent);
                }
                else
                {
                    DialogHelper.oneLineDialog((Activity) mCtx,"\n这个会员处于隐身状态，\n暂时无法访问 ！");
                }

            }
        });

        // A View keeps one click listener, so this replaces the one CusHolder set on iv_attention;
        // after binding, taps reach this code, not mCusOnItemClickListener.
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int uidTo=body.UserID;

                // An id of -1 means no one is logged in, so the tap goes to LoginActivity; a tap
                // on your own row sends nothing.
                if(UserInfor.getUserID(mCtx)!=-1){
                    if(uidTo!=UserInfor.getUserID(mCtx)){

                        Helper.netRequest(mCtx,uidTo);


                    }
                }else {
                    mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
                }

            }
        });
        // Both a null and an empty signature hide tagMargin; tv_wages keeps any text from a
        // recycled row but stays hidden.
        if(body.QianMing==null){
            holder.tagMargin.setVisibility(View.GONE);
            return;
        }else if(body.QianMing.length()>0){
            holder.tv_wages.setText(body.QianMing!=null?body.QianMing:"");
            holder.tagMargin.setVisibility(View.VISIBLE);
        }else {
            holder.tagMargin.setVisibility(View.GONE);
        }




    }





    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the whole list, as for a fresh search.
     */
    public void append(ArrayList<MemberInfo> data){
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows; for example 20 rows plus a page of 10 gives 30, and the full
     * list is redrawn.
     */
    public void appendMore(ArrayList<MemberInfo> data){
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public interface CusOnItemClickListener{
        public void onItemClick(View view, int position);
    }

    /**
     * Finds the row views once per holder and sizes xiaohongQ in proportion to the window width
     * through SetView.WindowsWidthMultiple.
     */
    class CusHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView iv_head_pic;
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_desc;
        private TextView tv_wages;
        private ImageView iv_attention;
        private LinearLayout tagMargin;
        private ImageView xiaohongQ;

        public CusHolder(View itemView) {
            super(itemView);
            iv_head_pic= (ImageView) itemView.findViewById(R.id.iv_head_pic);
            tv_name= (TextView) itemView.findViewById(R.id.tv_name);
            tv_type= (TextView) itemView.findViewById(R.id.tv_type);
            tv_desc= (TextView) itemView.findViewById(R.id.tv_desc);
            tv_wages= (TextView) itemView.findViewById(R.id.tv_wages);
            iv_attention= (ImageView) itemView.findViewById(R.id.iv_attention);
            // The holder listens to iv_attention here, but onBindViewHolder later replaces this
            // listener.
            iv_attention.setOnClickListener(this);
            tagMargin= (LinearLayout) itemView.findViewById(R.id.tagMargin);
            xiaohongQ = (ImageView) itemView.findViewById(R.id.xiaohongQ);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            p.height = SetView.WindowsWidthMultiple(mCtx,0.043055555555556f);
            p.width = SetView.WindowsWidthMultiple(mCtx,0.05277777777f);
        }

        @Override
        public void onClick(View v) {
            if(v==null){
                return;
            }
            switch (v.getId()){
                case R.id.iv_attention:
                    // Calls the listener with no null check, so setCusOnItemClickListener must run
                    // before this path can be reached.
                    mCusOnItemClickListener.onItemClick(v,getAdapterPosition());
                    break;
            }
        }
    }
}
