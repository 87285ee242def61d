package cc.kl.com.Activity.Message;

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
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.DensityUtils;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.List;

public class tiandanqiujianItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private GezhongjianmianXiaoxiBean mDatas;

    public tiandanqiujianItemAdapter(MessageBaseActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
    }

    private RecyclerView mRecyclerView;

    private MessageBaseActivity context;

    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
        }
    };
    private View.OnClickListener PhotoOnClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_messageitem_head, parent, false);
            return new MyViewHolder1(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_liuying_oneitem_pinglun, parent, false);
            return new MyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderr, final int position) {
        if (position == 0) {
            MyViewHolder1 holder = (MyViewHolder1) holderr;
            try {
                holder.主动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser1st().getUserID(),
                        mDatas.getUser1st().getShowSt()));
                holder.被动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser2nd().getUserID(),
                        mDatas.getUser2nd().getShowSt()));
                ImageOptions.showImage(mDatas.getUser1st().getHeadPic(), holder.主动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.getUser2nd().getHeadPic(), holder.被动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.info.setText("先心动方");
            holder.info2.setText(mDatas.getUser1st().getUserName() + "  " + mDatas.getUser1st().getAge() + "岁  " + mDatas.getUser1st().getUserLvName());
            holder.info3.setText(mDatas.getDTime1st());
            holder.info1.setText("后心动方");
            holder.info12.setText(mDatas.getUser2nd().getUserName() + "  " + mDatas.getUser2nd().getAge() + "岁  " + mDatas.getUser2nd().getUserLvName());
            holder.info13.setText(mDatas.getDTime2nd());

            按钮信息 buttonInfo = new 按钮信息();
            buttonInfo.set按钮(1);
            buttonInfo.set约见记录ID(mDatas.getID());
            buttonInfo.setPosition(position);
            buttonInfo.name = mDatas.getUser2nd().getUserName();
            buttonInfo.userId = mDatas.getUser2nd().getUserID();
            holder.同意.setTag(buttonInfo);
            按钮信息 buttonInfo2 = new 按钮信息();
            buttonInfo2.set按钮(2);
            buttonInfo2.set约见记录ID(mDatas.getID());
            buttonInfo2.setPosition(position);
            holder.不同意.setTag(buttonInfo2);

            if (mDatas.isHadOp()) {
                holder.按钮的世界.getChildAt(0).setVisibility(View.VISIBLE);
                holder.按钮的世界.getChildAt(1).setVisibility(View.VISIBLE);
                holder.按钮的世界.getChildAt(2).setVisibility(View.VISIBLE);
            } else {
                holder.按钮的世界.getChildAt(0).setVisibility(View.GONE);
                holder.按钮的世界.getChildAt(1).setVisibility(View.GONE);
                holder.按钮的世界.getChildAt(2).setVisibility(View.GONE);
            }
        } else {
            MyViewHolder holder = (MyViewHolder) holderr;
            List<GezhongjianmianXiaoxiBean.RespInfo> respInfo = mDatas.getRespInfo();
            if (null != mDatas.getRespInfo().get(position - 1).getStaff()) {
                holder.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(mDatas.getRespInfo().get(position - 1).getStaff().getStaffID(), null));
                Glide.with(context)
                        .load(mDatas.getRespInfo().get(position - 1).getStaff().getHeadPic())
                        .apply(ImageOptions.getRoundedRequestOption(context)).into(holder.headPhoto);
                holder.info.setText(mDatas.getRespInfo().get(position - 1).getStaff().getStore() + "服务主管 " +
                        mDatas.getRespInfo().get(position - 1).getStaff().getStaffName() + " " + mDatas.getRespInfo().get(position - 1).getStaff().getStaffMob());
                holder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                holder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
            } else {
                holder.headPhoto.setTag(R.id.head_tag, null);
                if (mDatas.getRespInfo().get(position - 1).RespUser != null) {
                    ImageOptions.showImage(mDatas.getRespInfo().get(position - 1).RespUser.getHeadPic(), holder.headPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
                    holder.info.setText(mDatas.getRespInfo().get(position - 1).RespUser.getUserName() + " " +
                            mDatas.getRespInfo().get(position - 1).RespUser.getAge() + "岁 " +
                            mDatas.getRespInfo().get(position - 1).RespUser.Height + "公分 " +
                            mDatas.getRespInfo().get(position - 1).RespUser.getEdu() + " " +
                            mDatas.getRespInfo().get(position - 1).RespUser.getUserLvName());
                    holder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
                } else {
                    holder.info.setText("系统消息");
                    holder.headPhoto.setImageResource(R.color.white);
                    holder.info2.setText(mDatas.getRespInfo().get(position - 1).getCText());
                    holder.info3.setText(mDatas.getRespInfo().get(position - 1).getDTime());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 1;
        } else {
            return mDatas.getRespInfo().size() + 1;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout father;
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;

        public MyViewHolder(View view) {
            super(view);
            father = (FrameLayout) view.findViewById(R.id.father);
            infoLayout = (LinearLayout) view.findViewById(R.id.infoLayout);
            headPhoto = (ImageView) view.findViewById(R.id.headPhoto);
            info = (TextView) view.findViewById(R.id.info);
            info2 = (TextView) view.findViewById(R.id.info2);
            info3 = (TextView) view.findViewById(R.id.info3);
            fengxi = view.findViewById(R.id.fengxi);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 38.369305f / 1000f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 35.971224f / 1000f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 28.776978f / 1000f), info3);
            FrameLayout.LayoutParams headPhotoParm = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            headPhotoParm.width = SetView.WindowsWidthMultiple(context, 136.69064f / 1000f);
            headPhotoParm.height = SetView.WindowsWidthMultiple(context, 136.69064f / 1000f);
            headPhotoParm.leftMargin = SetView.WindowsWidthMultiple(context, 9.971223f / 1000f);
            headPhotoParm.topMargin = SetView.WindowsWidthMultiple(context, 43.165467f / 1000f);
            headPhotoParm.rightMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);
            headPhotoParm.bottomMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);
            FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            infoLayoutParams.leftMargin = headPhotoParm.width + headPhotoParm.leftMargin + headPhotoParm.rightMargin;
            infoLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 45.56355f / 1000f);
            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 99.1175f / 1000f));
            LinearLayout.LayoutParams infoL2Parms = (LinearLayout.LayoutParams) info2.getLayoutParams();
            infoL2Parms.topMargin = SetView.WindowsWidthMultiple(context, 13.117506f / 1000f);
            infoL2Parms.bottomMargin = SetView.WindowsWidthMultiple(context, 13.117506f / 1000f);

            LinearLayout.LayoutParams info3LayoutParams = (LinearLayout.LayoutParams) info3.getLayoutParams();
            info3LayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);
            LinearLayout.LayoutParams liLayoutParam = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            liLayoutParam.height = SetView.WindowsWidthMultiple(context, 2.3980815f / 1000f);
            liLayoutParam.leftMargin = SetView.WindowsWidthMultiple(context, 88.72902f / 1000f);
            liLayoutParam.rightMargin = SetView.WindowsWidthMultiple(context, 21.582735f / 1000f);

            LinearLayout.LayoutParams fatherParm = (LinearLayout.LayoutParams) father.getLayoutParams();
            fatherParm.gravity = Gravity.CENTER_HORIZONTAL;
            fatherParm.width = SetView.WindowsWidthMultiple(context, 0.92805755F);

            headPhoto.setOnClickListener(PhotoOnClick);
        }
    }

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
        private View 撑起世界那根棍;
        private View 撑起世界的另一根棍;
        private View 世界支柱;
        private ImageView 主动约见方图;
        private ImageView 被动约见方图;

        public MyViewHolder1(View view) {
            super(view);
            if (context.MODE.equals(MessageBaseActivity.MODE_人工推见消息)) {
                view.findViewById(R.id.jieshaoren).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.jieshaoren).setVisibility(View.GONE);
            }
            请你选择 = (TextView) view.findViewById(R.id.请你选择);
            同意 = (ImageView) view.findViewById(R.id.同意);
            不同意 = (ImageView) view.findViewById(R.id.不同意);
            按钮的世界 = (LinearLayout) view.findViewById(R.id.按钮的世界);
            info = (TextView) view.findViewById(R.id.info);
            info2 = (TextView) view.findViewById(R.id.info2);
            info3 = (TextView) view.findViewById(R.id.info3);
            info1 = (TextView) view.findViewById(R.id.info1);
            info12 = (TextView) view.findViewById(R.id.info12);
            info13 = (TextView) view.findViewById(R.id.info13);

            撑起世界那根棍 = view.findViewById(R.id.撑起世界那根棍);
            撑起世界的另一根棍 = view.findViewById(R.id.撑起世界的另一根棍);
            世界支柱 = view.findViewById(R.id.世界支柱);
            主动约见方图 = (ImageView) view.findViewById(R.id.主动约见方图);
            被动约见方图 = (ImageView) view.findViewById(R.id.被动约见方图);
            主动约见方图.setOnClickListener(PhotoOnClick2);
            被动约见方图.setOnClickListener(PhotoOnClick2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 40.76739f / 1000f), 请你选择);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 38.369305f / 1000f), info, info1);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 35.971224f / 1000f), info2, info12);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 28.776978f / 1000f), info3, info13);
            LinearLayout.LayoutParams touLayoutParams = (LinearLayout.LayoutParams) 主动约见方图.getLayoutParams();
            touLayoutParams.width = SetView.WindowsWidthMultiple(context, 136.69064f / 1000f);
            touLayoutParams.height = SetView.WindowsWidthMultiple(context, 187.05036f / 1000f);
            touLayoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 52.757792f / 1000f);
            touLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 43.165467f / 1000f);
            touLayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);
            touLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);

            LinearLayout.LayoutParams touLayoutParams2 = (LinearLayout.LayoutParams) 被动约见方图.getLayoutParams();
            touLayoutParams2.width = SetView.WindowsWidthMultiple(context, 136.69064f / 1000f);
            touLayoutParams2.height = SetView.WindowsWidthMultiple(context, 187.05036f / 1000f);
            touLayoutParams2.leftMargin = SetView.WindowsWidthMultiple(context, 52.757792f / 1000f);
            touLayoutParams2.topMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);
            touLayoutParams2.rightMargin = SetView.WindowsWidthMultiple(context, 35.971224f / 1000f);
            touLayoutParams2.bottomMargin = SetView.WindowsWidthMultiple(context, 43.165467f / 1000f);


            LinearLayout.LayoutParams 撑起世界那根棍PARM = (LinearLayout.LayoutParams) 撑起世界那根棍.getLayoutParams();
            撑起世界那根棍PARM.width = SetView.WindowsWidthMultiple(context, 871.7026f / 1000f);
            撑起世界那根棍PARM.height = SetView.WindowsWidthMultiple(context, 2.3980816f / 1000f);
            撑起世界那根棍PARM.rightMargin = SetView.WindowsWidthMultiple(context, 3.9712233f / 1000f);
            撑起世界那根棍PARM.leftMargin = SetView.WindowsWidthMultiple(context, 52.757792f / 1000f);
            LinearLayout.LayoutParams 撑起世界的另一根棍PARM = (LinearLayout.LayoutParams) 撑起世界的另一根棍.getLayoutParams();
            撑起世界的另一根棍PARM.height = SetView.WindowsWidthMultiple(context, 35.971226f / 1000f);
            FrameLayout.LayoutParams 世界支柱PARM = (FrameLayout.LayoutParams) 世界支柱.getLayoutParams();
            世界支柱PARM.height = SetView.WindowsWidthMultiple(context, 35.971226f / 1000f);

            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 97 / 1000f));
            info12.setMinHeight(SetView.WindowsWidthMultiple(context, 99.1175f / 1000f));
            FrameLayout.LayoutParams jBoxLayoutParams = (FrameLayout.LayoutParams) 按钮的世界.getLayoutParams();
            jBoxLayoutParams.height = SetView.WindowsWidthMultiple(context, 179.85613f / 1000f);
            LinearLayout.LayoutParams 请你选择PARMS = (LinearLayout.LayoutParams) 请你选择.getLayoutParams();
            请你选择PARMS.leftMargin = SetView.WindowsWidthMultiple(context, 88.72902f / 1000f);

            LinearLayout.LayoutParams 同意PARMS = (LinearLayout.LayoutParams) 同意.getLayoutParams();
            同意PARMS.leftMargin = SetView.WindowsWidthMultiple(context, 64.13669f / 1000f);

            LinearLayout.LayoutParams 不同意PARMS = (LinearLayout.LayoutParams) 不同意.getLayoutParams();
            不同意PARMS.leftMargin = SetView.WindowsWidthMultiple(context, 55.155877f / 1000f);
            同意.setOnClickListener(onClickListener);
            不同意.setOnClickListener(onClickListener);

            View liuyanview = view.findViewById(R.id.img_msg_liuyan);
            LinearLayout.LayoutParams liulanParm = (LinearLayout.LayoutParams) liuyanview.getLayoutParams();
            liulanParm.rightMargin = SetView.WindowsWidthMultiple(context, 55.67866f / 1000f);
            liuyanview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(同意);
                }
            });
        }

        private void showDialog(View v) {
            final 按钮信息 按钮信息 = (按钮信息) v.getTag();
            final KlDialog klDialog = new KlDialog(context);
            klDialog.setBackGround(context.getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
            final EditText edittext = new EditText(context);
            edittext.setBackgroundResource(R.drawable.bg_xuxianbantouming_1dp);
            edittext.setPadding(SetView.WindowsWidthMultiple(context, 25f / 1800f), 0, 0, 0);
            edittext.setGravity(Gravity.LEFT);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042688888F), edittext);
            LinearLayout.LayoutParams edittextparms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(context, 650f / 1800f));
            edittextparms.setMargins(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20), 0);
            edittext.setLayoutParams(edittextparms);
            klDialog.setMiddleContentView(edittext);
            klDialog.setOK("发表", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String content = edittext.getText().toString().trim();
                    String method = "";
                    method = context.MODE.equals(MessageBaseActivity.MODE_关注面见消息) ? "/SrvRec/EchFocusOnRespAdd" : method;
                    method = context.MODE.equals(MessageBaseActivity.MODE_网上约见消息) ? "/SrvRec/YueJianRespAdd" : method;
                    method = context.MODE.equals(MessageBaseActivity.MODE_人工推见消息) ? "/SrvRec/TuiJianRespAdd" : method;
                    method = context.MODE.equals(MessageBaseActivity.MODE_心动相见消息) ? "/UserLiked/EachLikedRespAdd" : method;
                    GHttpLoad<Integer> ghttp = new GHttpLoad<Integer>(method, context, Integer.class) {
                        @Override
                        public void postExecute(Integer onefavoriteBean) {
                            context.refresh();
                        }
                    };
                    ghttp.addParam("UserID", UserInfor.getUserID(context));
                    ghttp.addParam("AuthCode", UserInfor.getAuthCode(context));
                    ghttp.addParam("SrvID", 按钮信息.get约见记录ID());
                    ghttp.addParam("CTxt", content);
                    ghttp.parallel();
                    klDialog.dismiss();
                }
            });
            klDialog.setCancle("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    klDialog.dismiss();
                }
            }, context.getResources().getDrawable(R.drawable.dialog_buttonbg_iwhiteopink5dp));
            klDialog.show();
        }
    }

    private class 按钮信息 {
        private int 按钮;
        public String name;
        public Integer userId;

        public int get按钮() {
            return 按钮;
        }

        public void set按钮(int 按钮) {
            this.按钮 = 按钮;
        }

        private Integer 约吧ID;

        public Integer get约吧ID() {
            return 约吧ID;
        }

        public void set约吧ID(Integer 约吧ID) {
            this.约吧ID = 约吧ID;
        }

        private Integer 约见记录ID;

        public Integer get约见记录ID() {
            return 约见记录ID;
        }

        public void set约见记录ID(Integer 约见记录ID) {
            this.约见记录ID = 约见记录ID;
        }

        private String 见面时间;

        public String get见面时间() {
            return 见面时间;
        }

        public void set见面时间(String 见面时间) {
            this.见面时间 = 见面时间;
        }


        private Integer position;

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            按钮信息 o = (按钮信息) v.getTag();
            switch (o.get按钮()) {
                case 1: {
                    //同意
                    tiandanqiujianItemAdapter.this.约见(o);
                    break;
                }
                case 2: {
                    //不同意
                    tiandanqiujianItemAdapter.this.约见(o);
                    break;
                }
            }
        }
    };

    public void onDateChange(GezhongjianmianXiaoxiBean Data) {
        this.mDatas = Data;
        notifyDataSetChanged();
    }

    public void 约见(final 按钮信息 o) {
        GHttpLoad<Integer> ghttp = new GHttpLoad<Integer>("/SrvRec/QianDanOp", context, Integer.class) {
            @Override
            public void postExecute(Integer onefavoriteBean) {
                context.refresh();
                DialogHelper.oneLineDialog(context, "提交成功了！\n网站已经给对方发送了通知！");
            }
        };
        ghttp.addParam("UserID", UserInfor.getUserID(context));
        ghttp.addParam("AuthCode", UserInfor.getAuthCode(context));
        ghttp.addParam("TJID", o.get约见记录ID());
        ghttp.addParam("OpSt", o.get按钮());
        ghttp.parallel();
    }

}
