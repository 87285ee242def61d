/*
 * Shows one on-site introduction record in a RecyclerView. onDateChange stores the bean and
 * redraws the list. getItemViewType separates position 0, which uses the header holder, from later
 * positions, which use reply holders. onBindViewHolder fills each row from the stored bean, with
 * reply row n taken from RespInfo index n-1. Avatar clicks go through
 * JumptoHuiyuanYuandiHelper.jumpTo with a target written at bind time. The header images keep it
 * as the plain view tag and reply avatars keep it under R.id.head_tag, so each holder type has its
 * own listener. Until data arrives the list holds only the unfilled header row.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.OnSiteIntroductionMessageBean;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

/**
 * One 现场引见 record: position 0 is the header with the introducing staff member (SrvStaff) and
 * the two members (推荐用户 User1st, 待选用户 User2nd), every later position is a reply (RespInfo) to the
 * record. Only shows the record; the members get no buttons here.
 */
public class XianchangyinjianItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until onDateChange is called; while it is null every bind returns at once and
     * getItemCount stays 1.
     */
    private OnSiteIntroductionMessageBean mDatas;
    private RecyclerView mRecyclerView;
    private MessageBaseActivity context;

    public XianchangyinjianItemAdapter(MessageBaseActivity context, RecyclerView recyclerView) {
        super();
        mRecyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the casts in onBindViewHolder: type 0 is always bound as MyViewHolder1
        // and type 1 as MyViewHolder.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The header holder hides the answer buttons and sizes the three avatars once, when it
            // is created, not on every bind.
            return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_messageitem_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liuying_oneitem_pinglun, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no record yet, the header keeps its inflated layout content.
        if (mDatas == null) return;
        // Any exception is only printed, such as a null member object in the bean or a reply index
        // out of range. The row then keeps whatever an earlier bind put in it.
        try {
            if (position == 0) {
                MyViewHolder1 viewHolder = (MyViewHolder1) holder;
                // Header images carry their jump target as the plain view tag, which PhotoOnClick2
                // passes to jumpTo.
                viewHolder.主动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser1st().getUserID(), mDatas.getUser1st().getShowSt()));
                viewHolder.被动约见方图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getUser2nd().getUserID(), mDatas.getUser2nd().getShowSt()));
                ImageOptions.showImage(mDatas.getUser1st().getHeadPic(), viewHolder.主动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                ImageOptions.showImage(mDatas.getUser2nd().getHeadPic(), viewHolder.被动约见方图, ImageOptions.getMyOptionAdapt_Cache(), null);
                // Without a staff member the introducer block is hidden. Its texts are not
                // cleared, because they show only while the block is visible.
                if (mDatas.getSrvStaff() != null) {
                    viewHolder.jieshaoren.setVisibility(View.VISIBLE);
                    viewHolder.介绍人图.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.getSrvStaff().getUserID(), mDatas.getSrvStaff().getShowSt()));
                    ImageOptions.showImage(mDatas.getSrvStaff().getHeadPic(), viewHolder.介绍人图, ImageOptions.getMyOptionAdapt_Cache(), null);
                    viewHolder.info40.setText(mDatas.getSrvStaff().getUserName());
                    viewHolder.info42.setText("现场引见");
                    viewHolder.info43.setText(mDatas.getDTime());
                } else {
                    viewHolder.jieshaoren.setVisibility(View.GONE);
                }
                viewHolder.info.setText("推荐用户");
                // Example: name A, age 30 and level name L give "A  30岁  L", with two spaces
                // between the parts.
                viewHolder.info2.setText(mDatas.getUser1st().getUserName() + "  " + mDatas.getUser1st().getAge() + "岁" + "  " + mDatas.getUser1st().getUserLvName());
                viewHolder.info3.setText(mDatas.getDTime1st());
                viewHolder.info1.setText("待选用户");
                viewHolder.info12.setText(mDatas.getUser2nd().getUserName() + "  " + mDatas.getUser2nd().getAge() + "岁" + "  " + mDatas.getUser2nd().getUserLvName());
                viewHolder.info13.setText(mDatas.getDTime2nd());
            } else {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // Adapter position n maps to RespInfo index n-1, matching the 1 + size count in
                // getItemCount.
                OnSiteIntroductionMessageBean.RespInfo resp = mDatas.getRespInfo().get(position - 1);
                // A staff reply wins over a member reply; a row with neither is a system message.
                if (resp.getStaff() != null) {
                    // Staff replies pass null as the show state, while member replies pass
                    // getShowSt().
                    viewHolder.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(resp.getStaff().getStaffID(), null));
                    // Staff avatars load through Glide with the rounded option, and member avatars
                    // load through ImageOptions.showImage.
                    Glide.with(context).load(resp.getStaff().getHeadPic()).apply(ImageOptions.getRoundedRequestOption(context)).into(viewHolder.headPhoto);
                    viewHolder.info.setText(resp.getStaff().getStore() + "服务主管 " + resp.getStaff().getStaffName() + " " + resp.getStaff().getStaffMob());
                } else if (resp.RespUser != null) {
                    viewHolder.headPhoto.setTag(R.id.head_tag, JumptoHuiyuanYuandiHelper.getType(resp.RespUser.getUserID(), resp.RespUser.getShowSt()));
                    ImageOptions.showImage(resp.RespUser.getHeadPic(), viewHolder.headPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
                    viewHolder.info.setText(resp.RespUser.getUserName() + " " + resp.RespUser.getAge() + "岁" + " " + resp.RespUser.Height + "公分" + " " + resp.RespUser.getEdu() + " " + resp.RespUser.getUserLvName());
                } else {
                    viewHolder.info.setText("系统消息");
                    // Clearing the tag stops a recycled holder from opening the person of the row
                    // it showed before, so jumpTo receives null here.
                    viewHolder.headPhoto.setTag(R.id.head_tag, null);
                    // A white color resource replaces whatever avatar a recycled holder still
                    // shows.
                    viewHolder.headPhoto.setImageResource(R.color.white);
                }
                viewHolder.info2.setText(resp.getCText());
                viewHolder.info3.setText(resp.getDTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // With no data or no reply list, the header still takes one row.
        if (mDatas == null || mDatas.getRespInfo() == null) return 1;
        return 1 + mDatas.getRespInfo().size();
    }

    //改变数据源
    public void onDateChange(OnSiteIntroductionMessageBean data) {
        // The whole bean is swapped and every row is bound again. No per-item change is reported.
        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * 回复头像点击监听
     */
    private View.OnClickListener PhotoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the target stored under R.id.head_tag, which each reply bind writes.
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag(R.id.head_tag));
        }
    };
    /**
     * 约见双方头像点击监听
     */
    private View.OnClickListener PhotoOnClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumptoHuiyuanYuandiHelper.jumpTo(context, v.getTag());
        }
    };

    /**
     * 显示头部信息栏
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView info, info2, info3, info1, info12, info13;
        private TextView info40, info42, info43;
        private ImageView 主动约见方图, 被动约见方图, 介绍人图;
        private View jieshaoren;

        public MyViewHolder1(View itemView) {
            super(itemView);
            jieshaoren = itemView.findViewById(R.id.jieshaoren);
            info40 = itemView.findViewById(R.id.info40);
            info42 = itemView.findViewById(R.id.info42);
            info43 = itemView.findViewById(R.id.info43);
            介绍人图 = itemView.findViewById(R.id.介绍人图);
            // Listeners are attached once per holder, and each bind changes only the tag they
            // read.
            介绍人图.setOnClickListener(PhotoOnClick2);
            // Hidden at creation, so a recycled header never shows the buttons again.
            itemView.findViewById(R.id.按钮的世界).setVisibility(View.GONE);
            info = itemView.findViewById(R.id.info);
            info2 = itemView.findViewById(R.id.info2);
            info3 = itemView.findViewById(R.id.info3);
            info1 = itemView.findViewById(R.id.info1);
            info12 = itemView.findViewById(R.id.info12);
            info13 = itemView.findViewById(R.id.info13);
            主动约见方图 = itemView.findViewById(R.id.主动约见方图);
            被动约见方图 = itemView.findViewById(R.id.被动约见方图);
            主动约见方图.setOnClickListener(PhotoOnClick2);
            被动约见方图.setOnClickListener(PhotoOnClick2);

            // Titles, detail lines and times each share one size, and the three factors are the
            // same ones MyViewHolder uses for its rows.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info, info1, info40);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2, info12, info42);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3, info13, info43);
            for (ImageView tou : new ImageView[]{介绍人图, 主动约见方图, 被动约见方图}) {
                // The cast requires each avatar's parent in item_messageitem_head to be a
                // LinearLayout; otherwise creating the holder throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tou.getLayoutParams();
                // All three avatars get identical size and margins, with the height factor larger
                // than the width factor.
                params.width = SetView.WindowsWidthMultiple(context, 0.13669065f);
                params.height = SetView.WindowsWidthMultiple(context, 0.18705036f);
                params.leftMargin = SetView.WindowsWidthMultiple(context, 0.052757792f);
                params.topMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
                params.rightMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
                params.bottomMargin = SetView.WindowsWidthMultiple(context, 0.035971224f);
            }
        }
    }

    /**
     * 显示回复条目
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView headPhoto;
        private TextView info, info2, info3;

        public MyViewHolder(View itemView) {
            super(itemView);
            headPhoto = itemView.findViewById(R.id.headPhoto);
            info = itemView.findViewById(R.id.info);
            info2 = itemView.findViewById(R.id.info2);
            info3 = itemView.findViewById(R.id.info3);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.038369305f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.035971224f), info2);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.02877698f), info3);
            // Reply avatars are square because width and height use the same factor.
            headPhoto.getLayoutParams().width = SetView.WindowsWidthMultiple(context, 0.13669065f);
            headPhoto.getLayoutParams().height = SetView.WindowsWidthMultiple(context, 0.13669065f);
            headPhoto.setOnClickListener(PhotoOnClick);
        }
    }
}
