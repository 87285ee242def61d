/*
 * Grid adapter for the followers screen. Each cell shows a user's photo and name plus two text
 * buttons: one follows that user back, the other removes the follow. Views are sized once, when a
 * holder is created, as fractions passed to SetView.WindowsWidthMultiple. Each bind stores the
 * row's data in view tags, and the click listeners read those tags when tapped. A follow-back
 * reports its result in a dialog or through FocusAddHelper. A successful unfollow makes the owning
 * GuanZhuWodeRen reload the whole list from page 1, then confirms in a dialog.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.Guanzhu;
import RaldaTor.evnotec.online.PlusGuanzhu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.FocusAddHelper;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuWodeRenAdapter extends RecyclerView.Adapter<GuanZhuWodeRenAdapter.MyViewHolder> {

    private List<Guanzhu.Entity> mDatas;
    /**
     * The owning activity is needed as a Context and so that 刷新 can be called on it after an
     * unfollow.
     */
    private GuanZhuWodeRen context;
    private RecyclerView mRecyclerView;

    public GuanZhuWodeRenAdapter(GuanZhuWodeRen context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout, so this method runs only when the RecyclerView needs a
        // new holder. Sizing views here rather than in onBindViewHolder means each holder is sized
        // once.
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guanzhugrid, parent, false));
        FrameLayout.LayoutParams itemPlusGuanzhuParams = (FrameLayout.LayoutParams) myViewHolder.plusGuanzhu.getLayoutParams();
        itemPlusGuanzhuParams.width = SetView.WindowsWidthMultiple(context, (float) 0.119444445);
        itemPlusGuanzhuParams.height = SetView.WindowsWidthMultiple(context, (float) 0.03888889);
        // This margin places the follow button partway across and down the cell; the top offset is
        // slightly smaller than the photo's height fraction plus its top margin.
        itemPlusGuanzhuParams.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.09166667), SetView.WindowsWidthMultiple(context, (float) 0.24955556), 0, 0);
        LinearLayout.LayoutParams itemPhotoParams = (LinearLayout.LayoutParams) myViewHolder.Photo.getLayoutParams();
        itemPhotoParams.height = SetView.WindowsWidthMultiple(context, (float) 0.25555557);
        itemPhotoParams.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.027777778), SetView.WindowsWidthMultiple(context, (float) 0.04027778), 0, 0);
        LinearLayout.LayoutParams itemNameParams = (LinearLayout.LayoutParams) myViewHolder.name.getLayoutParams();
        itemNameParams.width = SetView.WindowsWidthMultiple(context, (float) 0.19027779);
        itemNameParams.height = SetView.WindowsWidthMultiple(context, (float) 0.079166666);
        itemNameParams.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.027777778), 0, 0, 0);
        // Text sizes come from the same width scaling, so the text scales together with the cell
        // dimensions above.
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.029166667), myViewHolder.plusGuanzhu);
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.037916664), myViewHolder.name);
        LinearLayout.LayoutParams itemquxiaoguanzhu = (LinearLayout.LayoutParams) myViewHolder.quxiaoguanzhu.getLayoutParams();
        itemquxiaoguanzhu.width = SetView.WindowsWidthMultiple(context, (float) 0.19027779);
        itemquxiaoguanzhu.height = SetView.WindowsWidthMultiple(context, (float) 0.058333334);
        itemquxiaoguanzhu.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.027777778), 0, 0, 0);
        // The unfollow button's text uses the 0.028 width fraction, slightly smaller than the
        // follow button's 0.029166667.
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.028), myViewHolder.quxiaoguanzhu);


        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(mDatas.get(position).getUserInfo().getUserName());
        ImageOptions.showImage(mDatas.get(position).getUserInfo().getHeadPic(), holder.Photo, ImageOptions.getMyOption(), null);
        // The photo's tag holds the navigation target built from the user's ID and ShowSt value,
        // so the click listener needs no position lookup.
        holder.Photo.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getUserInfo().getUserID(), mDatas.get(position).getUserInfo().getShowSt()));

        // Both buttons carry the same user ID. The listeners cast the tag back to Integer, so
        // getUserID must yield an Integer-compatible value.
        holder.plusGuanzhu.setTag(mDatas.get(position).getUserInfo().getUserID());
        holder.quxiaoguanzhu.setTag(mDatas.get(position).getUserInfo().getUserID());

        // New listeners replace the previous ones on every bind. Because each one reads the tag of
        // the view it receives, a recycled cell acts on its current user.
        holder.Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
            }
        });

        holder.plusGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guanzhu((Integer) v.getTag());
            }
        });

        holder.quxiaoguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QXguanzhu((Integer) v.getTag());

            }
        });
    }

    @Override
    public int getItemCount() {
        // No header row here: the count is exactly the number of loaded entries.
        return mDatas.size();
    }

    /**
     * Appends a page of followers and redraws everything.
     */
    public void onDateChange(List<Guanzhu.Entity> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Leaves the list empty without notifying; GuanZhuWodeRen.刷新 calls notifyDataSetChanged right
     * after this.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView Photo;
        private TextView plusGuanzhu;
        private TextView name;
        private LinearLayout itemMarginRuler;
        private TextView quxiaoguanzhu;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemMarginRuler=(LinearLayout)itemView.findViewById(R.id.itemMarginRuler) ;
            plusGuanzhu = (TextView) itemView.findViewById(R.id.plusGuanzhu);
            Photo = (ImageView) itemView.findViewById(R.id.Photo);
            name = (TextView) itemView.findViewById(R.id.name);
            quxiaoguanzhu = (TextView) itemView.findViewById(R.id.quxiaoguanzhu);
        }


    }

    /**
     * Asks the server to make the current user (UserID1) follow UserID2, sending the stored auth
     * code with the request.
     */
    private void guanzhu(final Integer UserID2) {
        GHttpLoad<PlusGuanzhu> load = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", context, PlusGuanzhu.class) {
            @Override
            public void onError(String error) {
                // The two checks are independent substring matches. An error text containing
                // A00016 shows the already-followed message, A00017 shows the follow-limit
                // message, and any other error shows nothing.
                if (error.indexOf("A00016") != -1) {
                    DialogHelper.oneLineDialog(context, "\n" + "已关注过了 ！");
                }
                if (error.indexOf("A00017") != -1) {
                    DialogHelper.oneLineDialog(context, "\n" + "超过最大关注数目 ！");
                }
            }

            @Override
            public void postExecute(PlusGuanzhu bean) {
                // A status containing "F03" counts as a follow and is passed to FocusAddHelper
                // with the followed ID. Any other status shows the server's message.
                if (bean.getSt().indexOf("F03") != -1)
                {//F03是关注
                    FocusAddHelper.success(context,UserID2);

                }
                else {
                    DialogHelper.oneLineDialog(context, "\n" + bean.getMsg());
                }
            }
        };
        load.addParam("UserID1", UserInfor.getUserID(context));
        load.addParam("UserID2", UserID2);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }
    /**
     * Sends the current user's ID and the selected UserID1 to "/HuDong/DelFocusOnBy" with the auth
     * code. No error handler is overridden, so a failure shows nothing from here.
     */
    private  void QXguanzhu(final Integer UserID1){
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/HuDong/DelFocusOnBy", context, Integer.class) {
            @Override
            public void postExecute(Integer f) {
                // The list is reloaded from page 1 before the dialog is shown, so the removed
                // follower drops out once the new first page arrives.
                context.刷新();
                DialogHelper.oneLineDialog(context, "取消关注成功了！");
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("UserID1", UserID1);
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.parallel();
    }
}
