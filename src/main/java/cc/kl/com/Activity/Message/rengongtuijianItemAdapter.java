/*
 * Shows one recommendation record in a RecyclerView: position 0 is a header built from the bean's
 * two users and its UserTJ user, and each later position shows one entry of the bean's response
 * list. The hosting MessageBaseActivity supplies data through onDateChange, which replaces the
 * bean and redraws every row. The header's two button images carry a 按钮信息 tag holding the record
 * ID and a button code, and a tap sends that code to "/SrvRec/TuiJianOp". The ganxie view opens a
 * dialog that posts a thanks request, and the img_msg_liuyan view opens one that posts a reply
 * text. Successful op and reply requests call the activity's refresh(), and all sizes are
 * fractions of the window width computed once in each holder's constructor.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.DensityUtils;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.List;

/**
 * Keeps no list of its own; everything rendered comes from mDatas, which stays null until
 * onDateChange is first called.
 */
public class rengongtuijianItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    /**
     * Typed as MessageBaseActivity rather than a plain Context because the reply dialog reads its
     * MODE and successful requests call its refresh().
     */
    private MessageBaseActivity context;
    /**
     * Null until the first onDateChange; the header bind and getItemCount both handle that case.
     */
    private GezhongjianmianXiaoxiBean mDatas;

    public rengongtuijianItemAdapter(MessageBaseActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 (only position 0) gets the header layout; every other position gets the
        // reply-row layout.
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_messageitem_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
    }

    // Position 0 is the header; every other row is a reply
    @Override
    public int getItemViewType(int position) {
        return position ==0?0:1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        // Any exception thrown while binding is caught and only printed, so a row that fails
        // part-way keeps the values already set plus whatever its recycled holder showed before.
        try {
            if (position == 0) {
                MyViewHolder1 holder = (MyViewHolder1) holder1;

                // With no data getItemCount is 1, so the header is still bound and this return
                // leaves its views as inflated.
                if (mDatas == null) {
                    return;
                }
                // Each avatar's plain tag holds the getType result for that user, which
                // PhotoOnClick2 passes to jumpTo when the avatar is tapped.
                holder.主动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser1st().getUserID(), mDatas.getUser1st().getShowSt()));
                holder.被动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser2nd().getUserID(), mDatas.getUser2nd().getShowSt()));
                holder.介绍人图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.UserTJ.getUserID(), mDatas.UserTJ.getShowSt()));
                ImageOptions.showImage(mDatas.getUser1st().getHeadPic(), holder.主动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.getUser2nd().getHeadPic(), holder.被动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.UserTJ.getHeadPic(), holder.介绍人图, ImageOptions.getMyOptionAdapt_Cache(), null);

                holder.info40.setText("我觉得你俩挺般配的，");
                holder.info42.setText("能不能见面认识一下呢？");
                // info43 shows the second user's time, the same value later shown in info13.
                holder.info43.setText(mDatas.getDTime2nd());

                holder.info.setText("甲方");
                // Each user line joins name, age, height and level name with fixed suffixes; a
                // null field prints as "null" through string concatenation.
                holder.info2.setText(mDatas.getUser1st().getUserName() + "  " + mDatas.getUser1st().getAge() + "岁  " + mDatas.getUser1st().getHeight() + "公分  " + mDatas.getUser1st().getUserLvName());
                holder.info3.setText(mDatas.getDTime1st());

                holder.info1.setText("乙方");
                holder.info12.setText(mDatas.getUser2nd().getUserName() + "  " + mDatas.getUser2nd().getAge() + "岁  " + mDatas.getUser2nd().getHeight() + "公分  " + mDatas.getUser2nd().getUserLvName());
                holder.info13.setText(mDatas.getDTime2nd());

                // The first button's tag gets code 1 plus the second user's name and ID; the name
                // is read later by the ganxie thanks dialog through 同意's tag.
                按钮信息 按钮Opt同意 = new 按钮信息();
                按钮Opt同意.set按钮(1);
                按钮Opt同意.set约见记录ID(mDatas.getID());
                按钮Opt同意.setPosition(position);
                按钮Opt同意.name = mDatas.getUser2nd().getUserName();
                按钮Opt同意.userId = mDatas.getUser2nd().getUserID();
                holder.同意.setTag(按钮Opt同意);
                // The second button's tag gets code 2 and the same record ID, but no name or user
                // ID.
                按钮信息 按钮Opt不同意 = new 按钮信息();
                按钮Opt不同意.set按钮(2);
                按钮Opt不同意.set约见记录ID(mDatas.getID());
                按钮Opt不同意.setPosition(position);
                holder.不同意.setTag(按钮Opt不同意);
                // The first three children of 按钮的世界 are shown only when isHadOp() is true and set
                // to GONE otherwise, so they take no space; the layout needs at least three
                // children for these calls.
                if (mDatas.isHadOp()){
                    holder.按钮的世界.getChildAt(0).setVisibility(View.VISIBLE);
                    holder.按钮的世界.getChildAt(1).setVisibility(View.VISIBLE);
                    holder.按钮的世界.getChildAt(2).setVisibility(View.VISIBLE);
                }else {
                    holder.按钮的世界.getChildAt(0).setVisibility(View.GONE);
                    holder.按钮的世界.getChildAt(1).setVisibility(View.GONE);
                    holder.按钮的世界.getChildAt(2).setVisibility(View.GONE);
                }
            } else {
                // Reply rows map position p to response index p - 1 because position 0 is the
                // header; for example position 3 shows entry 2.
                MyViewHolder holder = (MyViewHolder) holder1;
                List<GezhongjianmianXiaoxiBean.RespInfo> respInfo = mDatas.getRespInfo();
                // Clearing head_tag first matters because holders are recycled: a user or system
                // row would otherwise keep a previous staff row's target, and PhotoOnClick would
                // jump there.
                holder.headPhoto.setTag(R.id.head_tag, null);
                // Three cases in order: a staff reply (avatar gets a jump target and is loaded
                // rounded with Glide), a user reply (avatar via ImageOptions, no jump target), and
                // otherwise a system message.
                if (respInfo.get(position - 1).getStaff() != null) {
                   holder.headPhoto.setTag(R.id.head_tag,JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(position - 1).getStaff().getStaffID(), null));
                    Glide.with(context)
                            .load(mDatas.getRespInfo().get(position - 1).getStaff().getHeadPic())
                            .apply(ImageOptions.getRoundedRequestOption(context))
                            .into(holder.headPhoto);

                    holder.info.setText(mDatas.getRespInfo().get(position - 1).getStaff().getStore() +
                            "服务主管 " + mDatas.getRespInfo().get(position - 1).getStaff().getStaffName() + " " +
                            mDatas.getRespInfo().get(position - 1).getStaff().getStaffMob());
                    holder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
                } else if (mDatas.getRespInfo().get(position - 1).RespUser != null) {
                        ImageOptions.showImage(mDatas.getRespInfo().get(position - 1).RespUser.getHeadPic(), holder.headPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);

                    holder.info.setText(mDatas.getRespInfo().get(position - 1).RespUser.getUserName() + " " + mDatas.getRespInfo().get(position - 1).RespUser.getAge() + "岁" + " " + mDatas.getRespInfo().get(position - 1).RespUser.Height + "公分" + " " + mDatas.getRespInfo().get(position - 1).RespUser.getEdu() + " " + mDatas.getRespInfo().get(position - 1).RespUser.getUserLvName());
                    holder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
                } else {
                    holder.info.setText("系统消息");
                    // Setting a white colour resource also replaces any avatar left in a recycled
                    // holder.
                    holder.headPhoto.setImageResource(R.color.white);
                    holder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Without data the count is 1 so the header row still exists; with data it is one header
        // plus each response, so 4 responses give 5 rows.
        if (mDatas == null) {
            return 1;
        }
        return mDatas.getRespInfo().size() + 1;
    }

    /**
     * Replaces the whole bean and redraws every row with no diffing; passing null returns the list
     * to a single unfilled header.
     */
    public void onDateChange(GezhongjianmianXiaoxiBean data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Reply-row holder; its constructor scales text, sizes and margins once from the window width,
     * so binding only changes content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;
        private FrameLayout father;
        private LinearLayout infoLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            father = (FrameLayout) itemView.findViewById(R.id.father);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.infoLayout);
            headPhoto = (ImageView) itemView.findViewById(R.id.headPhoto);
            info = (TextView) itemView.findViewById(R.id.info);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            info3 = (TextView) itemView.findViewById(R.id.info3);
            fengxi = itemView.findViewById(R.id.fengxi);

            // Text sizes are fixed fractions of window width so rows scale with the screen; the
            // header holder uses the same three fractions for its matching fields.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);

            FrameLayout.LayoutParams headPhoto_params = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            headPhoto_params.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            headPhoto_params.height = SetView.WindowsWidthMultiple(context, 0.13669065f);
            headPhoto_params.leftMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            headPhoto_params.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            headPhoto_params.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            headPhoto_params.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);

            FrameLayout.LayoutParams infoLayout_params = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // The text block starts after the avatar: its left margin is the avatar width plus
            // both avatar side margins, so these values must change together.
            infoLayout_params.leftMargin = headPhoto_params.width + headPhoto_params.leftMargin + headPhoto_params.rightMargin;
            infoLayout_params.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);

            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
            LinearLayout.LayoutParams info2_params = (LinearLayout.LayoutParams) info2.getLayoutParams();
            info2_params.topMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);
            info2_params.bottomMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);

            LinearLayout.LayoutParams info3_params = (LinearLayout.LayoutParams) info3.getLayoutParams();
            info3_params.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);

            LinearLayout.LayoutParams fengxi_params = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            fengxi_params.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            fengxi_params.leftMargin = SetView.WindowsWidthMultiple(context, 0.08872902f);
            fengxi_params.rightMargin = SetView.WindowsWidthMultiple(context, 0.021582734f);

            LinearLayout.LayoutParams father_params = (LinearLayout.LayoutParams) father.getLayoutParams();
            father_params.gravity = Gravity.CENTER_HORIZONTAL;
            father_params.width = SetView.WindowsWidthMultiple(context, 0.92805755f);

            // Reply avatars jump through the keyed head_tag, which onBindViewHolder sets or clears
            // for each row.
            headPhoto.setOnClickListener(PhotoOnClick);
        }

    }

    /**
     * Reads the keyed head_tag tag, which only reply-row avatars use.
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));

        }
    };
    /**
     * Reads the plain tag, which the three header avatars carry.
     */
    private View.OnClickListener PhotoOnClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());

        }
    };

    /**
     * Header holder: three avatars, text blocks for the two users and the fixed two-line message,
     * and the strip holding the 同意 and 不同意 buttons.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView 主动约见方图;
        private ImageView 被动约见方图;
        private ImageView 介绍人图;
        private TextView 请你选择;

        private TextView info40;
        private TextView info42;
        private TextView info43;

        private TextView info;
        private TextView info2;
        private TextView info3;

        private TextView info1;
        private TextView info12;
        private TextView info13;

        private ImageView 同意;
        private ImageView 不同意;

        private LinearLayout 按钮的世界;

        private View 撑起世界那根棍;
        private View 撑起世界的另一根棍;
        private View 撑起世界那根;
        private View 世界支柱;

        public MyViewHolder1(View itemView) {
            super(itemView);
            请你选择 = (TextView) itemView.findViewById(R.id.请你选择);

            同意 = (ImageView) itemView.findViewById(R.id.同意);
            不同意 = (ImageView) itemView.findViewById(R.id.不同意);

            按钮的世界 = (LinearLayout) itemView.findViewById(R.id.按钮的世界);
            info = (TextView) itemView.findViewById(R.id.info);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            info3 = (TextView) itemView.findViewById(R.id.info3);

            info1 = (TextView) itemView.findViewById(R.id.info1);
            info12 = (TextView) itemView.findViewById(R.id.info12);
            info13 = (TextView) itemView.findViewById(R.id.info13);

            info40 = (TextView) itemView.findViewById(R.id.info40);
            info42 = (TextView) itemView.findViewById(R.id.info42);
            info43 = (TextView) itemView.findViewById(R.id.info43);

            撑起世界那根棍 = itemView.findViewById(R.id.撑起世界那根棍);
            撑起世界的另一根棍 = itemView.findViewById(R.id.撑起世界的另一根棍);
            撑起世界那根 = itemView.findViewById(R.id.撑起世界那根);
            世界支柱 = itemView.findViewById(R.id.世界支柱);

            主动约见方图 = (ImageView)itemView.findViewById(R.id.主动约见方图);
            被动约见方图 = (ImageView)itemView.findViewById(R.id.被动约见方图);
            介绍人图 = (ImageView)itemView.findViewById(R.id.介绍人图);
            介绍人图.setOnClickListener(PhotoOnClick2);
            主动约见方图.setOnClickListener(PhotoOnClick2);
            被动约见方图.setOnClickListener(PhotoOnClick2);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387f), 请你选择);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info,info1,info40);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2,info12,info42);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3,info13,info43);


            LinearLayout.LayoutParams 主动约见方图LayoutParams = (LinearLayout.LayoutParams)主动约见方图.getLayoutParams();
            主动约见方图LayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            主动约见方图LayoutParams.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            主动约见方图LayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            主动约见方图LayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            主动约见方图LayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            主动约见方图LayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            // 介绍人图 receives the very same LayoutParams object as 主动约见方图, so both share size and
            // margins and a later change to one affects the other.
            介绍人图.setLayoutParams(主动约见方图LayoutParams);


            LinearLayout.LayoutParams ganxie = (LinearLayout.LayoutParams)itemView.findViewById(R.id.ganxie).getLayoutParams();
            ganxie.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            LinearLayout.LayoutParams 被动约见方图LayoutParams = (LinearLayout.LayoutParams)被动约见方图.getLayoutParams();
            被动约见方图LayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            被动约见方图LayoutParams.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            被动约见方图LayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            被动约见方图LayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            被动约见方图LayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            被动约见方图LayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);

            LinearLayout.LayoutParams 撑起世界那根棍LayoutParams = (LinearLayout.LayoutParams)撑起世界那根棍.getLayoutParams();
            撑起世界那根棍LayoutParams.width = SetView.WindowsWidthMultiple(context, 0.8717026f);
            撑起世界那根棍LayoutParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            撑起世界那根棍LayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.0039712233f);
            撑起世界那根棍LayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            // 撑起世界那根 likewise shares the LayoutParams object of 撑起世界那根棍.
            撑起世界那根.setLayoutParams(撑起世界那根棍LayoutParams);

            LinearLayout.LayoutParams 撑起世界的另一根棍LayoutParams = (LinearLayout.LayoutParams)撑起世界的另一根棍.getLayoutParams();
            撑起世界的另一根棍LayoutParams.height = SetView.WindowsWidthMultiple(context, 0.035971224f);

            FrameLayout.LayoutParams 世界支柱LayoutParams = (FrameLayout.LayoutParams)世界支柱.getLayoutParams();
            世界支柱LayoutParams.height = SetView.WindowsWidthMultiple(context, 0.035971224f);

            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.097f));
            info12.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
            info42.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));

            View imgMsgLiuyan = itemView.findViewById(R.id.img_msg_liuyan);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) 按钮的世界.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.17985612f);

            LinearLayout.LayoutParams 请你选择Params = (LinearLayout.LayoutParams)请你选择.getLayoutParams();
            请你选择Params.leftMargin = SetView.WindowsWidthMultiple(context, 0.05567866f);

            LinearLayout.LayoutParams imgMsgLiuyanParams = (LinearLayout.LayoutParams)imgMsgLiuyan.getLayoutParams();
            imgMsgLiuyanParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.05567866f);

            LinearLayout.LayoutParams 同意Params = (LinearLayout.LayoutParams)同意.getLayoutParams();
            同意Params.leftMargin = SetView.WindowsWidthMultiple(context, 0.06413669f);

            LinearLayout.LayoutParams 不同意Params = (LinearLayout.LayoutParams)不同意.getLayoutParams();
            不同意Params.leftMargin = SetView.WindowsWidthMultiple(context, 0.055155877f);

            // Both buttons share one listener, which tells them apart by the code in their tag.
            同意.setOnClickListener(onClickListener);
            不同意.setOnClickListener(onClickListener);
            itemView.findViewById(R.id.ganxie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Depends on the header having been bound with data, since only then does 同意
                    // carry a 按钮信息 tag with a name and record ID.
                    final 按钮信息 按钮信息 = (按钮信息) 同意.getTag();
                    DialogHelper.oneLineDialog(context, "\n感谢你为我和" + 按钮信息.name + "牵线！", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The thanks request ignores its result and does not refresh the list.
                            GHttpLoad<Integer> load = new GHttpLoad<Integer>("/helppull/Thanks", context, Integer.class) {
                                @Override
                                public void postExecute(Integer integer) {

                                }
                            };
                            load.addParam("UserID", UserInfor.getUserID(context));
                            load.addParam("AuthCode", UserInfor.getAuthCode(context));
                            load.addParam("TJID", 按钮信息.get约见记录ID());
                            load.parallel();
                            ((Dialog) view.getTag()).dismiss();

                        }
                    }, null, "发送");
                }
            });
            imgMsgLiuyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply dialog reads 同意's tag only for its record ID, which it sends as
                    // SrvID.
                    showDialog(同意);
                }
            });
        }

        /**
         * Builds a KlDialog holding an EditText; on OK the trimmed text is posted with the record
         * ID from the given view's tag.
         */
        private void showDialog(View view) {
            final 按钮信息 按钮信息 = (按钮信息) view.getTag();
            final KlDialog klDialog = new KlDialog(context);
            klDialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
            final EditText edittext = new EditText(context);
            edittext.setBackgroundResource(R.drawable.bg_xuxianbantouming_1dp);
            edittext.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0, 0, 0);
            edittext.setGravity(Gravity.LEFT);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042688888f), edittext);

            // The text box is as wide as its parent, its height is a fraction of window width, and
            // it has 20dp margins on the left, top and right with none at the bottom.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(context, 0.3611111f));
            params1.setMargins(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20), 0);
            edittext.setLayoutParams(params1);
            klDialog.setMiddleContentView(edittext);
            klDialog.setOK("发表", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String s = edittext.getText().toString().trim();
                    // The reply endpoint depends on the message mode of the hosting activity
                    String url = "";
                    if (context.MODE.equals(MessageBaseActivity.MODE_关注面见消息)) {
                        url = "/SrvRec/EchFocusOnRespAdd";
                    }
                    if (context.MODE.equals(MessageBaseActivity.MODE_网上约见消息)) {
                        url = "/SrvRec/YueJianRespAdd";
                    }
                    if (context.MODE.equals(MessageBaseActivity.MODE_人工推见消息)) {
                        url = "/SrvRec/TuiJianRespAdd";
                    }
                    if (context.MODE.equals(MessageBaseActivity.MODE_心动相见消息)) {
                        url = "/UserLiked/EachLikedRespAdd";
                    }

                    GHttpLoad<Integer> load = new GHttpLoad<Integer>(url, context, Integer.class) {
                        @Override
                        public void postExecute(Integer integer) {
                            // On success the hosting activity's refresh() is called.
                            context.refresh();
                        }
                    };
                    load.addParam("UserID", UserInfor.getUserID(context));
                    load.addParam("AuthCode", UserInfor.getAuthCode(context));
                    load.addParam("SrvID", 按钮信息.get约见记录ID());
                    load.addParam("CTxt", s);
                    load.parallel();
                    // The dialog closes right after the request is started, whatever the request's
                    // outcome.
                    klDialog.dismiss();
                }
            });
            klDialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    klDialog.dismiss();
                }
            }, context.getResources().getDrawable(R.drawable.dialog_buttonbg_iwhiteopink5dp));
            klDialog.show();
        }
    }

    /**
     * Per-button tag data: 按钮 is the code later sent as OpSt, 约见记录ID is the record ID sent as TJID
     * or SrvID, and name and userId are filled only for the 同意 button.
     */
    private class 按钮信息 {
        private int 按钮;
        private Integer 约吧ID;
        private Integer 约见记录ID;
        private String 见面时间;
        private Integer position;
        public String name;
        public Integer userId;

        public 按钮信息() {

        }

        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int 按钮) {
            this.按钮 = 按钮;
        }

        public Integer get约吧ID() {
            return 约吧ID;
        }

        public void set约吧ID(Integer 约吧ID) {
            this.约吧ID = 约吧ID;
        }

        public Integer get约见记录ID() {
            return 约见记录ID;
        }

        public void set约见记录ID(Integer 约见记录ID) {
            this.约见记录ID = 约见记录ID;
        }

        public String get见面时间() {
            return 见面时间;
        }

        public void set见面时间(String 见面时间) {
            this.见面时间 = 见面时间;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }

    /**
     * Posts the button's code as OpSt with the record ID as TJID; on success it refreshes the
     * activity and shows a one-line confirmation dialog.
     */
    public void 约见(按钮信息 按钮信息) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/SrvRec/TuiJianOp", context,Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                context.refresh();
                DialogHelper.oneLineDialog(context,"提交成功了！\n网站已经给对方发送了通知！");
            }
        };
        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.addParam("TJID", 按钮信息.get约见记录ID());
        load.addParam("OpSt",按钮信息.get按钮());
        load.parallel();
    }

    /**
     * Codes 1 and 2 both call 约见 and differ only in the OpSt value sent; any other code does
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            按钮信息 tag = (按钮信息) v.getTag();
            switch (tag.get按钮()) {
                case 1:
                    约见(tag);
                    break;
                case 2:
                    约见(tag);
                    break;
            }
        }
    };
}
