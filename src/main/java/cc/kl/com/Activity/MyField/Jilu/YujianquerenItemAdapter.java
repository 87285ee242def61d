/*
 * Shows a one-row list that summarises a single meeting record: two users' head pictures, names,
 * age, height and level, the arranging staff member's picture and name, and the record's time.
 * Data comes in through onDateChange, which stores the bean and asks the list to redraw.
 * getItemCount is always 1 and getItemViewType always 0, so onCreateViewHolder always builds
 * MyViewHolder1 and onBindViewHolder only fills position 0. Tapping 介绍人图 navigates through
 * JumptoHuiyuanYuandiHelper with the tag set during binding. Tapping 不同意 reads a ButtonInfo tag
 * and sends its record ID to "/SrvRec/MeetCameSign", then refreshes the host screen.
 */
package cc.kl.com.Activity.MyField.Jilu;

import RaldaTor.evnotec.online.MeetingConfirmMessageBean;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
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
import cc.kl.com.kl.R;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class YujianquerenItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the record being shown; it stays null until onDateChange is called, and binding does
     * nothing while it is null.
     */
    private MeetingConfirmMessageBean mDatas;
    /**
     * The host screen, used as the Context for inflating and sizing views and as the target of
     * refresh() after the request finishes.
     */
    private Yuejianqueren context;
    private RecyclerView mRecyclerView;

    public YujianquerenItemAdapter(Yuejianqueren context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 进行判断显示类型，来创建返回不同的View
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_yujianquerenitem_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // getItemCount is 1, so position 0 is the only position ever bound.
        if (position == 0) {
            // Any exception thrown while reading the nested beans is printed, and the rest of the
            // binding is skipped, so the row can be left partly filled.
            try {
                MyViewHolder1 holder = (MyViewHolder1) holder1;
                if (mDatas == null)
                    return;
                // Each picture's tag holds the result of JumptoHuiyuanYuandiHelper.getType for
                // that person; the staff member is passed with 0 as the second argument.
                // PhotoOnClick2 later hands the 介绍人图 tag to jumpTo.
                holder.主动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser1st().getUserID(),mDatas.getUser1st().getShowSt()));
                holder.被动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser2nd().getUserID(),mDatas.getUser2nd().getShowSt()));
                holder.介绍人图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getStaff().getStaffID(),0));
                ImageOptions.showImage(mDatas.getUser1st().getHeadPic(),holder.主动约见方图,ImageOptions.getMyOptionAdapt_Cache(),null);
                ImageOptions.showImage(mDatas.getUser2nd().getHeadPic(),holder.被动约见方图,ImageOptions.getMyOptionAdapt_Cache(),null);
                ImageOptions.showImage(mDatas.getStaff().getHeadPic(),holder.介绍人图,ImageOptions.getMyOptionAdapt_Cache(),null);

                // The staff name is appended directly to the fixed prefix literal, with no
                // separator.
                holder.info40.setText("我是服务主管" + mDatas.getStaff().getStaffName());
                holder.info42.setText("负责安排本次约见");
                holder.info43.setText(mDatas.getSubTime());

                holder.info.setText("甲方");
                // The fields are joined with two spaces and unit literals, so name "A", age 28,
                // height 170 and level "L" give "A  28岁  170公分  L".
                holder.info2.setText(mDatas.getUser1st().getUserName() + "  " + mDatas.getUser1st().getAge() + "岁  " + mDatas.getUser1st().getHeight() + "公分  " + mDatas.getUser1st().getUserLvName());

                holder.info1.setText("乙方");
                holder.info12.setText(mDatas.getUser2nd().getUserName() + "  " + mDatas.getUser2nd().getAge() + "岁  " + mDatas.getUser2nd().getHeight() + "公分  " + mDatas.getUser2nd().getUserLvName());

                // Describes button 1 for the same record and also carries the 乙方 user's name and
                // ID.
                ButtonInfo buttonInfo1 = new ButtonInfo();
                buttonInfo1.set按钮(1);
                buttonInfo1.set约见记录ID(mDatas.getID());
                buttonInfo1.setPosition(position);
                buttonInfo1.name = mDatas.getUser2nd().getUserName();
                buttonInfo1.userId = mDatas.getUser2nd().getUserID();
                // This object becomes the 不同意 tag; onClickListener reads 按钮 and 约见记录ID from it
                // when the image is tapped.
                ButtonInfo buttonInfo2 = new ButtonInfo();
                buttonInfo2.set按钮(2);
                buttonInfo2.set约见记录ID(mDatas.getID());
                buttonInfo2.setPosition(position);
                holder.不同意.setTag(buttonInfo2);
                // Shows the first child of 按钮的世界 each time the row is bound.
                holder.按钮的世界.getChildAt(0).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A constant 0 sends onCreateViewHolder into the item_yujianquerenitem_head branch.
        return 0;
    }
    /**
     * Replaces the stored record and redraws the whole list; passing null makes the next bind
     * return early.
     */
    public void onDateChange(MeetingConfirmMessageBean mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Holder for the item_liuying_oneitem_pinglun layout; its head photo uses PhotoOnClick, which
     * reads the keyed R.id.head_tag tag instead of the plain tag.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout infoLayout;
        private ImageView headPhoto;
        private TextView info, info2, info3;
        private View fengxi;
        private FrameLayout father;

        public MyViewHolder(View itemView) {
            super(itemView);

            father=(FrameLayout) itemView.findViewById(R.id.father);
            infoLayout=(LinearLayout) itemView.findViewById(R.id.infoLayout);
            headPhoto=(ImageView) itemView.findViewById(R.id.headPhoto);
            info = (TextView) itemView.findViewById(R.id.info);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            info3 = (TextView) itemView.findViewById(R.id.info3);
            fengxi = itemView.findViewById(R.id.fengxi);
            // Text sizes and all sizes below come from SetView.WindowsWidthMultiple called with a
            // fixed fraction for each value.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            layoutParams.width = SetView.WindowsWidthMultiple(context, 0.13669065f);

            layoutParams.height = SetView.WindowsWidthMultiple(context, 0.13669065f);
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            layoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            layoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            layoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // Places the info column to the right of the photo: if the photo width, left margin
            // and right margin come out as 150, 11 and 39, the column's left margin is 200.
            layoutParams2.leftMargin = layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin;
            layoutParams2.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);


            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) info2.getLayoutParams();
            layoutParams3.topMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);
            layoutParams3.bottomMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) info3.getLayoutParams();
            layoutParams4.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            layoutParams5.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            layoutParams5.leftMargin = SetView.WindowsWidthMultiple(context, 0.08872902f);
            layoutParams5.rightMargin = SetView.WindowsWidthMultiple(context, 0.021582734f);

            // The cast requires the father view to sit inside a LinearLayout; it is centred
            // horizontally at its computed width.
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) father.getLayoutParams();
            layoutParams6.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams6.width = SetView.WindowsWidthMultiple(context, 0.92805755f);
            headPhoto.setOnClickListener(PhotoOnClick);

        }
    }


    /**
     * Reads the tag stored under the key R.id.head_tag, so navigation depends on that keyed tag
     * being set on the view.
     */
    private View.OnClickListener PhotoOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag(R.id.head_tag));
        }
    };

    /**
     * Reads the plain tag, which onBindViewHolder sets from JumptoHuiyuanYuandiHelper.getType.
     */
    private View.OnClickListener  PhotoOnClick2=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context,v.getTag());
        }
    };

    /**
     * Holder for the header layout; the constructor looks up every view, attaches the click
     * listeners and sizes the views before any data is bound.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView info, info2, info1, info12,info40,info42,info43;
        private ImageView 不同意;
        private View 撑起世界那根棍, 撑起世界的另一根棍, 撑起世界那根, 世界支柱;
        private ImageView 主动约见方图,被动约见方图,介绍人图;
        private LinearLayout 按钮的世界;

        public MyViewHolder1(View itemView) {
            super(itemView);
            不同意=(ImageView) itemView.findViewById(R.id.不同意);
            按钮的世界=(LinearLayout) itemView.findViewById(R.id.按钮的世界);

            info = (TextView) itemView.findViewById(R.id.info);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            info1 = (TextView) itemView.findViewById(R.id.info1);
            info12 = (TextView) itemView.findViewById(R.id.info12);
            info40 = (TextView) itemView.findViewById(R.id.info40);
            info42 = (TextView) itemView.findViewById(R.id.info42);
            info43 = (TextView) itemView.findViewById(R.id.info43);
            撑起世界那根棍 = itemView.findViewById(R.id.撑起世界那根棍);
            撑起世界的另一根棍 = itemView.findViewById(R.id.撑起世界的另一根棍);
            撑起世界那根 =  itemView.findViewById(R.id.撑起世界那根);
            世界支柱 =  itemView.findViewById(R.id.世界支柱);
            主动约见方图=(ImageView) itemView.findViewById(R.id.主动约见方图);
            被动约见方图=(ImageView) itemView.findViewById(R.id.被动约见方图);
            介绍人图=(ImageView) itemView.findViewById(R.id.介绍人图);
            介绍人图.setOnClickListener(PhotoOnClick2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info, info1, info40);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2, info12, info42);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info43);
            // The LinearLayout.LayoutParams casts here require these views to be direct children
            // of a LinearLayout in the inflated layout.
            LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) 主动约见方图.getLayoutParams();
            layoutParams0.width=SetView.WindowsWidthMultiple(context,0.13669065f);
            layoutParams0.height=SetView.WindowsWidthMultiple(context,0.18705036f);
            layoutParams0.leftMargin=SetView.WindowsWidthMultiple(context,0.052757792f);
            layoutParams0.topMargin=SetView.WindowsWidthMultiple(context,0.043165468f);
            layoutParams0.rightMargin=SetView.WindowsWidthMultiple(context,0.035971224f);
            layoutParams0.bottomMargin=SetView.WindowsWidthMultiple(context,0.035971224f);
            // 介绍人图 receives the same LayoutParams object as 主动约见方图, so any later change to
            // layoutParams0 applies to both pictures.
            介绍人图.setLayoutParams(layoutParams0);
            // 被动约见方图 has its own params, with the top and bottom margins swapped relative to
            // 主动约见方图.
            LinearLayout.LayoutParams layoutParams00 = (LinearLayout.LayoutParams) 被动约见方图.getLayoutParams();
            layoutParams00.width=SetView.WindowsWidthMultiple(context,0.13669065f);
            layoutParams00.height=SetView.WindowsWidthMultiple(context,0.18705036f);
            layoutParams00.leftMargin=SetView.WindowsWidthMultiple(context,0.052757792f);
            layoutParams00.topMargin=SetView.WindowsWidthMultiple(context,0.035971224f);
            layoutParams00.rightMargin=SetView.WindowsWidthMultiple(context,0.035971224f);
            layoutParams00.bottomMargin=SetView.WindowsWidthMultiple(context,0.043165468f);



            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) 撑起世界那根棍.getLayoutParams();
            layoutParams1.width = SetView.WindowsWidthMultiple(context, 0.8717026f);
            layoutParams1.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            layoutParams1.rightMargin = SetView.WindowsWidthMultiple(context, 0.0039712233f);
            layoutParams1.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            // 撑起世界那根 shares layoutParams1 with 撑起世界那根棍, so the two views keep identical width,
            // height and margins.
            撑起世界那根.setLayoutParams(layoutParams1);


            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) 撑起世界的另一根棍.getLayoutParams();
            layoutParams2.height = SetView.WindowsWidthMultiple(context, 0.035971224f);

            // 世界支柱 is cast to FrameLayout.LayoutParams, so its parent must be a FrameLayout.
            FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) 世界支柱.getLayoutParams();
            layoutParams3.height = SetView.WindowsWidthMultiple(context, 0.035971224f);

            // info2 uses a fraction of 0.097, while info12 and info42 use 0.0991175.
            info2.setMinHeight(SetView.WindowsWidthMultiple(context, 0.097f));
            info12.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
            info42.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
           // Taps go to onClickListener, which expects the ButtonInfo tag that onBindViewHolder
           // sets once data is present.
           不同意.setOnClickListener(onClickListener);
        }
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ButtonInfo buttonInfo = (ButtonInfo) v.getTag();
           // Values 1 and 2 both send the confirmation request; any other 按钮 value does nothing.
           switch (buttonInfo.get按钮()){
               case 1:
                   约见(buttonInfo);
                   break;
               case 2:
                   约见(buttonInfo);
                   break;
           }
        }
    };

    //约见确认
    public void 约见(ButtonInfo buttonInfo) {
        // Builds a request typed to Integer; postExecute receives the parsed reply.
        GHttpLoad<Integer> ghl = new GHttpLoad<Integer>("/SrvRec/MeetCameSign", context, Integer.class) {

            @Override
            public void postExecute(Integer o) {
                // The host screen is refreshed whatever the reply is; the dialog appears only when
                // the reply equals 1.
                context.refresh();
                if(o==1){
                        DialogHelper.oneLineDialog(context,"签到成功！");
                }
            }
        };
        // The caller's ID and auth code come from UserInfor, and the record ID from the tapped
        // button's info. All parameters are added before parallel() is called.
        ghl.addParam("UserID", UserInfor.getUserID(context));
        ghl.addParam("AuthCode", UserInfor.getAuthCode(context));
        ghl.addParam("ID", buttonInfo.get约见记录ID());
        ghl.parallel();
    }


  /**
   * Payload stored in a view's tag: 按钮 selects the branch in onClickListener, and 约见记录ID
   * identifies the record sent to the server.
   */
  private class ButtonInfo {
        private int 按钮;
        private Integer position;

        private Integer 约吧ID;

        private Integer 约见记录ID;

        private String 见面时间;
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

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }
}
