/*
 * Shows one answer in a RecyclerView: row 0 is a header with the question, the answer text and
 * action buttons, and each later row is one reply, from either a public user or a staff member.
 * Data comes from onDateChange or from 获取评论, which replaces mDatas.QueAnsRs with the server's
 * reply list and redraws. Creating the header holder itself starts that fetch. Header buttons
 * carry a ButtonInfo tag read by one shared listener, which first requires a logged-in user and
 * then likes, opens comment entry on the host WodeWenda, or deletes. The adapter, its holders and
 * the host share mDatas and the host's input box, and the host is told which adapter is its sender
 * before comment entry starts.
 */
package cc.kl.com.Activity.MyField.wodewenda;

import RaldaTor.evnotec.online.WodeWendaBean;
import RaldaTor.evnotec.online.WodeWendaPinglunBean;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

/**
 * Adapter for a single answer. It keeps the host activity both as the context for inflating,
 * loading and HTTP calls and as the receiver of comment-entry calls.
 */
public class DongtaiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    private WodeWenda context;

    public DongtaiItemAdapter(WodeWenda context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        // Starts from a fresh Entity so getItemCount and removeAllData can read QueAnsRs before
        // any data arrives.
        mDatas = new WodeWendaBean.Entity();
        // Registers this adapter as the host's sender. The comment button and the long-press
        // handler register it again just before calling 准备评论.
        this.context.setSender(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes from getItemViewType only for position 0, so exactly one header holder
        // is inflated and every other row uses the reply layout.
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_wodewenda_oneitem_head,
                    parent, false));

        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wodewenda_oneitem_pinglun,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Row 0 is bound from the entity's own fields, while every other row is a reply offset by
        // one.
        if (position == 0) {
            // Any exception while reading mDatas.Que or the other entity fields is printed, and
            // the rest of the header binding is skipped, so a partly filled header can appear.
            try {
                final MyViewHolder1 holder1 = (DongtaiItemAdapter.MyViewHolder1) holder;
                // Kept on the holder so the question's click handler can open AllAnswers for this
                // question.
                holder1.QueID = mDatas.Que.QueID;

                holder1.msgR.setText(new StringBuilder().append(mDatas.Answer));
                // The question is framed as "#  " + question + "#". Only the question text gets
                // the blue span, covering 0 to its own length, so the hash marks keep the default
                // colour. For example, "abc" shows as "#  abc#" with only abc coloured.
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append("#  ");
                SpannableString wenti = new SpannableString(mDatas.Que.Quetion);
                wenti.setSpan(new ForegroundColorSpan(Color.parseColor("#85aed9")),
                        0, wenti.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                sb.append(wenti);
                sb.append("#");

                holder1.msg.setText(sb);
                holder1.time.setText(mDatas.AnsDTime);

                // The header photo comes from the launching Intent's "headPhotoPath" extra, not
                // from mDatas.
                Glide.with(context).load(context.getIntent().getStringExtra("headPhotoPath")).
                        apply(ImageOptions.getRoundedRequestOption(context)).into(holder1.headphoto);

                // Each button gets its own tag holding an action code and the answer's QueAnsID.
                // onClickListener reads these two values to decide what to do.
                ButtonInfo info1 = new ButtonInfo();
                info1.set按钮(button_dianzan);
                info1.set照片ID(mDatas.QueAnsID);
                info1.setPosition(position);
                holder1.dianzan.setTag(info1);

                ButtonInfo info2 = new ButtonInfo();
                info2.set按钮(button_pinglun);
                info2.set照片ID(mDatas.QueAnsID);
                info2.setPosition(position);
                holder1.pinglun.setTag(info2);

                ButtonInfo info3 = new ButtonInfo();
                info3.set按钮(button_shanchu);
                info3.set照片ID(mDatas.QueAnsID);
                info3.setPosition(position);
                holder1.shanchu.setTag(info3);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            MyViewHolder holder1 = (MyViewHolder) holder;
            // Subtracting one skips the header. Position 1 maps to QueAnsRs index 0, and the last
            // position maps to the last reply.
            WodeWendaBean.Reply reply = mDatas.QueAnsRs.get((position - 1));
            // A reply with no Staff is treated as coming from a public user, and its author fields
            // are read from PubUser.
            if (reply.Staff == null) {
                holder1.data = reply;
                // The tag stored under R.id.head_tag is the jump target that PhotoOnClick passes
                // to JumptoHuiyuanYuandiHelper.jumpTo.
                holder1.headPhoto.setTag(
                        R.id.head_tag,
                        JumptoHuiyuanYuandiHelper.getType(
                                reply.PubUser.getUserID(),
                                reply.PubUser.getShowSt())
                );
                Glide.with(context).load(reply.PubUser.getHeadPic())
                        .apply(ImageOptions.getRoundedRequestOption(context)).into(holder1.headPhoto);
                // Author details are joined with "\r" separators, with 岁 after the age. For
                // example, name N, age 25, education E and level L give "N\r25岁\rE\rL".
                StringBuilder sb = new StringBuilder(reply.PubUser.getUserName());
                sb
                        .append("\r")
                        .append(reply.PubUser.getAge())
                        .append("岁\r")
                        .append(reply.PubUser.getEdu())
                        .append("\r")
                        .append(reply.PubUser.getUserLvName());
                holder1.info.setText(sb);
                holder1.info2.setText(reply.CTxt);
                holder1.info3.setText(reply.AddDTime);
            } else {
                // Staff replies use a Hymodel built from the staff ID and marked visible as the
                // jump target, instead of the type helper used for public users.
                JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
                hymodel.setID(reply.Staff.getStaffID());
                hymodel.set可见(true);
                holder1.data = reply;
                holder1.headPhoto.setTag(
                        R.id.head_tag,
                        hymodel
                );
                Glide.with(context).load(reply.Staff.getHeadPic())
                        .apply(ImageOptions.getRoundedRequestOption(context)).into(holder1.headPhoto);
                // Staff rows show the store, the fixed label 服务主管, then the staff name and mobile
                // number, separated by spaces.
                String info = reply.Staff.getStore()
                        + "服务主管 "
                        + reply.Staff.getStaffName()
                        + " "
                        + reply.Staff.getStaffMob();
                holder1.info.setText(info);
                holder1.info2.setText(reply.CTxt);
                holder1.info3.setText(reply.AddDTime);

            }
        }

    }

    @Override
    public int getItemCount() {
        // One header plus one row per reply. Three replies give 4 rows. While QueAnsRs is null the
        // count is 0, so even the header is hidden.
        return mDatas.QueAnsRs == null  ? 0 : mDatas.QueAnsRs.size() + 1;
    }

    private WodeWendaBean.Entity mDatas;

    /**
     * Replaces the whole entity, including the question, answer and reply list, and redraws every
     * row.
     */
    public void onDateChange(WodeWendaBean.Entity datasEntity) {
        this.mDatas = datasEntity;
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object in place by removing index 0 once per original element. A null
     * list is left as it is.
     */
    public void removeAllData() {
        if(mDatas.QueAnsRs==null)return;
        int len = mDatas.QueAnsRs.size();
        for (int i = 0; i < len; i++) {
            mDatas.QueAnsRs.remove(0);
        }
    }

    /**
     * Action codes 1, 2 and 3, stored in ButtonInfo and switched on in onClickListener.
     */
    public static final int button_dianzan = 1;
    public static final int button_pinglun = button_dianzan + 1;
    public static final int button_shanchu = button_pinglun + 1;

    /**
     * Shared by every reply row's head photo. It reads the jump target that onBindViewHolder
     * stored under R.id.head_tag.
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ButtonInfo buttonInfo = (ButtonInfo) v.getTag();
            // A user ID of -1 is treated as not logged in, and the user is sent to LoginActivity
            // instead of performing the action.
            if (UserInfor.getUserID(context) == -1) {
                ActivityUtils.activityJump(context, LoginActivity.class, false, true);
            } else {
                switch (buttonInfo.get按钮()) {
                    // A like is sent as a reply with fixed text through 留影评论, so it appears in the
                    // reply list after the refetch.
                    case button_dianzan:
                        留影评论(buttonInfo.get照片ID(), "我为你点赞了！");
                        break;
                    case button_pinglun:
                        // Re-registering before 准备评论 makes this adapter the host's sender for the
                        // comment being started.
                        context.setSender(DongtaiItemAdapter.this);
                        context.准备评论(buttonInfo.get照片ID());
                        break;
                    case button_shanchu:
                        删除留影(buttonInfo.get照片ID());
                        break;
                }
            }
        }
    };

    /**
     * Tag object for the header buttons. It holds the action code, the ID passed to the action,
     * and the row position.
     */
    private class ButtonInfo {
        private Integer position;

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        private int 按钮;

        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int 按钮) {
            this.按钮 = 按钮;
        }

        private Integer 照片ID;

        public Integer get照片ID() {
            return 照片ID;
        }

        public void set照片ID(Integer 照片ID) {
            this.照片ID = 照片ID;
        }

        private Integer 照片主人ID;

        public Integer get照片主人ID() {
            return 照片主人ID;
        }

        public void set照片主人ID(Integer 照片主人ID) {
            this.照片主人ID = 照片主人ID;
        }

    }

    /**
     * Posts a like for the given ID to /TakePhoto/AddZan with the user's ID and auth code. When
     * the result arrives, it refetches the replies for the same ID.
     */
    public void 点赞(final Integer PhotoID) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/TakePhoto/AddZan", context, Integer.class) {
            @Override
            public void postExecute(Integer pinglunMsg) {
                获取评论(PhotoID);
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.addParam("TPhotoID", PhotoID);
        load.parallel();
    }

    /**
     * Posts the content as a reply with SpID set to the given ID. The success callback refetches
     * replies for that same ID, so the new reply is shown from the server's list.
     */
    public void 留影评论(final Integer PhotoID, String content) {
        GHttpTask task = new GHttpTask<Object>(context,
                HttpConstants.getNewHttpAddress("/api/App/MySpeak/RAdd"), Object.class) {
            @Override
            public void postExecute(Object pinglunMsg) {
                获取评论(PhotoID);
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(context));
        task.addParam("AuthCode", UserInfor.getAuthCode(context));
        task.addParam("SpID", PhotoID);
        task.addParam("CTxt", content);
        task.excute();
    }

    /**
     * Requests page 1 with up to 100 replies for the ID. The result replaces QueAnsRs outright,
     * clears needReq and redraws, so replies past the first 100 are not shown.
     */
    public void 获取评论(final Integer photoId) {
        GHttpTask<WodeWendaPinglunBean> task = new GHttpTask<WodeWendaPinglunBean>(context,
                HttpConstants.getNewHttpAddress("/api/App/MySpeak/ShowR"), WodeWendaPinglunBean.class) {
            @Override
            public void postExecute(WodeWendaPinglunBean pinglunMsg) {
                mDatas.QueAnsRs = pinglunMsg.Data.Entity;
                mDatas.needReq = false;
                notifyDataSetChanged();
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("SpID", photoId);
        task.addParam("PageNo", 1);
        task.addParam("PageSize", 100);
        task.addParam("ReqID", 0);
        task.excute();
    }

    /**
     * Deletes the answer by QueAnsID. On success it asks the host to refresh and shows a one-line
     * confirmation dialog.
     */
    public void 删除留影(final Integer queAnsId) {
        GHttpTask task = new GHttpTask<Object>(context,
                HttpConstants.getNewHttpAddress("/api/App/SpaceQue/AnsDel"), Object.class) {
            @Override
            public void postExecute(Object pinglunMsg) {
                context.refresh();
                DialogHelper.oneLineDialog(context, "\n报告主人：删除成功了 ！");
            }
        };
        task.setGetOpost(GHttpTask.POST);
        task.addParam("UserID", UserInfor.getUserID(context));
        task.addParam("AuthCode", UserInfor.getAuthCode(context));
        task.addParam("QueAnsID", queAnsId);
        task.excute();
    }

    /**
     * Only two view types exist: 0 for the header at position 0 and 1 for every reply row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    /**
     * Holder for a reply row. Sizes and margins are set once here as fractions passed to
     * SetView.WindowsWidthMultiple, and the head-photo listeners read the reply stored in data at
     * bind time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            headPhoto = itemView.findViewById(R.id.headPhoto);
            info = itemView.findViewById(R.id.info);
            info2 = itemView.findViewById(R.id.info2);
            info3 = itemView.findViewById(R.id.info3);
            fengxi = itemView.findViewById(R.id.fengxi);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            lp.width = SetView.WindowsWidthMultiple(context, 0.13429257f);
            lp.height = SetView.WindowsWidthMultiple(context, 0.13429257f);
            lp.setMargins(SetView.WindowsWidthMultiple(context, 0.12413793f),
                    SetView.WindowsWidthMultiple(context, 0.04556355f),
                    SetView.WindowsWidthMultiple(context, 0.038369305f),
                    SetView.WindowsWidthMultiple(context, 0.040767387f));

            FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // Places the text block to the right of the photo: its left margin is the photo's
            // width plus both horizontal margins of the photo.
            lp1.leftMargin = lp.width + lp.leftMargin + lp.rightMargin;
            lp1.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) info2.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.0991175f);

            layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.9328537f);
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            // The divider starts at the photo's left-margin fraction plus half of a second
            // fraction, and spans the same width fraction as the row's parent.
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.12413793f) +
                    SetView.WindowsWidthMultiple(context, 0.0671463f) / 2;
            layoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.06896552f);

            layoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.father).getLayoutParams();
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.9328537f);

            // A tap opens the author's page through the tag, and a long press starts a reply
            // addressed to the author.
            headPhoto.setOnClickListener(PhotoOnClick);
            headPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-press does nothing when the reply's author ID equals the current user
                    // ID. Otherwise it starts a comment on the answer (mDatas.QueAnsID), not on
                    // the reply.
                    if (data.Staff == null) {
                        if (!data.PubUser.getUserID().equals(UserInfor.getUserID(context))) {
                            context.setSender(DongtaiItemAdapter.this);
                            context.准备评论(mDatas.QueAnsID);
                            // Prefills the host's input with "@name：" and moves the cursor to the
                            // end so typing continues after the mention.
                            context.留言悄悄话输入框pub.setText(new StringBuilder("@").append(data.PubUser.getUserName()).append("："));
                            context.留言悄悄话输入框pub.setSelection(context.留言悄悄话输入框pub.getText().length());
                        }
                    } else {
                        if (!data.Staff.getStaffID().equals(UserInfor.getUserID(context))) {
                            context.setSender(DongtaiItemAdapter.this);
                            context.准备评论(mDatas.QueAnsID);
                            context.留言悄悄话输入框pub.setText(new StringBuilder("@").append(data.Staff.getStaffName()).append("："));
                            context.留言悄悄话输入框pub.setSelection(context.留言悄悄话输入框pub.getText().length());
                        }
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }

        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;

        /**
         * Set on every bind, so the long-press handler acts on the reply currently shown in this
         * recycled row.
         */
        private WodeWendaBean.Reply data;// 数据
    }

    /**
     * Holder for the header row. It sizes its views from screen-width fractions, wires the three
     * buttons to the shared listener, and chooses which buttons are visible.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView headphoto;
        public LinearLayout msgRLayout;
        private TextView info2;
        private TextView msg;
        private TextView msgR;
        public TextView time;

        private LinearLayout anniuMargin;
        private LinearLayout infoLayout;
        private ImageView dianzanTu;
        private TextView dianzanZi;
        private LinearLayout dianzan;
        private ImageView pinglunTu;
        private TextView pinglunZi;
        private LinearLayout pinglun;
        private ImageView shanchuTu;
        private TextView shanchuZi;
        private LinearLayout shanchu;

        private View fengxi;
        public Integer QueID;

        public MyViewHolder1(View itemView) {
            super(itemView);
            headphoto = itemView.findViewById(R.id.headphoto);
            msgRLayout = itemView.findViewById(R.id.msgRLayout);
            info2 = itemView.findViewById(R.id.info2);
            msg = itemView.findViewById(R.id.msg);
            msgR = itemView.findViewById(R.id.msgR);
            time = itemView.findViewById(R.id.time);

            anniuMargin = itemView.findViewById(R.id.anniuMargin);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            dianzanTu = itemView.findViewById(R.id.dianzanTu);
            dianzanZi = itemView.findViewById(R.id.dianzanZi);
            dianzan = itemView.findViewById(R.id.dianzan);
            pinglunTu = itemView.findViewById(R.id.pinglunTu);
            pinglunZi = itemView.findViewById(R.id.pinglunZi);
            pinglun = itemView.findViewById(R.id.pinglun);
            shanchuTu = itemView.findViewById(R.id.shanchuTu);
            shanchuZi = itemView.findViewById(R.id.shanchuZi);
            shanchu = itemView.findViewById(R.id.shanchu);

            fengxi = itemView.findViewById(R.id.fengxi);

            // Question and answer boxes share the same minimum height and the same padding on all
            // four sides.
            msg.setMinHeight(SetView.WindowsWidthMultiple(context, 0.11111111f));
            msgR.setMinHeight(SetView.WindowsWidthMultiple(context, 0.11111111f));


            int padding = SetView.WindowsWidthMultiple(context, 0.034722224f);
            msg.setPadding(padding, padding, padding, padding);
            msgR.setPadding(padding, padding, padding, padding);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.030555556f), time);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.036111113f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.03888889f), msg, msgR);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), dianzanZi, pinglunZi, shanchuZi);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            lp.leftMargin = SetView.WindowsWidthMultiple(context, 0.1736111f);
            lp.rightMargin = SetView.WindowsWidthMultiple(context, 0.047222223f);
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.055555556f);
            lp.topMargin = SetView.WindowsWidthMultiple(context, 0.059722222f);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) anniuMargin.getLayoutParams();
            layoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.041666668f);

            anniuMargin.setPadding(0, 0, SetView.WindowsWidthMultiple(context, 0.0937931f), 0);

            layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.029166667f);

            layoutParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.041666668f);
            layoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.06944445f);

            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) itemView.findViewById(R.id.xiaojizhe).getLayoutParams();
            lp2.leftMargin = SetView.WindowsWidthMultiple(context, 0.041666668f);
            lp2.topMargin = SetView.WindowsWidthMultiple(context, 0.0625f);

            layoutParams = (LinearLayout.LayoutParams) info2.getLayoutParams();
            layoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.06527778f);

            layoutParams = (LinearLayout.LayoutParams) time.getLayoutParams();
            // Aligns the time with the info block by reusing infoLayout's left margin computed
            // above.
            layoutParams.leftMargin = lp.leftMargin;

            layoutParams = (LinearLayout.LayoutParams) headphoto.getLayoutParams();
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.13194445f);
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.1736111f);

            // All three buttons share one listener, which tells them apart by the action code in
            // their ButtonInfo tag.
            dianzan.setOnClickListener(onClickListener);
            pinglun.setOnClickListener(onClickListener);
            shanchu.setOnClickListener(onClickListener);

            // 如果不是自己的留影，就不显示删除按钮了
            if (UserInfor.getUserID(context).equals(context.getIntent().getIntExtra("userId", -2))) {
                dianzan.setVisibility(View.GONE);
            } else {
                shanchu.setVisibility(View.GONE);
            }

            // A header holder is only created once getItemCount is above zero, which needs
            // QueAnsRs to be non-null. This fetch then replaces that existing list with the
            // server's replies for the current QueAnsID.
            获取评论(mDatas.QueAnsID);
            // Tapping the question opens AllAnswers with the QueID from the most recent bind of
            // this header.
            msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AllAnswers.class);
                    intent.putExtra("QueID", QueID);
                    context.startActivity(intent);
                }
            });
        }
    }
}
