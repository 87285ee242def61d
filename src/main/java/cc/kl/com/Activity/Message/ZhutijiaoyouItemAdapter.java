/*
 * Shows an event invitation and its reply thread in a RecyclerView. Adapter position 0 is a header
 * row with the inviter's avatar, the event picture and details, and two answer buttons; each later
 * position shows one entry of the bean's RespLi list. Data arrives through onDateChange, which
 * swaps the shared EventMessageBean and redraws the list; until then only the header slot exists,
 * and it binds nothing. Clicks are routed through view tags set during binding: avatars go to
 * JumptoHuiyuanYuandiHelper, the details link opens ActivityDetail, and the answer buttons send a
 * WillJoin request whose completion calls the host activity's refresh().
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.EventMessageBean;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.List;

public class ZhutijiaoyouItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity, used for inflating, image loading, HTTP requests, starting ActivityDetail,
     * and the refresh() callback after an answer is sent.
     */
    private MessageBaseActivity context;
    private RecyclerView mRecyclerView;
    /**
     * Null until the first onDateChange call; getItemCount and the header branch of
     * onBindViewHolder both check for that case.
     */
    private EventMessageBean mDatas;
    /**
     * Used by reply-row avatars, which store their target under the R.id.head_tag key; the header
     * avatar uses the untagged slot and PhotoOnClick2 instead, so the two listeners must not be
     * swapped.
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, view.getTag(R.id.head_tag));
        }
    };
    private View.OnClickListener PhotoOnClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, view.getTag());
        }
    };
    /**
     * Shared by both header buttons; the ButtonInfo tag set in onBindViewHolder tells them apart.
     * Values 1 and 2 both go to 约见, which forwards the value as OpSt, so any other value does
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ButtonInfo tag = (ButtonInfo) view.getTag();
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

    public ZhutijiaoyouItemAdapter(MessageBaseActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes only from position 0 (see getItemViewType), so the header layout is
        // inflated exactly for the first slot.
        if (viewType == 0) {
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_huodong_messageitem_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception during binding, such as a null inviter, is printed and leaves the row
        // partly bound instead of crashing the list.
        try {
            if (position == 0) {
                final MyViewHolder1 holder1 = (MyViewHolder1) holder;
                // Before data arrives, getItemCount reports one item, so only this header slot is
                // bound, and it keeps whatever the layout shows by default.
                if (mDatas == null) {
                    return;
                }
                // Uses the plain tag, not the keyed one, because this avatar's listener is
                // PhotoOnClick2, which reads view.getTag().
                holder1.介绍人图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getIvtStaff().getStaffID(), -1));
                ImageOptions.showImage(mDatas.getIvtStaff().getHeadPic(), holder1.介绍人图, ImageOptions.getMyOptionAdapt_Cache(), null);
                holder1.info40.setText("我邀请你参加这个活动，");
                holder1.info42.setText("你想报名就点击“我参加”吧！");
                holder1.info43.setText(mDatas.getIvtDTime());
                Glide.with(context).load(mDatas.getPic()).into(holder1.huodongpeitu);
                // The activity ID stored here is read back as an int by the details link's
                // listener, so it must be set before that view can be clicked.
                holder1.huodongxiangqing.setTag(mDatas.getActID());
                holder1.info.setText("活动名称：" + mDatas.getActName() + "\n活动代码：" + mDatas.getActCode() + "\n举办日期：" + mDatas.getEventDate() + "\n活动时间：" + mDatas.getEventTime() + "\n活动地点：" + mDatas.getPlace() + "\n报名要求：" + mDatas.getAReq());
                // Both buttons carry the same record ID and differ only in 按钮: 1 for the first
                // button and 2 for the second. That value is sent unchanged as OpSt.
                ButtonInfo buttonInfo = new ButtonInfo();
                buttonInfo.set按钮(1);
                buttonInfo.set约见记录ID(mDatas.getID());
                buttonInfo.setPosition(position);
                holder1.同意.setTag(buttonInfo);
                ButtonInfo buttonInfo2 = new ButtonInfo();
                buttonInfo2.set按钮(2);
                buttonInfo2.set约见记录ID(mDatas.getID());
                buttonInfo2.setPosition(position);
                holder1.不同意.setTag(buttonInfo2);
                // The container and its first three children are shown or hidden together, so the
                // layout must give 按钮的世界 at least three children, or getChildAt returns null and
                // the catch below swallows the failure.
                if (mDatas.isHadOp()) {
                    holder1.按钮的世界.setVisibility(View.VISIBLE);
                    holder1.按钮的世界.getChildAt(0).setVisibility(View.VISIBLE);
                    holder1.按钮的世界.getChildAt(1).setVisibility(View.VISIBLE);
                    holder1.按钮的世界.getChildAt(2).setVisibility(View.VISIBLE);
                } else {
                    holder1.按钮的世界.getChildAt(0).setVisibility(View.GONE);
                    holder1.按钮的世界.getChildAt(1).setVisibility(View.GONE);
                    holder1.按钮的世界.getChildAt(2).setVisibility(View.GONE);
                    holder1.按钮的世界.setVisibility(View.GONE);
                }
            } else {
                final MyViewHolder holder1 = (MyViewHolder) holder;
                // Reachable only when mDatas is set, because a null bean yields a count of one and
                // position 0 never enters this branch.
                List<EventMessageBean.RespLi> list = mDatas.getRespLi();

                // Adapter position p maps to reply index p - 1, because the header takes slot 0.
                if (list.get(position - 1).RespUser != null) {
                    holder1.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(list.get(position - 1).RespUser.getUserID(), list.get(position - 1).RespUser.getShowSt()));
                    Glide.with(context)
                            .load(mDatas.getRespLi().get(position - 1).RespUser.getHeadPic())
                            .apply(ImageOptions.getRoundedRequestOption(context))
                            .into(holder1.headPhoto);
                    // With a sender, the avatar is loaded with the rounded option, tagged with the
                    // sender for PhotoOnClick, and the info line is hidden. Without one, the row
                    // shows a fixed label and a white head image that opens no one.
                    holder1.info.setVisibility(View.GONE);
                } else {
                    // Holders are recycled, so the keyed tag is cleared here; otherwise a system
                    // row would keep the previous sender's jump target.
                    holder1.headPhoto.setTag(R.id.head_tag, null);
                    holder1.info.setVisibility(View.VISIBLE);
                    holder1.info.setText("系统消息");
                    holder1.headPhoto.setImageResource(R.color.white);
                }
                // Reply positions run from 1 to size, so the last reply sits at position size. For
                // example, with three replies, position 3 hides its bottom separator while
                // positions 1 and 2 show it.
                if (position == mDatas.getRespLi().size()) {
                    holder1.fengxi2.setVisibility(View.GONE);
                } else {
                    holder1.fengxi2.setVisibility(View.VISIBLE);
                }
                holder1.info2.setText(mDatas.getRespLi().get(position - 1).getCTxt());
                holder1.info3.setText(mDatas.getRespLi().get(position - 1).getDTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            // One slot for the header, even with no data, so the list is never empty.
            return 1;
        }
        // Header plus one row per reply; getRespLi() is expected to be non-null once a bean is
        // set.
        return mDatas.getRespLi().size() + 1;
    }


    //更新数据并刷新RecycleView界面
    public void onDateChange(EventMessageBean data) {
        // The whole list is redrawn, header included, because the header reads the same bean as
        // the reply rows.
        this.mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Header holder. It finds its views once, sizes text, margins and heights through
     * SetView.WindowsWidthMultiple with fixed factors, and attaches the click listeners, which
     * read their data later from tags written in onBindViewHolder.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private ImageView huodongpeitu;
        private LinearLayout 按钮的世界;
        private TextView huodongxiangqing;
        private TextView 请你选择;
        private ImageView 同意;
        private ImageView 不同意;
        private ImageView 介绍人图;
        private View 撑起世界的另一根棍;
        private View 世界支柱;

        private TextView info;
        private TextView info40;
        private TextView info42;
        private TextView info43;

        public MyViewHolder1(View view) {
            super(view);
            请你选择 = view.findViewById(R.id.请你选择);
            同意 = view.findViewById(R.id.同意);
            不同意 = view.findViewById(R.id.不同意);
            按钮的世界 = view.findViewById(R.id.按钮的世界);
            info = view.findViewById(R.id.info);
            info40 = view.findViewById(R.id.info40);
            info42 = view.findViewById(R.id.info42);
            info43 = view.findViewById(R.id.info43);
            撑起世界的另一根棍 = view.findViewById(R.id.撑起世界的另一根棍);
            huodongpeitu = view.findViewById(R.id.huodongpeitu);
            huodongxiangqing = view.findViewById(R.id.huodongxiangqing);
            世界支柱 = view.findViewById(R.id.世界支柱);
            介绍人图 = view.findViewById(R.id.介绍人图);
            介绍人图.setOnClickListener(PhotoOnClick2);
            // These three text-size factors are the same ones MyViewHolder uses, so header and
            // reply text match.
            int kuanNumber2 = SetView.WindowsWidthMultiple(context, 0.038369305f);
            int kuanNumber3 = SetView.WindowsWidthMultiple(context, 0.035971224f);
            int kuanNumber4 = SetView.WindowsWidthMultiple(context, 0.02877698f);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040767387f), 请你选择);
            SetView.setTextSize(kuanNumber2, info, info40);
            SetView.setTextSize(kuanNumber3, info42);
            SetView.setTextSize(kuanNumber4, info43);
            // The avatar box is taller than it is wide, unlike the square reply avatars sized in
            // MyViewHolder.
            LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) 介绍人图.getLayoutParams();
            layoutParams9.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            layoutParams9.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
            layoutParams9.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            layoutParams9.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            layoutParams9.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) huodongpeitu.getLayoutParams();
            layoutParams8.rightMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            layoutParams8.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
            LinearLayout.LayoutParams 撑起世界的另一根棍Params = (LinearLayout.LayoutParams) 撑起世界的另一根棍.getLayoutParams();
            撑起世界的另一根棍Params.height = SetView.WindowsWidthMultiple(context, 0.035971224f);
            FrameLayout.LayoutParams layoutParams11 = (FrameLayout.LayoutParams) 世界支柱.getLayoutParams();
            layoutParams11.height = SetView.WindowsWidthMultiple(context, 0.035971224f);
            info42.setMinHeight(SetView.WindowsWidthMultiple(context, 0.0991175f));
            FrameLayout.LayoutParams 按钮的世界Params = (FrameLayout.LayoutParams) 按钮的世界.getLayoutParams();
            按钮的世界Params.height = SetView.WindowsWidthMultiple(context, 0.17985612f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) 请你选择.getLayoutParams();
            layoutParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.05567866f);
            LinearLayout.LayoutParams 同意Params = (LinearLayout.LayoutParams) 同意.getLayoutParams();
            同意Params.leftMargin = SetView.WindowsWidthMultiple(context, 0.06413669f);
            ((LinearLayout.LayoutParams) 不同意.getLayoutParams()).leftMargin = SetView.WindowsWidthMultiple(context, 0.055155877f);
            // Both buttons share one listener; the ButtonInfo tag decides which OpSt is sent.
            同意.setOnClickListener(onClickListener);
            不同意.setOnClickListener(onClickListener);
            huodongxiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unboxes the Integer activity ID set during binding; if this is clicked
                    // before a bean has been bound, the tag is null.
                    int id = (int) view.getTag();
                    Intent intent = new Intent(context, ActivityDetail.class);
                    intent.putExtra("id", id);
                    context.startActivity(intent);
                    //跳转至活动详情
                }
            });
        }
    }

    /**
     * Reply-row holder. It sizes the avatar, text block and separators once at creation, and wires
     * the avatar to PhotoOnClick, which reads the keyed tag set per row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout father;
        private ImageView headPhoto;
        private TextView info;
        private TextView info2;
        private TextView info3;
        private View fengxi;
        private View fengxi2;
        private LinearLayout infoLayout;

        public MyViewHolder(View view) {
            super(view);
            father = view.findViewById(R.id.father);
            infoLayout = view.findViewById(R.id.infoLayout);
            headPhoto = view.findViewById(R.id.headPhoto);
            info = view.findViewById(R.id.info);
            info2 = view.findViewById(R.id.info2);
            info3 = view.findViewById(R.id.info3);
            fengxi = view.findViewById(R.id.fengxi);
            fengxi2 = view.findViewById(R.id.fengxi2);
            int kuanNumber2 = SetView.WindowsWidthMultiple(context, 0.038369305f);
            int kuanNumber3 = SetView.WindowsWidthMultiple(context, 0.035971224f);
            int kuanNumber4 = SetView.WindowsWidthMultiple(context, 0.02877698f);
            SetView.setTextSize(kuanNumber2, info);
            SetView.setTextSize(kuanNumber3, info2);
            SetView.setTextSize(kuanNumber4, info3);
            // Square avatar, with its width and height from the same factor.
            FrameLayout.LayoutParams headPhotoParams = (FrameLayout.LayoutParams) headPhoto.getLayoutParams();
            headPhotoParams.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            headPhotoParams.height = SetView.WindowsWidthMultiple(context, 0.13669065f);
            headPhotoParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            headPhotoParams.topMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            headPhotoParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            headPhotoParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) infoLayout.getLayoutParams();
            // The text block starts just right of the avatar and its side margins. For example, a
            // width of 98 with margins of 7 and 26 puts it 131 pixels in, so changing any avatar
            // size or margin shifts the text with it.
            infoLayoutParams.leftMargin = headPhotoParams.width + headPhotoParams.leftMargin + headPhotoParams.rightMargin;
            infoLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.04556355f);
            LinearLayout.LayoutParams info2Params = (LinearLayout.LayoutParams) info2.getLayoutParams();
            info2Params.topMargin = SetView.WindowsWidthMultiple(context, 0.013117506f);
            info2Params.bottomMargin = SetView.WindowsWidthMultiple(context, 0.023117507f);
            LinearLayout.LayoutParams info3Params = (LinearLayout.LayoutParams) info3.getLayoutParams();
            info3Params.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            LinearLayout.LayoutParams fengxiParams = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            // A very small factor, giving a thin rule under the reply.
            fengxiParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            fengxiParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.08872902f);
            fengxiParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.021582734f);
            LinearLayout.LayoutParams fengxi2Params = (LinearLayout.LayoutParams) fengxi2.getLayoutParams();
            fengxi2Params.leftMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            fengxi2Params.rightMargin = SetView.WindowsWidthMultiple(context, 0.009971223f);
            // Centers the view across the width of its LinearLayout parent.
            fengxi2Params.gravity = Gravity.CENTER_HORIZONTAL;
            // fengxi2 is the separator hidden on the last row in onBindViewHolder; it is slightly
            // narrower than the row container sized below.
            fengxi2Params.width = SetView.WindowsWidthMultiple(context, 0.9080576f);
            LinearLayout.LayoutParams fatherParams = (LinearLayout.LayoutParams) father.getLayoutParams();
            fatherParams.gravity = Gravity.CENTER_HORIZONTAL;
            fatherParams.width = SetView.WindowsWidthMultiple(context, 0.92805755f);
            headPhoto.setOnClickListener(PhotoOnClick);
        }
    }

    /**
     * Must agree with onCreateViewHolder and with the casts in onBindViewHolder: slot 0 is the
     * header and every other slot is a reply row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Sends the user's answer for the invitation record. The user ID and auth code come from
     * UserInfor, ID is the record ID, and OpSt is the button value (1 or 2). On completion, the
     * returned Integer is ignored and the host refreshes, which presumably reloads data through
     * onDateChange.
     */
    public void 约见(final ButtonInfo buttonInfo) {
        GHttpLoad<Integer> httpLoad = new GHttpLoad<Integer>("/huodong/WillJoin", context, Integer.class) {
            @Override
            public void postExecute(Integer s) {
                context.refresh();
            }
        };
        httpLoad.addParam("UserID", UserInfor.getUserID(context));
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(context));
        httpLoad.addParam("ID", buttonInfo.get约见记录ID());
        httpLoad.addParam("OpSt", buttonInfo.get按钮());
        // All parameters must be added before this call starts the request.
        httpLoad.parallel();
    }


    /**
     * Payload stored as the tag of each header answer button. Only 按钮, 约见记录ID and position are
     * filled in by this adapter; 按钮 selects the OpSt sent by 约见.
     */
    private class ButtonInfo {
        private Integer 约见记录ID;
        private Integer 约吧ID;
        private String 见面时间;
        private int 按钮;
        private Integer position;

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

        public String name;
        public Integer userId;
    }
}
