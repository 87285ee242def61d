/*
 * Grid adapter for the blocked-users screen. It keeps a growing list of MyYuandi entries and binds
 * each one to a photo, a name and a button labelled 取消拉黑. A tap on that button becomes a network
 * call. The activity feeds pages in through onDateChange and empties the list through
 * removeAllData. Binding stores a JumptoHuiyuanYuandiHelper.Hymodel in the button's tag, and the
 * click listener reads that tag back to get the target user's ID. After either server call
 * succeeds, the adapter calls the activity's 刷新, which clears this list and reloads from page one.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.MyYuandi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class WoLaheiDeRenAdapter extends RecyclerView.Adapter<WoLaheiDeRenAdapter.MyViewHolder> {
    /**
     * Typed as the activity rather than a plain Context, so request callbacks can call its 刷新
     * method.
     */
    private WoLaHeiDeRen context;

    public WoLaheiDeRenAdapter(WoLaHeiDeRen context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        // mDatas starts empty, so getItemCount is zero until the first onDateChange.
        mDatas = new ArrayList<>();
    }

    private RecyclerView mRecyclerView;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guanzhugrid, parent, false));
        // Holders are built once and then reused, so per-item sizing and the button text are fixed
        // here rather than in onBindViewHolder.
        holder.plusGuanzhu.setVisibility(View.GONE);
        //头像
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.Photo.getLayoutParams();
        layoutParams.height = SetView.WindowsWidthMultiple(context, 0.25555557f);
        layoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), SetView.WindowsWidthMultiple(context, 0.04027778f), 0, 0);
        //姓名
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.name.getLayoutParams();
        layoutParams1.width = SetView.WindowsWidthMultiple(context, 0.19027779f);
        layoutParams1.height = SetView.WindowsWidthMultiple(context, 0.079166666f);
        layoutParams1.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), 0, 0, 0);
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037916664f), holder.name);
        //X
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.029166667f), holder.plusGuanzhu);
        //取消拉黑
        holder.quxiaoguanzhu.setText("取消拉黑");
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.quxiaoguanzhu.getLayoutParams();
        layoutParams2.width = SetView.WindowsWidthMultiple(context, 0.19027779f);
        layoutParams2.height = SetView.WindowsWidthMultiple(context, 0.058333334f);
        layoutParams2.setMargins(SetView.WindowsWidthMultiple(context, 0.027777778f), 0, 0, 0);
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.028f), holder.quxiaoguanzhu);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // An exception at any step is printed and not rethrown, and the steps after it are skipped
        // for this position.
        try {
            holder.name.setText(mDatas.get(position).getUserName());
            ImageOptions.showImage(mDatas.get(position).getHeadPic(), holder.Photo, ImageOptions.getMyOption(), null);
            holder.Photo.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserID(), mDatas.get(position).getShowSt()));
            // The ID inside this tag is what the click listener sends as the target user;
            // getMyShowSt goes through Integer.valueOf before it reaches getType.
            holder.quxiaoguanzhu.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserID(), Integer.valueOf(mDatas.get(position).getMyShowSt())));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemMarginRuler;
        private TextView plusGuanzhu;
        private ImageView Photo;
        private TextView name;
        private TextView quxiaoguanzhu;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemMarginRuler = (LinearLayout) itemView.findViewById(R.id.itemMarginRuler);
            plusGuanzhu = (TextView) itemView.findViewById(R.id.plusGuanzhu);
            Photo = (ImageView) itemView.findViewById(R.id.Photo);
            name = (TextView) itemView.findViewById(R.id.name);
            quxiaoguanzhu = (TextView) itemView.findViewById(R.id.quxiaoguanzhu);
            quxiaoguanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumptoHuiyuanYuandiHelper.Hymodel hymodel = (JumptoHuiyuanYuandiHelper.Hymodel) view.getTag();
                    // The text is set to "取消拉黑" when the holder is created, so this calls quxiaoLahei.
                    // Other text leads to QXguanzhu.
                    if (quxiaoguanzhu.getText().toString().equals("取消拉黑")) {
                        quxiaoLahei(hymodel.getID());
                    } else {
                        QXguanzhu(hymodel.getID());
                    }
                }
            });
        }
    }

    public void onDateChange(List<MyYuandi> list) {
        // This appends rather than replaces, so each loaded page extends the grid; the whole set
        // is then redrawn.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    //私有属性
    private List<MyYuandi> mDatas = new ArrayList<>();

    //清空数据
    public void removeAllData() {
        // Removes the head len times, leaving the list empty, then refreshes the view.
        for (int i = 0, len = mDatas.size(); i < len; i++) {
            mDatas.remove(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Asks the server, by POST to the newer API address, to remove the block that the current user
     * (ByUserID) placed on the user with this ID (UserID).
     */
    private void quxiaoLahei(Integer id) {
        GHttpTask task = new GHttpTask<XXDtouxiangBeanIgnoreData>(context, HttpConstants.getNewHttpAddress("/api/app/User/RemoveBlack"), XXDtouxiangBeanIgnoreData.class) {
            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A null result is ignored and shows no dialog. Code A00004 counts as success,
                // which refreshes the list and shows a confirmation; any other code shows the
                // server's OtherData message.
                if (o != null) {
                    XXDtouxiangBeanIgnoreData xxdTouxiangBean = (XXDtouxiangBeanIgnoreData) o;
                    if (xxdTouxiangBean.Code.equals("A00004")) {
                        context.刷新();
                        DialogHelper.oneLineDialog(context, "取消拉黑成功了！");
                    } else {
                        DialogHelper.oneLineDialog(context, xxdTouxiangBean.OtherData);
                    }
                }
            }

            @Override
            public void postExecute(XXDtouxiangBeanIgnoreData xxdTouxiangBean) {

            }
        };
        task.addParam("ByUserID", UserInfor.getUserID(context));
        task.addParam("UserID", id);
        task.addParam("AuthCode", UserInfor.getAuthCode(context));
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    /**
     * Removes a follow through /HuDong/DelFocusOn, with UserID as the current user and UserID1 as
     * the target; it is reached only when the button text is not 取消拉黑.
     */
    private void QXguanzhu(Integer id) {
        GHttpLoad load = new GHttpLoad<Integer>("/HuDong/DelFocusOn", context, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                // Refreshing first clears the adapter and requests page one again, so the removed
                // user drops out of the grid.
                context.刷新();
                DialogHelper.oneLineDialog(context, "取消关注成功了！");
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("UserID1", id);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }
}
