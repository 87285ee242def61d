/*
 * Binds activity chat entries (HuoDong.Entity) into RecyclerView rows for ActivityDetail. Each row
 * shows the poster's avatar and info line, an optional picture, a signature, the message, the time
 * and an optional "said to" line. Callers append pages with onDateChange, and onBindViewHolder
 * reads each entry along with the adapter's flags (the long-click listener and the said-to switch)
 * at bind time. Taps on the avatar or the said-to line are routed to JumptoHuiyuanYuandiHelper by
 * the tag stored on the tapped view, and picture taps open the stored URL as a big image. The
 * delete icon checks ownership locally, asks for confirmation and posts a delete request, and a
 * passing result refreshes the activity's Type4 list.
 */
package cc.kl.com.Activity.Activity;

import RaldaTor.evnotec.online.Guangchang;
import RaldaTor.evnotec.online.HuoDong;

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

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

public class HuoDongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only onDateChange and removeAllData change this list, and every row index is read from it
     * both at bind time and at click time.
     */
    private List<HuoDong.Entity> mDatas;
    private RecyclerView mRecyclerView;
    private ActivityDetail context;
    private View.OnLongClickListener onLongClickListener;
    /**
     * Off by default. When true, rows whose entry has a SayToUser show the red-named "said to"
     * line.
     */
    private boolean 显示对谁谁谁说 = false;
    /**
     * MODE 1 turns the row separator into a full-width band. MODE is read while each holder is
     * built, so it has to come through the three-argument constructor, before any row is created.
     */
    private int MODE = 0;

    public HuoDongAdapter(ActivityDetail context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<HuoDong.Entity>();
    }

    public HuoDongAdapter(ActivityDetail context, RecyclerView mRecyclerView, int MODE) {
        this(context, mRecyclerView);
        this.MODE = MODE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // The row carries the whole entry as its tag only when a long-click listener was set
        // before binding, so that listener can get the entry back with getTag().
        if (onLongClickListener != null) {
            ((MyViewHolder) holder1).itemClicker.setTag(mDatas.get(position));//直接整个设为标记
            ((MyViewHolder) holder1).itemClicker.setOnLongClickListener(onLongClickListener);
        }

        // The picture is shown only when ImgUrl is non-null and non-empty. The URL is also kept on
        // the holder because the SayPics click listener reads it at tap time.
        if (mDatas.get(position).ImgUrl != null && !mDatas.get(position).ImgUrl.equals("")) {
            ((MyViewHolder) holder1).SayPics.setVisibility(View.VISIBLE);
            ImageOptions.showImage(mDatas.get(position).ImgUrl, ((MyViewHolder) holder1).SayPics, ImageOptions.getMyOptionAdapt_Cache(), null);
            ((MyViewHolder) holder1).SayPicsUrl = mDatas.get(position).ImgUrl;
        } else {
            ((MyViewHolder) holder1).SayPics.setVisibility(View.GONE);
        }

        //s 头像和info
        String msg_info;
        // Entries without Staff are shown as a member: the avatar tag comes from
        // JumptoHuiyuanYuandiHelper.getType with the user's ID and ShowSt, and the info line is
        // name, age with 岁, education and level name. Entries with Staff get a Hymodel marked
        // visible with the staff ID instead, and their info line is store plus 服务主管, staff name
        // and mobile.
        if (mDatas.get(position).Staff == null) {
            ((MyViewHolder) holder1).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).SayUser.getUserID(), mDatas.get(position).SayUser.getShowSt()));
            ImageOptions.showImage(mDatas.get(position).SayUser.getHeadPic(), ((MyViewHolder) holder1).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            msg_info = mDatas.get(position).SayUser.getUserName() + "  ";
            msg_info += mDatas.get(position).SayUser.getAge() + "岁" + "  ";
            msg_info += mDatas.get(position).SayUser.getEdu() + "  ";
            msg_info += mDatas.get(position).SayUser.getUserLvName();
        } else {
            JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).Staff.getStaffID());
            hymodel.set可见(true);

            ((MyViewHolder) holder1).itemPhoto.setTag(hymodel);
            ImageOptions.showImage(mDatas.get(position).Staff.getHeadPic(), ((MyViewHolder) holder1).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            msg_info = mDatas.get(position).Staff.getStore() + "服务主管 ";
            msg_info += mDatas.get(position).Staff.getStaffName() + " ";
            msg_info += mDatas.get(position).Staff.getStaffMob();
        }
        // Needs both a SayToUser and the flag. Visibility follows the target's ShowSt: only 0
        // counts as visible.
        if (mDatas.get(position).SayToUser != null && 显示对谁谁谁说) {
            JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).SayToUser.getUserID());
            hymodel.set可见(mDatas.get(position).SayToUser.getShowSt().intValue() == 0);

            ((MyViewHolder) holder1).targetMsg.setTag(hymodel);
            ((MyViewHolder) holder1).targetMsg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder1).targetMsg.setText(Html.fromHtml("我对&nbsp;<font color='" + "#FD0000" + "'>" + mDatas.get(position).SayToUser.getUserName() + "</font>&nbsp;说 :"));
        } else
            ((MyViewHolder) holder1).targetMsg.setVisibility(View.GONE);
        // Concatenating a null field yields the text null, so this strips it and then collapses
        // double spaces. For example, name A with a null age gives "A  null岁  ", which becomes "A
        // 岁  " and then "A 岁 ".
        msg_info = msg_info.replace("null", "").replace("  ", " ");
        ((MyViewHolder) holder1).info.setText(msg_info);
        //e 头像和info

        String tag = mDatas.get(position).SayUser.getQianMing() == null ? "" : mDatas.get(position).SayUser.getQianMing();
        // The signature block is shown only for a non-empty QianMing, and a null QianMing counts
        // as empty.
        if (tag.length() > 0) {
            ((MyViewHolder) holder1).tag.setText(mDatas.get(position).SayUser.getQianMing() == null ? "" : mDatas.get(position).SayUser.getQianMing());
            ((MyViewHolder) holder1).tagMargin.setVisibility(View.VISIBLE);
        }else
        ((MyViewHolder) holder1).tagMargin.setVisibility(View.GONE);

        ((MyViewHolder) holder1).msg.setText(mDatas.get(position).SayCtxt != null ? mDatas.get(position).SayCtxt : "");
        ((MyViewHolder) holder1).time.setText(mDatas.get(position).PubTime + "");

        ((MyViewHolder) holder1).shanchuhudong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is offered only when the poster's user ID equals the logged-in user's
                // ID. Everyone else gets a one-line notice. position is the value captured at bind
                // time, so the entry deleted is whatever sits at that index in mDatas when the
                // button is tapped.
                if (mDatas.get(position).SayUser.getUserID().equals(UserInfor.getUserID(context))) {
                    final KlDialog klDialog = new KlDialog(context);

                    TextView textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setLineSpacing(0, 1.3f);
                    textView.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                    textView.setText("\n" + "你确定要删除吗？");
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                    klDialog.setMiddleContentView(textView);
                    klDialog.setOK("删除",  new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed through the clicked button's tag, so this
                            // depends on KlDialog tagging the OK view with the dialog. The cancel
                            // path dismisses klDialog directly instead.
                            shanchuhudong(mDatas.get(position).ID);
                            ((Dialog) v.getTag()).dismiss();
                        }
                    });
                    klDialog.setCancle("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            klDialog.dismiss();
                        }
                    });
                    klDialog.show();

                } else {
                    DialogHelper.oneLineDialog(context,"\n"+"只有发布人才能删除！");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * append items and refresh
     */
    public void onDateChange(List<HuoDong.Entity> entities) {
        // Appends rather than replaces, then redraws every row. To reload from scratch, call
        // removeAllData first.
        mDatas.addAll(entities);
        this.notifyDataSetChanged();
    }

    /**
     * remove all item
     */
    public void removeAllData() {
        // The size is captured first because each remove(0) shrinks the list, and removing the
        // head that many times empties it. No notify call is made here, so the view updates on the
        // next notifyDataSetChanged, such as the one in onDateChange.
        int itemCount = mDatas.size();
        for (int i = 0; i < itemCount; i++) {
            mDatas.remove(0);
        }
    }

    /*
    * 删除帖子
    * */
    private void shanchuhudong(int ID) {
        // Posts to /HuoDong/ChatDel with the current user's ID and auth code plus the entry ID. In
        // postExecute, any non-null result other than A00004 refreshes the activity's Type4 list.
        // A00004 shows the publisher-only notice, because it fails the first test and passes the
        // not-A00003 test. A null result shows the unknown-error notice.
        GHttpLoad<String> load = new GHttpLoad<String>("/HuoDong/ChatDel", this.context, String.class) {

            @Override
            public void postExecute(String result) {
                if (result != null && !result.equals("A00004")) {
                    context.mAdapter.Type4.setRefresh();
                } else if (result != null && !result.equals("A00003"))
                    DialogHelper.oneLineDialog(context,"\n"+"只有发布人才能删除！");
                else DialogHelper.oneLineDialog(context,"\n"+"未知错误-.-");
            }

            @Override
            public void onError(String mainContent) {
                super.onError(mainContent);
            }
        };
        // All parameters are added before parallel() starts the load.
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.addParam("ID", ID);
        load.parallel();
    }

    /**
     * @return whether the "said to" line is shown
     */
    public boolean is显示对谁谁谁说() {
        return 显示对谁谁谁说;
    }

    /**
     * @param b whether to show the "said to" line
     */
    public void set显示对谁谁谁说(boolean b) {
        this.显示对谁谁谁说 = b;
    }

    /**
     * Builds one row, sizes its parts with values from SetView.WindowsWidthMultiple and wires the
     * taps. Per-entry data such as tags and SayPicsUrl arrives later through onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemClicker;
        private RelativeLayout itemPhotoRl;
        private ImageView SayPics;
        private ImageView itemPhoto;
        private ImageView xiaohongQ;
        private TextView info, targetMsg, msg, tag;
        public String SayPicsUrl;
        private TextView time;
        private ImageView shanchuhudong;
        private LinearLayout tagMargin;
        private View 缝隙;

        public MyViewHolder(View view) {
            super(view);
            itemClicker = view.findViewById(R.id.itemClicker);
            itemPhotoRl = (RelativeLayout) view.findViewById(R.id.itemPhotoRl);
            缝隙 = view.findViewById(R.id.缝隙);
            SayPics = (ImageView) view.findViewById(R.id.SayPics);
            shanchuhudong = (ImageView) view.findViewById(R.id.shanchuhudong);
            // The delete icon is made visible on every row, and ownership is only checked when it
            // is tapped.
            shanchuhudong.setVisibility(View.VISIBLE);
            itemPhoto = (ImageView) view.findViewById(R.id.itemPhoto);
            xiaohongQ = (ImageView) view.findViewById(R.id.xiaohongQ);
            info = (TextView) view.findViewById(R.id.info);
            targetMsg = (TextView) view.findViewById(R.id.targetMsg);
            msg = (TextView) view.findViewById(R.id.msg);
            tag = (TextView) view.findViewById(R.id.tag);
            time = (TextView) view.findViewById(R.id.time);

            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
            linearLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            linearLayoutParams = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
            linearLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
            linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
            linearLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.040767387f);
            linearLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), SetView.WindowsWidthMultiple(context, 0.040767387f), SetView.WindowsWidthMultiple(context, 0.043165468f), 0);


            // SayPics gets a fixed width and a wrapping height, and its params are applied with
            // setLayoutParams.
            linearLayoutParams = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            linearLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.73472222f);
            linearLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025166666f);
            SayPics.setLayoutParams(linearLayoutParams);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446f), msg, tag, time, targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555f), info);
            linearLayoutParams = (LinearLayout.LayoutParams) info.getLayoutParams();
            linearLayoutParams.setMargins(0, SetView.WindowsWidthMultiple(context, 0.038767386f), 0, 0);
            linearLayoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.margin).getLayoutParams();
            linearLayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            linearLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            tagMargin = (LinearLayout) view.findViewById(R.id.tagMargin);

            linearLayoutParams = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            linearLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.043055557f);
            linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.05277778f);

            //g 缝隙现在是一条横线
            linearLayoutParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            linearLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.91366905f);
            linearLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, 0, 0);
            // MODE 1 replaces the thin, left-indented divider set just above with a taller
            // full-width band that has no margins. Other modes keep the divider.
            if (MODE == 1) {
                //g t4的缝隙
                linearLayoutParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                linearLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.030555556f);
                linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 1f);
                linearLayoutParams.setMargins(0, 0, 0, 0);
            }

            //注册头像点击事件
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
                }
            };
            itemPhoto.setOnClickListener(onClickListener);
            targetMsg.setOnClickListener(onClickListener);
            // SayPicsUrl is read at tap time, so the big image follows the entry most recently
            // bound to this holder.
            SayPics.setOnClickListener(view1 -> ImageShowHelper.showBigImage(context, SayPicsUrl));
        }
    }

    /**
     * @return the onLongClickListener
     */
    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    /**
     * @param onLongClickListener the onLongClickListener to set
     */
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
