package cc.kl.com.Activity.Message;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.GezhongjianmianXiaoxiBean;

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
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.text.SimpleDateFormat;
import java.util.Date;

public class gezhongjianmianItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private GezhongjianmianXiaoxiBean mDatas;
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;

    public gezhongjianmianItemAdapter(MessageBaseActivity context, RecyclerView recyclerView) {
        super();
        mRecyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0) and every other position is a reply row (type 1).
        // onBindViewHolder casts the holder by position, so the two checks must stay in step.
        if (position == 0) return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_messageitem_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position == 0) {
            final MyViewHolder1 viewHolder = (MyViewHolder1) holder;
            // A failure while tagging or loading the two header avatars is only logged. The name,
            // time and button setup below still run.
            try {
                viewHolder.主动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser1st().getUserID(), mDatas.getUser1st().getShowSt()));
                viewHolder.被动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser2nd().getUserID(), mDatas.getUser2nd().getShowSt()));
                ImageOptions.showImage(mDatas.getUser1st().getHeadPic(), viewHolder.主动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.getUser2nd().getHeadPic(), viewHolder.被动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The two header labels depend only on MODE: the focus mode shows the 关注 wording, and
            // every other mode shows the 约见 wording.
            if (context.MODE.equals(MessageBaseActivity.MODE_关注面见消息)){
                viewHolder.info.setText("主动关注方");
            }else {
                viewHolder.info.setText("主动约见方");
            }
            viewHolder.info2.setText(mDatas.getUser1st().getUserName() + "  " + mDatas.getUser1st().getAge() + "岁" + "  " + mDatas.getUser1st().getUserLvName());
            viewHolder.info3.setText(mDatas.getDTime1st());
            if (context.MODE.equals(MessageBaseActivity.MODE_关注面见消息)){
                viewHolder.info1.setText("被动关注方");
            }else {
                viewHolder.info1.setText("被动约见方");
            }
            viewHolder.info12.setText(mDatas.getUser2nd().getUserName() + "  " + mDatas.getUser2nd().getAge() + "岁" + "  " + mDatas.getUser2nd().getUserLvName());
            viewHolder.info13.setText(mDatas.getDTime2nd());

            // A new tag object is made on every bind, so a store or time chosen earlier is dropped
            // when the row rebinds. name and userId are set only on the agree tag.
            按钮信息 buttonInfo = new 按钮信息();
            buttonInfo.set按钮(1);
            buttonInfo.set约见记录ID(mDatas.getID());
            buttonInfo.setPosition(position);
            buttonInfo.name = mDatas.getUser2nd().getUserName();
            buttonInfo.userId = mDatas.getUser2nd().getUserID();
            viewHolder.同意.setTag(buttonInfo);

            按钮信息 buttonInfo2 = new 按钮信息();
            buttonInfo2.set按钮(2);
            buttonInfo2.set约见记录ID(mDatas.getID());
            buttonInfo2.setPosition(position);
            viewHolder.不同意.setTag(buttonInfo2);

            // Only the first three children of 按钮的世界 are toggled, so the layout must keep at least
            // three children in that order. They are shown only when isHadOp() is true.
            if (mDatas.isHadOp()) {
                viewHolder.按钮的世界.getChildAt(0).setVisibility(View.VISIBLE);
                viewHolder.按钮的世界.getChildAt(1).setVisibility(View.VISIBLE);
                viewHolder.按钮的世界.getChildAt(2).setVisibility(View.VISIBLE);
            } else {
                viewHolder.按钮的世界.getChildAt(0).setVisibility(View.GONE);
                viewHolder.按钮的世界.getChildAt(1).setVisibility(View.GONE);
                viewHolder.按钮的世界.getChildAt(2).setVisibility(View.GONE);
            }
        } else {

            MyViewHolder viewHolder = (MyViewHolder) holder;
            // A staff reply takes precedence over a user reply. A row with neither is shown as a
            // system message with a white avatar, and its head_tag is cleared.
            if (mDatas.getRespInfo().get(position - 1).getStaff() != null) {
                // Reply avatars keep their jump target under R.id.head_tag, which PhotoOnClick
                // reads. The header avatars use the plain tag instead, for PhotoOnClick2. Keep
                // each tag key paired with its listener.
                viewHolder.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(position - 1).getStaff().getStaffID(), null));
                Glide.with(context).load(mDatas.getRespInfo().get(position - 1).getStaff().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(viewHolder.headPhoto);
                viewHolder.info.setText(mDatas.getRespInfo().get(position - 1).getStaff().getStore() + "服务主管 " + mDatas.getRespInfo().get(position - 1).getStaff().getStaffName() + " " + mDatas.getRespInfo().get(position - 1).getStaff().getStaffMob());
                viewHolder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                viewHolder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
            } else if (mDatas.getRespInfo().get(position - 1).RespUser != null) {
                viewHolder.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(position - 1).RespUser.getUserID(), mDatas.getRespInfo().get(position - 1).RespUser.getShowSt()));
                ImageOptions.showImage(mDatas.getRespInfo().get(position - 1).RespUser.getHeadPic(), viewHolder.headPhoto,
                        ImageOptions.getMyOptionAdapt_Cache(), null);
                viewHolder.info.setText(mDatas.getRespInfo().get(position - 1).RespUser.getUserName() + " " + mDatas.getRespInfo().get(position - 1).RespUser.getAge() + "岁" + " " + mDatas.getRespInfo().get(position - 1).RespUser.Height + "公分" + " " + mDatas.getRespInfo().get(position - 1).RespUser.getEdu() + " " + mDatas.getRespInfo().get(position - 1).RespUser.getUserLvName());
                viewHolder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                viewHolder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
            } else {
                viewHolder.info.setText("系统消息");
                viewHolder.headPhoto.setTag(R.id.head_tag, null);
                viewHolder.headPhoto.setImageResource(R.color.white);
                viewHolder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                viewHolder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
            }

        }
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so the list never has fewer than one row. Reply rows
        // follow it, and row n shows getRespInfo().get(n - 1).
        if (mDatas == null) return 1;
        return 1 + mDatas.getRespInfo().size();
    }

    //改变数据源
    public void onDateChange(GezhongjianmianXiaoxiBean strings) {
        // The whole data source is replaced and every row is rebound. Headers and replies are not
        // updated one at a time.
        mDatas = strings;
        notifyDataSetChanged();
    }

    /**
     * 回复头像点击监听
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
        }
    };
    /**
     * 约见双方头像点击监听
     */
    private View.OnClickListener PhotoOnClick2 = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
        }
    };

    /**
     * 显示头部信息栏
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView 请你选择;
        private ImageView 同意;
        private ImageView 不同意;
        private LinearLayout 按钮的世界;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private TextView info1;
        private TextView info12;
        private TextView info13;
        private android.view.View 撑起世界那根棍, 撑起世界的另一根棍, 世界支柱;
        private ImageView 主动约见方图;
        private ImageView 被动约见方图;


        public MyViewHolder1(final android.view.View itemView) {
            super(itemView);
            // MODE is read once, when the header holder is built, to show or hide the introducer
            // view. A later change to MODE does not reach holders that already exist.
            if (context.MODE.equals(MessageBaseActivity.MODE_人工推见消息)) {
                itemView.findViewById(R.id.jieshaoren).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.jieshaoren).setVisibility(View.GONE);
            }
            请你选择 = itemView.findViewById(R.id.请你选择);
            同意 = itemView.findViewById(R.id.同意);
            不同意 = itemView.findViewById(R.id.不同意);//约见 不同意
            按钮的世界 = itemView.findViewById(R.id.按钮的世界);
            info = itemView.findViewById(R.id.info);
            info2 = itemView.findViewById(R.id.info2);
            info3 = itemView.findViewById(R.id.info3);
            info1 = itemView.findViewById(R.id.info1);
            info12 = itemView.findViewById(R.id.info12);
            info13 = itemView.findViewById(R.id.info13);
            撑起世界那根棍 = itemView.findViewById(R.id.撑起世界那根棍);
            撑起世界的另一根棍 = itemView.findViewById(R.id.撑起世界的另一根棍);
            世界支柱 = itemView.findViewById(R.id.世界支柱);
            主动约见方图 = itemView.findViewById(R.id.主动约见方图);
            被动约见方图 = itemView.findViewById(R.id.被动约见方图);
            主动约见方图.setOnClickListener(PhotoOnClick2);
            被动约见方图.setOnClickListener(PhotoOnClick2);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387f)
                    , 请你选择);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f)
                    , info, info1);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f)
                    , info2, info12);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f)
                    , info3, info13);


            // These casts require the avatars to sit directly in a LinearLayout in
            // item_messageitem_head. Any other parent type throws ClassCastException here.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) 主动约见方图.getLayoutParams();
            linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            linearLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            linearLayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            linearLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            linearLayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            linearLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);


            LinearLayout.LayoutParams linearLayoutParams1 = (LinearLayout.LayoutParams) 被动约见方图.getLayoutParams();
            linearLayoutParams1.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            linearLayoutParams1.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            linearLayoutParams1.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            linearLayoutParams1.topMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            linearLayoutParams1.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            linearLayoutParams1.bottomMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);


            LinearLayout.LayoutParams linearLayoutParams2 = (LinearLayout.LayoutParams) 撑起世界那根棍.getLayoutParams();
            linearLayoutParams2.width = SetView.WindowsWidthMultiple(context, 0.8717026f);
            linearLayoutParams2.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            linearLayoutParams2.rightMargin = SetView.WindowsWidthMultiple(context, 0.0039712233f);
            linearLayoutParams2.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);


            ((LinearLayout.LayoutParams) 撑起世界的另一根棍.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.035971224f);
            ((FrameLayout.LayoutParams) 世界支柱.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.035971224f);


            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.097f));
            info12.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));


            ((FrameLayout.LayoutParams) 按钮的世界.getLayoutParams()).height = SetView.WindowsWidthMultiple(context, 0.17985612f);

            ((LinearLayout.LayoutParams) 请你选择.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.08872902f);
            ((LinearLayout.LayoutParams) 同意.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.06413669f);
            ((LinearLayout.LayoutParams) 不同意.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.055155877f);

            同意.setOnClickListener(onClickListener);
            不同意.setOnClickListener(onClickListener);


            android.view.View msg_img_liuyan = itemView.findViewById(R.id.img_msg_liuyan);
            ((LinearLayout.LayoutParams) msg_img_liuyan.getLayoutParams()).rightMargin = SetView.WindowsWidthMultiple(context, 0.05567866f);
            msg_img_liuyan.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // The comment dialog reads its record ID from the tag on 同意, which
                    // onBindViewHolder sets. Both button tags carry the same 约见记录ID, so using the
                    // 同意 tag here gives the same record.
                    showDialog(同意);
                }
            });
        }

        /**
         * This opens a comment dialog that posts to the endpoint for the current MODE.
         */
        private void showDialog(final View view) {
            // The tag must be a 按钮信息. Only its 约见记录ID is used, and it is sent as SrvID.
            final 按钮信息 按钮信息 = (按钮信息) view.getTag();

            final KlDialog klDialog = new KlDialog(context);
            klDialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));

            final EditText edittext = new EditText(context);
            edittext.setBackgroundResource(R.drawable.bg_xuxianbantouming_1dp);
            // Only the left side gets padding, so the text starts slightly inside the dashed
            // border.
            edittext.setPadding(SetView.WindowsWidthMultiple(context, 0.013888889f), 0,
                    0, 0);
            edittext.setGravity(Gravity.LEFT);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042688888f),
                    edittext);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(context, 0.3611111f));
            layoutParams1.setMargins(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20),
                    DensityUtils.dip2px(context, 20), 0);
            edittext.setLayoutParams(layoutParams1);
            klDialog.setMiddleContentView(edittext);

            klDialog.setOK("发表", new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    String pinglun = edittext.getText().toString().trim();
                    String URI = "";
                    // Each if overwrites URI, so only a MODE matching one of these four constants
                    // gets a request path.
                    if (context.MODE.equals(MessageBaseActivity.MODE_关注面见消息))
                        URI = "/SrvRec/EchFocusOnRespAdd";
                    if (context.MODE.equals(MessageBaseActivity.MODE_网上约见消息))
                        URI = "/SrvRec/YueJianRespAdd";
                    if (context.MODE.equals(MessageBaseActivity.MODE_人工推见消息))
                        URI = "/SrvRec/TuiJianRespAdd";
                    if (context.MODE.equals(MessageBaseActivity.MODE_心动相见消息))
                        URI = "/UserLiked/EachLikedRespAdd";
                    GHttpLoad<Integer> httpLoad = new http.evnotec.online.GHttpLoad<Integer>(URI, context, Integer.class) {
                        @Override
                        public void postExecute(Integer strings) {
                            context.refresh();
                        }
                    };
                    httpLoad.addParam("UserID", valdaTor.UserInfor.getUserID(context));
                    httpLoad.addParam("AuthCode", valdaTor.UserInfor.getAuthCode(context));
                    httpLoad.addParam("SrvID", 按钮信息.get约见记录ID());
                    httpLoad.addParam("CTxt", pinglun);
                    httpLoad.parallel();
                    // The dialog closes as soon as the request is queued. The refresh happens
                    // later in postExecute, whatever the input was. The trimmed text is sent even
                    // when it is empty.
                    klDialog.dismiss();
                }
            });
            klDialog.setCancle("取消", new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    klDialog.dismiss();
                }
            }, context.getResources().getDrawable(R.drawable.dialog_buttonbg_iwhiteopink5dp));
            klDialog.show();
        }
    }

    /**
     * 显示回复条目
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout father;
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private android.view.View fengxi;

        public MyViewHolder(final android.view.View itemView) {
            super(itemView);
            father = itemView.findViewById(R.id.father);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            headPhoto = itemView.findViewById(R.id.headPhoto);
            info = itemView.findViewById(R.id.info);
            info2 = itemView.findViewById(R.id.info2);
            info3 = itemView.findViewById(R.id.info3);
            fengxi = itemView.findViewById(R.id.fengxi);


            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f)
                    , info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f)
                    , info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f)
                    , info3);

            // headPhoto and infoLayout must be direct children of a FrameLayout in
            // item_liuying_oneitem_pinglun for these casts to hold.
            FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            linearLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            linearLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.13669065f);
            linearLayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            linearLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            linearLayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            linearLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);


            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // The info block starts just right of the avatar, at its width plus both side margins.
            // For example, width 147 with margins 10 and 39 gives 196.
            frameLayoutParams.leftMargin = linearLayoutParams.width + linearLayoutParams.leftMargin + linearLayoutParams.rightMargin;
            frameLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);


            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) info2.getLayoutParams();
            layoutParams2.topMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);
            layoutParams2.bottomMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) info3.getLayoutParams();
            layoutParams3.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.08872902f);
            layoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.021582734f);


            LinearLayout.LayoutParams fatherParams = (LinearLayout.LayoutParams) father.getLayoutParams();
            // The row is centred within its LinearLayout parent.
            fatherParams.gravity = Gravity.CENTER_HORIZONTAL;
            fatherParams.width = SetView.WindowsWidthMultiple(context, 0.92805755f);

            headPhoto.setOnClickListener(PhotoOnClick);
        }
    }

    /**
     * 按钮监听类
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            按钮信息 按钮信息 = (按钮信息) v.getTag();
            // Value 1 opens the store picker, then the time picker, and then sends the request.
            // Value 2 sends it at once without a store or time. Any other value does nothing.
            switch (按钮信息.get按钮()) {
                //同意
                case 1:
                    显示所有约吧(按钮信息);
                    break;
                //不同意
                case 2:
                    约见(按钮信息);
                    break;
            }
        }
    };

    /**
     * This posts the agree or disagree action for the record. The fields sent depend on what the
     * tag holds.
     */
    public void 约见(按钮信息 按钮信息) {
        // On success the activity reloads its data and tells the user that a notice was sent to
        // the other side.
        GHttpLoad<Integer> httpLoad = new http.evnotec.online.GHttpLoad<Integer>("/SrvRec/YueJianOp", context, Integer.class) {
            @Override
            public void postExecute(Integer strings) {
                // The refresh rebinds the header, which builds fresh tags.
                context.refresh();
                DialogHelper.oneLineDialog(context, "提交成功了！\n网站已经给对方发送了通知！");
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("YJID", 按钮信息.get约见记录ID());
        // OpSt carries the button value straight to the server: 1 for agree, 2 for disagree.
        httpLoad.addParam("OpSt", Integer.valueOf(按钮信息.get按钮()));
        // StoreID and OpDTime are sent only when the dialogs have filled them, so a disagree
        // request never carries them.
        if (按钮信息.get约吧ID() != null) {
            httpLoad.addParam("StoreID", 按钮信息.get约吧ID());
        }
        if (按钮信息.get见面时间() != null) {
            httpLoad.addParam("OpDTime", 按钮信息.get见面时间());
        }
        httpLoad.parallel();
    }

    /**
     * 同意后选择约吧
     */
    private void 显示所有约吧(final 按钮信息 按钮信息) {
        final KlDialog klDialog = new KlDialog(context);
        klDialog.setTitle("选择所有约吧", context.getResources().getColor(R.color.TextA3A2A7));

        final SelectList selectList = new SelectList(context);
        selectList.allDateChange(BaseDataTemp.allStroeList);
        klDialog.setMiddleContentView(selectList);

        klDialog.setOK("确  定", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The chosen store's ID is kept on the same tag object and carried into the time
                // dialog, then into the request.
                baseData baseData = selectList.getSelectPositionData();
                按钮信息.set约吧ID(baseData.getID());
                月日时分(按钮信息);
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * This opens a four-part month, day, hour and minute picker, starting on today's month and
     * day. Confirming sends the agree request with that time.
     */
    private void 月日时分(final 按钮信息 按钮信息) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = simpleDateFormat.format(new Date());
        String[] split = s.split("-");
        // Today's date is built from "yyyy-MM-dd" split on "-". For example, "2024-03-15" gives
        // {2024, 3, 15}. Only the month and day are used below.
        final int[] ints = {Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])};
        Evnotec.i("年" + ints[0] + "月" + ints[1] + "日" + ints[2]);
        final KlDialog klDialog = new KlDialog(context);
        klDialog.setTitle("选择见面时间", context.getResources().getColor(R.color.TextA3A2A7));

        final SelectList 月 = new SelectList(context);
        final SelectList 日 = new SelectList(context);
        final SelectList 时 = new SelectList(context);
        final SelectList 分 = new SelectList(context);
        月.allDateChange(BaseDataTemp.monthList);
        日.allDateChange(BaseDataTemp.dayList);
        时.allDateChange(BaseDataTemp.hourList181920);
        分.allDateChange(BaseDataTemp.minList);

        // The position is today's value plus one. For example, on the 15th of March the month list
        // selects position 4 and the day list selects position 16.
        月.setSelectPosition(ints[1] + 1);
        日.setSelectPosition(ints[2] + 1);

        klDialog.addMiddleContentView(月);
        klDialog.addMiddleContentView(日);
        klDialog.addMiddleContentView(时);
        klDialog.addMiddleContentView(分);

        klDialog.setOK("确  定", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The time string is built from the four selected IDs. For example, IDs 3, 15, 18
                // and 30 give "3月15日18点30分".
                String 日期 = 月.getSelectPositionData().getID() + "月" + 日.getSelectPositionData().getID() + "日" + 时.getSelectPositionData().getID() + "点" + 分.getSelectPositionData().getID() + "分";
                按钮信息.set见面时间(日期);
                约见(按钮信息);
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * This tag object is carried by the agree and disagree buttons. 按钮 selects the action, and the
     * store and time fields are filled only on the agree path.
     */
    public class 按钮信息 {
        public String name;
        public Integer userId;
        private int 按钮;
        private Integer 约吧ID;
        private Integer 约见记录ID;
        private String 见面时间;
        private Integer position;

        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int 类型) {
            this.按钮 = 类型;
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
}
