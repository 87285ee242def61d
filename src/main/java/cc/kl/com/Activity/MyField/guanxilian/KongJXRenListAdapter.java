/*
 * Shows a list of people from KongJXRenListBean.Data, each with a photo, a server-supplied info
 * line and a name, age, height and education line. The holder constructor sizes its views from
 * SetView factors. It keeps the larger layout and shows a delete button only for the title 与我互助的人,
 * and switches to a smaller layout for any other title. Tapping the photo passes the user's id and
 * ShowSt to JumptoHuiyuanYuandiHelper, and qianxian starts QianxianActivity. Delete sends a
 * removal request on ThreadPool, then shows the result and calls the activity's onRefresh through
 * mRecyclerView.post. Rows arrive through onDateChange and are cleared by removeAllData.
 */
package cc.kl.com.Activity.MyField.guanxilian;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.qianxian.QianxianActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

import evnotec.online.handler.HttpUtil;
import evnotec.online.handler.ThreadPool;

public class KongJXRenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    private ActivityBase context;
    /**
     * Fixed at construction. The holder constructor compares it with fixed strings to pick the
     * layout, so a holder's layout never changes after it is created.
     */
    private String title;
    public List<KongJXRenListBean.Data> mDatas = new ArrayList<>();

    public KongJXRenListAdapter(ActivityBase context, RecyclerView mRecyclerView, String title) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaffHolder(LayoutInflater.from(context).inflate(R.layout.item_xzhuceder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final KongJXRenListBean.Data data = mDatas.get(position);
        final StaffHolder staffHolder = (StaffHolder) holder;
        // The holder keeps the row's User entity because its listeners, attached once in the
        // constructor, read UserID and ShowSt at tap time. A recycled holder therefore acts on the
        // row it shows now.
        staffHolder.data = data.User;
        // The first text is the server's UserInfo string, not the adapter's title.
        staffHolder.文字.setText(data.UserInfo);
        // A null UserName or Edu shows as empty. Age and Height are ints, so they are never null.
        staffHolder.文字1.setText((data.User.UserName == null ? "" : data.User.UserName) + " " + data.User.Age + "岁 " + data.User.Height + "公分 " + (data.User.Edu == null ? "" : data.User.Edu));
        // Glide replaces any picture left in a recycled holder. Memory caching stays on and the
        // disk strategy is AUTOMATIC.
        Glide.with(context).load(data.User.HeadPic).apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(staffHolder.image);
        // Hides the divider under the last row; with 3 rows only position 2 hides it. The else
        // branch matters because a recycled holder may still carry GONE from when it was the last
        // row.
        if (position == mDatas.size() - 1) {
            staffHolder.line.setVisibility(View.GONE);
        } else {
            staffHolder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 刷新列表
     */
    public void onDateChange(List<KongJXRenListBean.Data> datas) {
        // Appends to the current rows, so callers who want a fresh list call removeAllData first.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void removeAllData() {
        // The count is taken before the loop because every remove(0) shrinks the list. No change
        // is notified here; the view updates on the next notifyDataSetChanged, for example from
        // onDateChange.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            //要从头部移除
            mDatas.remove(0);
        }
    }

    class StaffHolder extends RecyclerView.ViewHolder {
        private TextView 文字;
        private TextView 文字1;
        private View labelView;
        private ImageView image;
        private View root;
        KongJXRenListBean.Entity data;
        /**
         * Kept as a field so onBindViewHolder can set its visibility for each row.
         */
        View line;

        public StaffHolder(final View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            文字 = itemView.findViewById(evnotec.online.R.id.image);
            文字1 = itemView.findViewById(R.id.文字1);
            labelView = itemView.findViewById(R.id.文字);
            image = itemView.findViewById(R.id.image2);
            root = itemView.findViewById(R.id.root);

            // The left and right root padding use the same factor, so the row's horizontal inset
            // is symmetric.
            root.setPadding(SetView.WindowsWidthMultiple(context, 0.048611112f), SetView.WindowsWidthMultiple(context, 0.034722224f), SetView.WindowsWidthMultiple(context, 0.048611112f), 0);

            // Both buttons get a top padding of half their left padding.
            itemView.findViewById(R.id.qianxian).setPadding(SetView.WindowsWidthMultiple(context, 0.045138888f), SetView.WindowsWidthMultiple(context, 0.045138888f) / 2, 0, 0);
            itemView.findViewById(R.id.xren_shanchu).setPadding(SetView.WindowsWidthMultiple(context, 0.045138888f), SetView.WindowsWidthMultiple(context, 0.045138888f) / 2, 0, 0);

            文字.setPadding(SetView.WindowsWidthMultiple(context, 0.045138888f), 0, 0, 0);
            文字1.setPadding(SetView.WindowsWidthMultiple(context, 0.045138888f), 0, 0, 0);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.043055557f), 文字, 文字1);

            LinearLayout.LayoutParams rootLP = (LinearLayout.LayoutParams) root.getLayoutParams();
            //image
            LinearLayout.LayoutParams imageLP = (LinearLayout.LayoutParams) image.getLayoutParams();
            imageLP.height = SetView.WindowsWidthMultiple(context, 0.31079137f);
            imageLP.width = SetView.WindowsWidthMultiple(context, 0.23788969f);
            //文字1
            LinearLayout.LayoutParams 文字1LP = (LinearLayout.LayoutParams) 文字1.getLayoutParams();
            文字1LP.topMargin = SetView.WindowsWidthMultiple(context, 0.045138888f) / 2;
            //line
            LinearLayout.LayoutParams lineLP = (LinearLayout.LayoutParams) line.getLayoutParams();
            // Computed after imageLP.width is set, so the divider's left edge includes the new
            // image width plus the root's and 文字's left padding.
            lineLP.leftMargin = root.getPaddingLeft() + 文字.getPaddingLeft() + imageLP.width;
            lineLP.topMargin = SetView.WindowsWidthMultiple(context, 0.034722224f);
            lineLP.rightMargin = SetView.WindowsWidthMultiple(context, 0.08055556f);


            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(data.UserID, data.ShowSt));
                }
            });
            //签线
            itemView.findViewById(R.id.qianxian).setOnClickListener(v -> QianxianActivity.start(context, data.UserID));
            // With any other title, the root padding, photo size, text size and margins below are
            // all reduced.
            if (title.equals("与我互助的人")) {
                itemView.findViewById(R.id.xren_shanchu).setVisibility(View.VISIBLE);
            } else {
                root.setPadding((int) SetView.DP2PX(context, 20), SetView.WindowsWidthMultiple(context, 0.007222222f), SetView.WindowsWidthMultiple(context, 0.012486111f), 0);
                imageLP.height = SetView.WindowsWidthMultiple(context, 0.175f);
                imageLP.width = SetView.WindowsWidthMultiple(context, 0.13194445f);
                imageLP.topMargin = (int) SetView.DP2PX(context, 1);
                imageLP.bottomMargin = (int) SetView.DP2PX(context, 1);

                文字1LP.topMargin = SetView.WindowsWidthMultiple(context, 0.013333334f);

                image.setAdjustViewBounds(false);

                SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.0375f), 文字, 文字1);

                // Recomputed because the root padding and image width changed just above, which
                // makes the value from before the branch stale.
                lineLP.leftMargin = root.getPaddingLeft() + 文字.getPaddingLeft() + imageLP.width;
                lineLP.topMargin = SetView.WindowsWidthMultiple(context, 0.007222222f);

                line.setBackgroundColor(Color.parseColor("#c6c6c6"));
            }

            // Attached for every title. It reads data.UserID from the holder at tap time.
            itemView.findViewById(R.id.xren_shanchu).setOnClickListener(v -> {
                // The request runs on ThreadPool, off the main thread. The dialogs and the list
                // refresh are posted back through mRecyclerView.
                ThreadPool.post(new Runnable() {
                    @Override
                    public void run() {
                        HttpUtil httpUtil = new HttpUtil();
                        // The body is a form-style string holding the current user's id and
                        // AuthCode, plus User2ID, the id of the row's user.
                        String json = httpUtil.sendMsg(HttpConstants.getNewHttpAddress("/api/app/UserFriendChain/EachHelpFriendDel"), "UserID=" + UserInfor.getUserID(context) + "&AuthCode=" + UserInfor.getAuthCode(context) + "&User2ID=" + data.UserID,null,null);
                        Evnotec.w("json=" + json);
                        // Success is judged only by the response text containing A00004. Any other
                        // response shows the refusal dialog.
                        if (json.contains("A00004")) {
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.oneLineDialog(context, "\n删除成功");
                                    // Reloading is left to the hosting activity's onRefresh; the
                                    // adapter does not remove the row itself.
                                    context.onRefresh();
                                }
                            });
                        } else {
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.oneLineDialog(context, "\n不允许的操作");
                                }
                            });
                        }
                    }
                });
            });
        }
    }
}
