/*
 * Shows one matchmaking record in a RecyclerView: a header card at position 0 for the two matched
 * members and the introducer, then one row for each reply in the record's RespInfo list. The data
 * object stays null until onDateChange stores it and asks the list to redraw. Header and rows put
 * a JumptoHuiyuanYuandiHelper.getType key in each photo's tag, which the shared PhotoOnClick
 * listener reads to open a profile. The header's buttons keep a ButtonInfo in their tags, and the
 * click handlers later read it to post the accept/decline choice, a thanks note or a reply through
 * GHttpLoad, then call the activity's refresh().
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

/**
 * Position 0 always maps to view type 0 and the header holder, and every later position maps to
 * reply index position - 1, so getItemCount, getItemViewType and onBindViewHolder must all keep
 * this one-slot offset.
 */
public class MyQianxianItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One listener shared by the three header photos and by every row's headPhoto; it passes the
     * photo's tag, which onBindViewHolder sets to the profile key, so a photo that has never been
     * bound passes a null tag.
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JumptoHuiyuanYuandiHelper.jumpTo(context,view.getTag());
        }
    };
    /**
     * 数据来源
     */
    private GezhongjianmianXiaoxiBean mDatas;


    private RecyclerView mRecyclerView;
    /**
     * Used to inflate layouts, to size views, to read MODE when choosing the reply endpoint, and
     * to call refresh() after a request succeeds.
     */
    private MessageBaseActivity context;

    /**
     * Only stores the two references; no data is loaded here, so the list shows an empty header
     * until onDateChange supplies a record.
     */
    public MyQianxianItemAdapter(MessageBaseActivity context, RecyclerView mRecyclerView) {

        this.mRecyclerView = mRecyclerView;
        this.context = context;
    }


    /**
     * getItemViewType gives 0 only for position 0, so exactly one header card is inflated per
     * list, and all other positions get the reply row layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_messageitem_head, parent, false));
        } else {

            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
        }

    }

    /**
     * Each branch casts the holder to the type that onCreateViewHolder made for that position, so
     * the position test here must match the one in getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        try {
            if (position == 0) {
                MyViewHolder1 holder = (MyViewHolder1) holder2;
                /**
                 * 数据未加载
                 */
                if (mDatas == null) {
                    // With no data the header keeps whatever layout defaults the constructor gave
                    // it, and its button tags stay unset until a later bind.
                    return;
                }

                /**
                 * 获取到参数之后调用这个
                 * 给tag赋类型，这样点击跳转方法中就就能辨别类型，从而分别跳转了
                 */
                holder.主动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser1st().getUserID(), mDatas.getUser1st().getShowSt()));
                holder.被动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser2nd().getUserID(), mDatas.getUser2nd().getShowSt()));
                // The introducer is read through the public UserTJ field, while the two members
                // use getters; all three photos get a profile key so PhotoOnClick can tell which
                // profile to open.
                holder.介绍人图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.UserTJ.getUserID(), mDatas.UserTJ.getShowSt()));


                //图片加载start
                ImageOptions.showImage(mDatas.getUser1st().getHeadPic(), holder.主动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.getUser2nd().getHeadPic(), holder.被动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.UserTJ.getHeadPic(), holder.介绍人图, ImageOptions.getMyOptionAdapt_Cache(), null);
                // These two prompt lines are fixed text; only info43 below depends on the record.
                holder.info40.setText("我觉得你俩挺般配的，");
                holder.info42.setText("能不能见面认识一下呢？");
                // info43 and info13 both show getDTime2nd, so the introducer's line carries the
                // second member's time.
                holder.info43.setText(mDatas.getDTime2nd());

                holder.info.setText("甲方");
                // Builds a line such as "Name  25岁  170公分  Level" from name, age, height and level
                // name, joined by two spaces.
                holder.info2.setText(mDatas.getUser1st().getUserName() + "  " + mDatas.getUser1st().getAge() + "岁  " + mDatas.getUser1st().getHeight() + "公分  " + mDatas.getUser1st().getUserLvName());
                holder.info3.setText(mDatas.getDTime1st());

                holder.info1.setText("乙方");
                holder.info12.setText(mDatas.getUser2nd().getUserName() + "  " + mDatas.getUser2nd().getAge() + "岁  " + mDatas.getUser2nd().getHeight() + "公分  " + mDatas.getUser2nd().getUserLvName());
                holder.info13.setText(mDatas.getDTime2nd());
                //图片加载end

                //按钮加载start
                ButtonInfo buttonInfo = new ButtonInfo();
                // Code 1 marks the accept button; onClickListener reads this code and 约见 sends it
                // as OpSt.
                buttonInfo.set按钮(1);
                // The record ID goes in both tags because every request below, whether accept,
                // decline, thanks or reply, sends it as TJID or SrvID.
                buttonInfo.set约见记录ID(mDatas.getID());
                buttonInfo.setPosition(position);
                // The second member's name and ID ride only on the accept tag, and the thanks
                // dialog reads the name back from 同意's tag.
                buttonInfo.name = mDatas.getUser2nd().getUserName();
                buttonInfo.userId = mDatas.getUser2nd().getUserID();
                holder.同意.setTag(buttonInfo);
                ButtonInfo buttonInfo2 = new ButtonInfo();
                // Code 2 marks the decline button; it carries no name or user ID, since only the
                // code and record ID are posted.
                buttonInfo2.set按钮(2);
                buttonInfo2.set约见记录ID(mDatas.getID());
                buttonInfo2.setPosition(position);
                holder.不同意.setTag(buttonInfo2);
                if (mDatas.isHadOp()) {
                    holder.按钮的世界.getChildAt(0).setVisibility(View.GONE);
                    holder.按钮的世界.getChildAt(1).setVisibility(View.GONE);
                    holder.按钮的世界.getChildAt(2).setVisibility(View.GONE);
                } else {
                    holder.按钮的世界.getChildAt(0).setVisibility(View.GONE);
                    holder.按钮的世界.getChildAt(1).setVisibility(View.GONE);
                    holder.按钮的世界.getChildAt(2).setVisibility(View.GONE);
                }

            } else {
                MyViewHolder holder = (MyViewHolder) holder2;
                // Shifts past the header, so with three replies the list has four items and
                // position 3 reads reply index 2.
                final int realPosition = position - 1;
                // A reply with a staff member takes precedence; a reply from a member is used only
                // when there is no staff, and a reply with neither is shown as a system message.
                if (mDatas.getRespInfo().get(realPosition).getStaff() != null) {
                    /**
                     * 这一句必须加，不然每次都加载图片
                     */
                    if (!JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(realPosition).getStaff().getStaffID(), null).equals(holder.headPhoto.getTag())) {
                        // The tag is cleared before the Glide load and set to the key only
                        // afterwards, so a holder reused for the same staff member skips the
                        // reload test above.
                        holder.headPhoto.setTag(null);
                        Glide.with(context)
                                .load(mDatas.getRespInfo().get(realPosition).getStaff().getHeadPic())
                                .apply(ImageOptions.getRoundedRequestOption(context))
                                .into(holder.headPhoto);
                        // Staff keys are built with a null ShowSt, while member keys below pass
                        // the member's ShowSt.
                        holder.headPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(realPosition).getStaff().getStaffID(), null));
                    }
                    // Produces "<store>服务主管 <staff name> <mobile>" on one line.
                    holder.info.setText(mDatas.getRespInfo().get(realPosition).getStaff().getStore() + "服务主管 " + mDatas.getRespInfo().get(realPosition).getStaff().getStaffName() + " " + mDatas.getRespInfo().get(realPosition).getStaff().getStaffMob());
                    holder.info2.setText(mDatas.getRespInfo().get(realPosition).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(realPosition).getDTime());
                } else if (mDatas.getRespInfo().get(realPosition).RespUser != null) {
                    // The key includes ShowSt, so the same member with a changed ShowSt value also
                    // forces a fresh image load.
                    if (!JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(realPosition).RespUser.getUserID(), mDatas.getRespInfo().get(realPosition).RespUser.getShowSt()).equals(holder.headPhoto.getTag())) {
                        holder.headPhoto.setTag(null);
                        Glide.with(context)
                                .load(mDatas.getRespInfo().get(realPosition).RespUser.getHeadPic())
                                .apply(ImageOptions.getRoundedRequestOption(context))
                                .into(holder.headPhoto);
                        holder.headPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(realPosition).RespUser.getUserID(), mDatas.getRespInfo().get(realPosition).RespUser.getShowSt()));
                    }
                    // Reads Height straight from the public field, while the other parts use
                    // getters, and joins name, age, height, education and level with single
                    // spaces.
                    holder.info.setText(mDatas.getRespInfo().get(realPosition).RespUser.getUserName()
                                    + " "
                                    + mDatas.getRespInfo().get(realPosition).RespUser.getAge() + "岁"
                                    + " "
                                    + mDatas.getRespInfo().get(realPosition).RespUser.Height + "公分"
                                    + " "
                                    + mDatas.getRespInfo().get(realPosition).RespUser.getEdu()
                                    + " "
                                    + mDatas.getRespInfo().get(realPosition).RespUser.getUserLvName()
                    );
                    holder.info2.setText(mDatas.getRespInfo().get(realPosition).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(realPosition).getDTime());
                } else {
                    holder.info.setText("系统消息");
                    // A null tag never equals a computed key, so the next bind of this reused
                    // holder with a real person always reloads the photo; a click here hands
                    // PhotoOnClick a null tag.
                    holder.headPhoto.setTag(null);
                    // Painting the white colour resource replaces any photo left from an earlier
                    // reuse of this holder.
                    holder.headPhoto.setImageResource(R.color.white);
                    holder.info2.setText(mDatas.getRespInfo().get(realPosition).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(realPosition).getDTime());
                }
            }
        } catch (Exception e) {
            // Any failure while binding, such as a wrong holder cast or a missing user object, is
            // only printed, and the views keep whatever they held before.
            e.printStackTrace();
        }

    }

    /**
     * A per-bind bundle of data stored as a button tag, so click handlers can learn which record
     * and which choice the tap stands for.
     */
    private class ButtonInfo {
        /**
         * 1 means accept and 2 means decline; onClickListener switches on it, and 约见 posts it as
         * OpSt.
         */
        private int 按钮;
        private Integer 约吧ID;
        /**
         * The matchmaking record ID, sent as TJID to TuiJianOp and Thanks and as SrvID when
         * posting a reply.
         */
        private Integer 约见记录ID;
        private String 见面时间;
        /**
         * Filled only on the accept button's tag, and shown in the thanks dialog.
         */
        public String name;
        public Integer userId;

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

        /**
         * Set to the bound position, which for both header buttons is always 0.
         */
        private Integer position;

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }

    /**
     * One slot is always kept for the header, so an empty reply list still gives 1, and three
     * replies give 4.
     */
    @Override
    public int getItemCount() {
        if (null == mDatas) {
            return 1;
        } else {
            return mDatas.getRespInfo().size() + 1;
        }
    }

    /**
     * 数据变化
     *
     * @param tuijianpinglunshujuBeans
     */
    public void onDateChange(GezhongjianmianXiaoxiBean tuijianpinglunshujuBeans) {
        // The whole record is replaced, not merged, and the full redraw rebinds the header as well
        // as every row.
        mDatas = tuijianpinglunshujuBeans;
        notifyDataSetChanged();
    }

    /**
     * 点击响应的View 和VIewHolder绑定的
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        /**
         * Its first three children are the views that onBindViewHolder hides.
         */
        private LinearLayout 按钮的世界;
        private ImageView 主动约见方图;
        private ImageView 被动约见方图;
        private ImageView img_msg_liuyan;
        private ImageView 介绍人图;
        private TextView info, info40, info1, info2, info12, info42, info3, info43, 请你选择, info13;
        private View 撑起世界那根棍, 撑起世界的另一根棍, 世界支柱, 撑起世界那根;
        private ImageView 同意;
        private ImageView 不同意;

        /**
         * All sizes below come from SetView.WindowsWidthMultiple with fixed fractions, and click
         * listeners are attached once per holder, so rebinding only changes tags and text.
         */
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
            img_msg_liuyan = (ImageView) itemView.findViewById(R.id.img_msg_liuyan);
            撑起世界那根棍 = itemView.findViewById(R.id.撑起世界那根棍);
            撑起世界的另一根棍 = itemView.findViewById(R.id.撑起世界的另一根棍);
            撑起世界那根 = itemView.findViewById(R.id.撑起世界那根);
            世界支柱 = itemView.findViewById(R.id.世界支柱);
            主动约见方图 = (ImageView) itemView.findViewById(R.id.主动约见方图);
            被动约见方图 = (ImageView) itemView.findViewById(R.id.被动约见方图);
            介绍人图 = (ImageView) itemView.findViewById(R.id.介绍人图);
            // These photos pass their tag to PhotoOnClick; the tag holds the profile key once the
            // header is bound.
            介绍人图.setOnClickListener(PhotoOnClick);
            主动约见方图.setOnClickListener(PhotoOnClick);
            被动约见方图.setOnClickListener(PhotoOnClick);


            // The header text is set in four tiers, from the heading 请你选择 down to the small time
            // lines info3, info13 and info43.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.047673862f), 请你选择);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info, info1,info40);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2, info12,info42);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3, info13,info43);
            // The 主动约见方图 params are edited in place; the first photo gets a larger top margin and
            // the second a larger bottom margin, set below, so the pair is spaced evenly.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) 主动约见方图.getLayoutParams();
            param.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            param.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            param.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            param.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            param.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            param.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            // 介绍人图 is given the very same params object, so any later change to param also changes
            // the introducer photo's size and margins.
            介绍人图.setLayoutParams(param);
            // The thanks view is hidden here, but it still gets a margin and a click handler
            // below, so making it visible later needs no more setup.
            itemView.findViewById(R.id.ganxie).setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) itemView.findViewById(R.id.ganxie).getLayoutParams()).bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) 被动约见方图.getLayoutParams();
            param1.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            param1.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            param1.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            param1.topMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            param1.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            param1.bottomMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            LinearLayout.LayoutParams 撑起世界那根棍param = (LinearLayout.LayoutParams) 撑起世界那根棍.getLayoutParams();
            撑起世界那根棍param.width = SetView.WindowsWidthMultiple(context, 0.8717026f);
            撑起世界那根棍param.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            撑起世界那根棍param.rightMargin = SetView.WindowsWidthMultiple(context, 0.0039712233f);
            撑起世界那根棍param.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            // The params read from 撑起世界那根棍 are passed to 撑起世界那根, so both views share one params
            // object.
            撑起世界那根.setLayoutParams(撑起世界那根棍param);
            LinearLayout.LayoutParams 撑起世界的另一根棍param = (LinearLayout.LayoutParams) 撑起世界的另一根棍.getLayoutParams();
            撑起世界的另一根棍param.height = SetView.WindowsWidthMultiple(context, 0.035971224f);

            FrameLayout.LayoutParams 世界支柱param = (FrameLayout.LayoutParams) 世界支柱.getLayoutParams();
            世界支柱param.height = SetView.WindowsWidthMultiple(context, 0.035971224f);


            // info2 gets a slightly smaller minimum height fraction than info12 and info42.
            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.097F));
            info12.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175F));
            info42.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175F));
            FrameLayout.LayoutParams 按钮的世界param = (FrameLayout.LayoutParams) 按钮的世界.getLayoutParams();
            按钮的世界param.height = SetView.WindowsWidthMultiple(context, 0.17985612f);
            ((LinearLayout.LayoutParams) 请你选择.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.05567866f);
            ((LinearLayout.LayoutParams) img_msg_liuyan.getLayoutParams()).rightMargin = SetView.WindowsWidthMultiple(context, 0.05567866f);
            ((LinearLayout.LayoutParams) 同意.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.06413669f);
            ((LinearLayout.LayoutParams) 不同意.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.055155877f);
            // Both buttons share one handler, which tells them apart only by the ButtonInfo code
            // in their tag.
            同意.setOnClickListener(onClickListener);
            不同意.setOnClickListener(onClickListener);
            itemView.findViewById(R.id.ganxie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is read at tap time, not at construction, so it reflects the latest
                    // bind; it stays null if the header was never bound with data.
                    ButtonInfo buttonInfo = (ButtonInfo) 同意.getTag();
                    DialogHelper.oneLineDialog(context, "\n感谢你为我和" + buttonInfo.name + "牵线！", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The result of the thanks request is ignored; the dialog is closed
                            // right after the request starts, whatever the outcome.
                            GHttpLoad<Integer> load = new GHttpLoad<Integer>("/helppull/Thanks", context, Integer.class) {
                                @Override
                                public void postExecute(Integer integer) {

                                }
                            };

                            load.addParam("UserID", UserInfor.getUserID(context));
                            load.addParam("AuthCode", UserInfor.getAuthCode(context));
                            // The thanks request sends the same record ID as TJID.
                            load.addParam("TJID", buttonInfo.get约见记录ID());
                            load.parallel();
                            ((Dialog) view.getTag()).dismiss();
                        }
                    }, null, "发送");
                }
            });
            img_msg_liuyan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
        }

        private void showDialog() {
            // The ButtonInfo is taken when the dialog opens, so the reply is sent for the record
            // that was bound at that moment.
            ButtonInfo buttonInfo = (ButtonInfo) 同意.getTag();
            KlDialog dialog = new KlDialog(context);
            dialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
            // The field is final because the OK handler reads its text after the dialog is shown.
            final EditText edittext = new EditText(context);
            edittext.setBackgroundResource(R.drawable.bg_xuxianbantouming_1dp);
            edittext.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0, 0, 0);
            edittext.setGravity(Gravity.LEFT);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042688888f), edittext);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(context, 0.3611111f));
            // Margins use dip2px for a fixed 20 dp on the left, top and right, while the height
            // above scales with the window width.
            param1.setMargins(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20), 0);
            edittext.setLayoutParams(param1);
            dialog.setMiddleContentView(edittext);
            dialog.setOK("发表", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Surrounding whitespace is trimmed, and blank input becomes an empty string
                    // that is still posted.
                    String pinglun = edittext.getText().toString().trim();
                    // Each later match overwrites the earlier result; if MODE matches none of the
                    // five constants, the URL stays empty.
                    String url = "";
                    url = context.MODE.equals(MessageBaseActivity.MODE_关注面见消息) ? "/SrvRec/EchFocusOnRespAdd" : url;
                    url = context.MODE.equals(MessageBaseActivity.MODE_网上约见消息) ? "/SrvRec/YueJianRespAdd" : url;
                    url = context.MODE.equals(MessageBaseActivity.MODE_人工推见消息) ? "/SrvRec/TuiJianRespAdd" : url;
                    url = context.MODE.equals(MessageBaseActivity.MODE_心动相见消息) ? "/UserLiked/EachLikedRespAdd" : url;
                    // 我的牵线 posts to the same reply endpoint as 人工推见消息.
                    url = context.MODE.equals(MessageBaseActivity.MODE_我的牵线) ? "/SrvRec/TuiJianRespAdd" : url;

                    GHttpLoad<Integer> load = new GHttpLoad<Integer>(url, context, Integer.class) {
                        @Override
                        public void postExecute(Integer entity) {
                            // A successful reply reloads the activity's data, which normally comes
                            // back through onDateChange and shows the new reply row.
                            context.refresh();
                        }
                    };

                    load.addParam("UserID", UserInfor.getUserID(context));
                    load.addParam("AuthCode", UserInfor.getAuthCode(context));
                    // The reply is attached to the record through the ID taken from the accept
                    // button's tag.
                    load.addParam("SrvID", buttonInfo.get约见记录ID());
                    load.addParam("CTxt", pinglun);
                    load.parallel();
                    // The dialog closes as soon as the request starts, so a failed post leaves no
                    // input to retry.
                    dialog.dismiss();
                }
            });
            // The cancel button only closes the dialog and sends nothing.
            dialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            }, context.getResources().getDrawable(R.drawable.dialog_buttonbg_iwhiteopink5dp));
            dialog.show();
        }
    }

    /**
     * As a field initializer it is set while the adapter is built, before any view holder exists,
     * so the holders' setOnClickListener calls never receive null.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ButtonInfo 按钮的彩蛋 = (ButtonInfo) v.getTag();
            // Both known codes call the same method, which forwards the code itself as OpSt; any
            // other code is ignored.
            switch (按钮的彩蛋.get按钮()) {
                case 1:
                    //同意
                    约见(按钮的彩蛋);
                    break;
                case 2:
                    约见(按钮的彩蛋);
                    break;

            }


        }
    };

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private View fengxi;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private FrameLayout father;

        /**
         * Sizes are computed once per holder, so rebinding a recycled row only updates text, tags
         * and the photo.
         */
        public MyViewHolder(final View itemView) {
            super(itemView);

            father = (FrameLayout) itemView.findViewById(R.id.father);

            infoLayout = (LinearLayout) itemView.findViewById(R.id.infoLayout);
            headPhoto = (ImageView) itemView.findViewById(R.id.headPhoto);
            info = (TextView) itemView.findViewById(R.id.info);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            info3 = (TextView) itemView.findViewById(R.id.info3);
            fengxi = itemView.findViewById(R.id.fengxi);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);
            FrameLayout.LayoutParams headParam = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            headParam.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            // Height copies the width, so the head photo is always square.
            headParam.height = headParam.width;
            headParam.leftMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            headParam.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            headParam.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            headParam.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);


            FrameLayout.LayoutParams infoLayoutParam = (FrameLayout.LayoutParams) this.infoLayout.getLayoutParams();
            // The info block starts right after the photo and its side margins; for example, width
            // 140 plus left 10 plus right 37 gives a left margin of 187.
            infoLayoutParam.leftMargin = headParam.width + headParam.leftMargin + headParam.rightMargin;
            infoLayoutParam.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355F);
            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175F));
            LinearLayout.LayoutParams info2Param = (LinearLayout.LayoutParams) info2.getLayoutParams();
            info2Param.topMargin = SetView.WindowsWidthMultiple(context, 0.013117506F);
            info2Param.bottomMargin = SetView.WindowsWidthMultiple(context, 0.013117506F);
            LinearLayout.LayoutParams info3Param = (LinearLayout.LayoutParams) info3.getLayoutParams();
            info3Param.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            LinearLayout.LayoutParams fengxiparam = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            fengxiparam.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            fengxiparam.leftMargin = SetView.WindowsWidthMultiple(context, 0.08872902f);
            fengxiparam.rightMargin = SetView.WindowsWidthMultiple(context, 0.021582734f);

            // The row's outer frame is centred and given a width from its own fraction, with no
            // margins set here.
            LinearLayout.LayoutParams fatherparam = (LinearLayout.LayoutParams) father.getLayoutParams();
            fatherparam.gravity = Gravity.CENTER_HORIZONTAL;
            fatherparam.width = SetView.WindowsWidthMultiple(context, 0.92805755f);

            // Row photos share the header's listener and open whatever profile key
            // onBindViewHolder last stored in the tag.
            headPhoto.setOnClickListener(PhotoOnClick);
        }
    }

    /**
     * Only two view types exist; onCreateViewHolder treats every value other than 0 as a reply
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }


    /**
     * 提交对推荐牵线的操作
     *
     * @param buttonInfo
     */

    public void 约见(ButtonInfo buttonInfo) {
        // On success the list is reloaded before the confirmation dialog is shown; the result
        // value itself is not read.
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/SrvRec/TuiJianOp", context, Integer.class) {
            @Override
            public void postExecute(Integer entity) {
                context.refresh();
                DialogHelper.oneLineDialog(context, "提交成功了！\n网站已经给对方发送了通知！");
            }
        };


        load.addParam("UserID", UserInfor.getUserID(context));
        load.addParam("AuthCode", UserInfor.getAuthCode(context));
        load.addParam("TJID", buttonInfo.get约见记录ID());
        // OpSt carries the tapped button's code, 1 for accept and 2 for decline, along with the
        // record ID as TJID.
        load.addParam("OpSt", buttonInfo.get按钮());
        load.parallel();
    }


}
