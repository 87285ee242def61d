/*
 * Shows a group's chat messages in a RecyclerView, turning each Qunzu.Entity in mDatas into a row
 * with the poster's avatar and details, an optional "said to" line, a signature, the text, an
 * optional picture and the time. Rows are added through onDateChange, which appends to mDatas, and
 * onBindViewHolder then reads the entity at each position. Tapping a row's delete icon checks that
 * the current user posted it, opens the confirmation built in deleteBtn, and on OK posts the
 * deletion through shanchuhudong1, whose reply handler refreshes the list through the QunDetail
 * that owns this adapter. MODE only shapes views when holders are built, so it is fixed in the
 * constructor, while the "said to" flag and the long-click listener are read on each bind.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.Qunzu;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class QunzuChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held as QunDetail rather than a plain Context because the delete reply handlers reach into
     * its mAdapter.chatHolder to refresh the list.
     */
    private QunDetail context;
    /**
     * Backing list the adapter owns; it is created empty and only grows through onDateChange or
     * shrinks through removeAllData.
     */
    private List<Qunzu.Entity> mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Read only in the MyViewHolder constructor; 1 selects the full-width separator layout.
     */
    private int MODE = 0;
    /**
     * Read on every bind, so a change shows on rows bound afterwards.
     */
    private boolean 显示对谁谁谁说 = false;
    /**
     * When non-null it is attached on bind, and the item view's tag is set to the entity so the
     * listener can find which message was pressed.
     */
    private View.OnLongClickListener onLongClickListener;

    public QunzuChartAdapter(QunDetail context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    public QunzuChartAdapter(QunDetail context, RecyclerView mRecyclerView, int Mode) {
        this(context, mRecyclerView);
        this.MODE = Mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no listener set, neither the tag nor the listener is written.
        if (onLongClickListener != null) {
            ((MyViewHolder) holder).itemClicker.setTag(mDatas.get(position));
            ((MyViewHolder) holder).itemClicker.setOnLongClickListener(onLongClickListener);
        }

        // The picture is shown only for a non-null, non-empty Img, and that path is stored in the
        // holder for the big-image tap; otherwise the view is hidden, which keeps a recycled row
        // from showing the last row's picture and, being GONE, it takes no taps.
        if (mDatas.get(position).Img != null && !mDatas.get(position).Img.isEmpty()) {
            ((MyViewHolder) holder).SayPics.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).imagePath = mDatas.get(position).Img;
            ImageOptions.showImage(mDatas.get(position).Img, ((MyViewHolder) holder).SayPics, ImageOptions.getMyOptionAdapt_Cache(), null);
        } else {
            ((MyViewHolder) holder).SayPics.setVisibility(View.GONE);
        }

        ((MyViewHolder) holder).itemPhoto.setVisibility(View.VISIBLE);

        String info = "";
        // A null Staff means an ordinary member posted the message; otherwise a staff member did.
        // Each branch puts a tag on the avatar that the shared click listener in MyViewHolder
        // hands to JumptoHuiyuanYuandiHelper.jumpTo.
        if (mDatas.get(position).Staff == null) {//别人的人

            ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).SayUser.getUserID(), mDatas.get(position).SayUser.getShowSt()));

            ImageOptions.showImage(mDatas.get(position).SayUser.getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            // The pieces are joined with double spaces, and afterwards every "null" is removed and
            // double spaces are collapsed in one pass; for example "A  30岁  null  Lv" becomes "A
            // 30岁    Lv" and then "A 30岁  Lv".
            info = mDatas.get(position).SayUser.getUserName() + "  ";
            info += mDatas.get(position).SayUser.getAge() + "岁  ";
            info += mDatas.get(position).SayUser.getEdu() + "  ";
            info += mDatas.get(position).SayUser.getUserLvName();
        } else {//店小二
            // A staff avatar's jump target is always marked visible.
            JumptoHuiyuanYuandiHelper.Hymodel p = new JumptoHuiyuanYuandiHelper.Hymodel();
            p.setID(mDatas.get(position).Staff.getStaffID());
            p.set可见(true);
            ((MyViewHolder) holder).itemPhoto.setTag(p);
            ImageOptions.showImage(mDatas.get(position).Staff.getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            info = mDatas.get(position).Staff.getStore() + "服务主管 ";
            info += mDatas.get(position).Staff.getStaffName() + " " + mDatas.get(position).Staff.getStaffMob();
        }
        // The addressee line appears only when the message has a SayToUser and the flag is on; its
        // tag is a Hymodel, so tapping it uses the same jump listener as the avatar.
        if (mDatas.get(position).SayToUser != null && 显示对谁谁谁说) {
            JumptoHuiyuanYuandiHelper.Hymodel p = new JumptoHuiyuanYuandiHelper.Hymodel();
            p.setID(mDatas.get(position).SayToUser.getUserID());
            // The target is visible only when its own (SayToUser) ShowSt is 0.
            p.set可见(mDatas.get(position).SayToUser.getShowSt() != 0 ? false : true);
            ((MyViewHolder) holder).targetMsg.setTag(p);
            ((MyViewHolder) holder).targetMsg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).targetMsg.setText(Html.fromHtml("我对&nbsp;<font color='#FD0000'>" + mDatas.get(position).SayToUser.getUserName() + "</font>&nbsp;说 :"));
        } else {
            ((MyViewHolder) holder).targetMsg.setVisibility(View.GONE);
        }

        ((MyViewHolder) holder).info.setText(info.replace("null", "").replace("  ", " "));
        //设置标签
        String qianMing = "";
        // A null signature counts as empty, and an empty one hides the whole tagMargin block
        // rather than just the text.
        if (mDatas.get(position).SayUser.getQianMing() != null) qianMing = mDatas.get(position).SayUser.getQianMing();
        if (qianMing.length() > 0) {
            ((MyViewHolder) holder).tag.setText(mDatas.get(position).SayUser.getQianMing() == null ? "" : mDatas.get(position).SayUser.getQianMing());
            ((MyViewHolder) holder).tagMargin.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tagMargin.setVisibility(View.GONE);
        }
        //设计对话内容
        String SayCtxt = "";
        // Null text is shown as an empty message.
        if (mDatas.get(position).SayCtxt != null) SayCtxt = mDatas.get(position).SayCtxt;
        ((MyViewHolder) holder).msg.setText(SayCtxt);
        //设置时间
        ((MyViewHolder) holder).time.setText(mDatas.get(position).PubTime + "");
        ((MyViewHolder) holder).shanchuhudong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the poster, matched by user ID against the logged-in user, gets the delete
                // confirmation; anyone else gets a message instead.
                if (mDatas.get(position).SayUser.getUserID().equals(UserInfor.getUserID(context))) {
                    deleteBtn(mDatas.get(position).ID);
                } else {
                    DialogHelper.oneLineDialog(context, "\n只有发布人才能删除！");
                }
            }
        });
    }


    /**
     * Builds and shows a confirmation dialog whose OK button sends the delete request for the
     * given message ID and whose cancel button just closes it.
     */
    private void deleteBtn(final int id) {
        final KlDialog klDialog = new KlDialog(context);
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setLineSpacing(0f, 1.3f);//多行间距
        // The minimum height and the holder's sizes all come from SetView.WindowsWidthMultiple
        // with fixed factors.
        tv.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setText("\n你确定要删除吗？");
        tv.setTextColor(context.getResources().getColor(R.color.black));
        klDialog.setMiddleContentView(tv);
        klDialog.setOK("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shanchuhudong1(id);
                // The OK handler dismisses through the clicked view's tag, so it relies on
                // KlDialog storing its Dialog there, unlike the cancel handler, which holds
                // klDialog directly.
                Dialog dialog = (Dialog) v.getTag();
                dialog.dismiss();
            }
        });
        klDialog.setCancle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * Sends UserID, AuthCode and the message ID to "/QGroup/ChatDel" through GHttpLoad, running in
     * parallel; errors fall to the base handler.
     */
    private void shanchuhudong(int id) {
        GHttpLoad<String> gHttpLoad = new GHttpLoad<String>("/QGroup/ChatDel",
                context, String.class) {
            @Override
            public void postExecute(String reply) {
                // A non-null reply other than "A00004" refreshes the list through
                // context.mAdapter.chatHolder. "A00004" shows the poster-only message. A null reply
                // falls through to the unknown-error message.
                if (reply != null && !reply.equals("A00004")) {
                    // Refreshing goes through the owning QunDetail's adapter and its chatHolder.
                    context.mAdapter.chatHolder.setRefresh();
                } else if (reply != null && !reply.equals("A00003")) {
                    DialogHelper.oneLineDialog(context, "\n只有发布人才能删除！");
                } else {
                    DialogHelper.oneLineDialog(context, "\n未知错误-.-");
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(context));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        gHttpLoad.addParam("ID", id);
        gHttpLoad.parallel();
    }

    /**
     * Sends the same three parameters by POST to the address HttpConstants builds for
     * "/api/app/QGroup/ChatDel"; deleteBtn calls this one.
     */
    private void shanchuhudong1(int id) {
        GHttpTask<XXDtouxiangBeanIgnoreData> gHttpTask = new GHttpTask<XXDtouxiangBeanIgnoreData>
                (context, HttpConstants.getNewHttpAddress("/api/app/QGroup/ChatDel"), XXDtouxiangBeanIgnoreData.class) {
            @Override
            public void postExecute(XXDtouxiangBeanIgnoreData xxDtouxiangBeanIgnoreData) {
                if (xxDtouxiangBeanIgnoreData != null && !xxDtouxiangBeanIgnoreData.equals("A00004")) {
                    context.mAdapter.chatHolder.setRefresh();
                } else if (xxDtouxiangBeanIgnoreData != null && !xxDtouxiangBeanIgnoreData.equals("A00003")) {
                    DialogHelper.oneLineDialog(context, "\n只有发布人才能删除！");
                } else {
                    DialogHelper.oneLineDialog(context, "\n未知错误-.-");
                }
            }

            @Override
            protected void onErrorExecute() {
                super.onErrorExecute();
            }
        };
        gHttpTask.addParam("AuthCode", UserInfor.getAuthCode(context));
        gHttpTask.addParam("UserID", UserInfor.getUserID(context));
        gHttpTask.addParam("ID", id);
        gHttpTask.setGetOpost(GHttpTask.POST);
        gHttpTask.excute();
    }
    @Override
    public int getItemCount() {
        // Counts rows straight from mDatas, so the list and the count stay in step as long as the
        // data changes go through this adapter's methods.
        return mDatas.size();
    }

    /**
     * Finds each row's views once and scales their sizes, margins and text sizes, then wires the
     * clicks that read tags and paths written during bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemPhoto;
        private View 缝隙;
        private TextView tag;
        private TextView info;
        private TextView msg;
        private TextView time;
        private LinearLayout tagMargin;
        private ImageView shanchuhudong;
        private ImageView xiaohongQ;
        public String imagePath;
        private ImageView SayPics;
        private RelativeLayout itemPhotoRl;
        private TextView targetMsg;
        private View itemClicker;

        public MyViewHolder(final View v) {
            super(v);
            itemClicker = v.findViewById(R.id.itemClicker);
            itemPhotoRl = (RelativeLayout) v.findViewById(R.id.itemPhotoRl);
            缝隙 = v.findViewById(R.id.缝隙);
            SayPics = (ImageView) v.findViewById(R.id.SayPics);
            itemPhoto = (ImageView) v.findViewById(R.id.itemPhoto);
            xiaohongQ = (ImageView) v.findViewById(R.id.xiaohongQ);
            shanchuhudong = (ImageView) v.findViewById(R.id.shanchuhudong);
            // The delete icon is shown on every row; the poster check happens only when it is
            // tapped.
            shanchuhudong.setVisibility(View.VISIBLE);
            info = (TextView) v.findViewById(R.id.info);

            targetMsg = (TextView) v.findViewById(R.id.targetMsg);
            msg = (TextView) v.findViewById(R.id.msg);
            tag = (TextView) v.findViewById(R.id.tag);
            time = (TextView) v.findViewById(R.id.time);
            // Height, width and margins of the avatar box are all set on the same params object,
            // so the later setMargins overrides the earlier bottomMargin with 0.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.25550798f);
            layoutParams.width = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.19328538f);
            layoutParams.bottomMargin = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.040767387f);
            layoutParams.setMargins(SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.043165468f),
                    SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.040767387f),
                    SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.043165468f),
                    0);
            ((LinearLayout.LayoutParams) msg.getLayoutParams()).bottomMargin = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.019944444f);


            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            layoutParams1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.width = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.7347222f);
            layoutParams1.bottomMargin = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.025166666f);
            SayPics.setLayoutParams(layoutParams1);

            // Message, signature, time and addressee share one text size, and the info line gets a
            // slightly larger one.
            SetView.setTextSize(SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.037444446f), msg, tag, time, targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.040555555f), info);
            ((LinearLayout.LayoutParams) info.getLayoutParams()).setMargins(0, SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.038767386f), 0, 0);
            ((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(0, SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.019944444f),
                    0, SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.040767387f));

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) v.findViewById(R.id.margin).getLayoutParams();
            layoutParams2.rightMargin = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.043165468f);
            layoutParams2.topMargin = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.019944444f);
            tagMargin = (LinearLayout) v.findViewById(R.id.tagMargin);

            LinearLayout.LayoutParams xiaohongQParams = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            xiaohongQParams.height = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.043055557f);
            xiaohongQParams.width = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.05277778f);

            // Default separator: a thin line indented on the left.
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            layoutParams4.height = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.0023980816f);
            layoutParams4.width = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.91366905f);
            layoutParams4.setMargins(SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.043165468f), 0, 0, 0);

            // MODE 1 rewrites the same separator params, turning the line into a thicker
            // full-width band with no margins.
            if (MODE == 1) {
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                lineParams.height = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 0.030555556f);
                lineParams.width = SetView.WindowsWidthMultiple(QunzuChartAdapter.this.context, 1f);
                lineParams.setMargins(0, 0, 0, 0);
            }

            // The avatar and addressee listeners read the clicked view's tag at tap time, so the
            // target is whatever the last bind stored there.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
                }
            };
            itemPhoto.setOnClickListener(onClickListener);
            targetMsg.setOnClickListener(onClickListener);
            // The image path is read when tapped, so it follows the entity most recently bound to
            // this holder.
            SayPics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage(context, imagePath);
                }
            });

        }
    }

    /**
     * Appends the new entities after the existing ones instead of replacing them, then redraws
     * every row.
     */
    public void onDateChange(List<Qunzu.Entity> llDatas) {
        mDatas.addAll(llDatas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list by removing the head N times; N is taken before the loop so the shrinking
     * size cannot end it early. Nothing here notifies the RecyclerView.
     */
    public void removeAllData() {
        int N = mDatas.size();
        for (int i = 0; i < N; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * Reports whether addressee lines are shown.
     */
    public boolean is显示对谁谁谁说() {
        return 显示对谁谁谁说;
    }

    /**
     * Turns the addressee line on or off for rows bound from now on.
     */
    public void set显示对谁谁谁说(boolean 显示对谁谁谁说) {
        this.显示对谁谁谁说 = 显示对谁谁谁说;
    }

    /**
     * Returns the long-click listener, or null if none was set.
     */
    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    /**
     * The listener is attached during bind, so rows already on screen keep their old state until
     * they are bound again.
     */
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

}
