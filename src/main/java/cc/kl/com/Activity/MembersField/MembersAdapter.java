/*
 * Binds a list of Guangchang.Entity posts into rows of item_guangchang_service_listitem. Rows are
 * appended by onDateChange and cleared by removeAllData. Each bind fills a row from the staff
 * member when the entry has one, and from the posting user otherwise. MyViewHolder sizes its child
 * views once, when it is created, from fractions passed to SetView.WindowsWidthMultiple, and it
 * wires click handlers that read view tags. Those tags are set in onBindViewHolder, so the
 * handlers pass JumptoHuiyuanYuandiHelper.jumpTo whatever the last bind stored. MODE is fixed at
 * construction and only changes the separator.
 */
package cc.kl.com.Activity.MembersField;

import RaldaTor.evnotec.online.Guangchang;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.yuanquan.Guangbozhan;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list: getItemCount reports its size and every bind indexes it by position.
     */
    public List<Guangchang.Entity> mDatas;
    private Context context;
    /**
     * Read only in MyViewHolder's constructor; a value of 1 turns the row separator into a taller
     * full-width bar.
     */
    private int MODE = 0;
    private RecyclerView mRecyclerView;
    /**
     * When false, the "said to" line stays hidden even for entries that have a target user. The
     * default is true.
     */
    private boolean 显示对谁谁谁说 = true;

    public MembersAdapter(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    /**
     * MODE is set after the two-argument constructor has run, but before any holder exists, so
     * every holder sees the mode.
     */
    public MembersAdapter(Context context, RecyclerView recyclerView, int mode) {
        this(context, recyclerView);
        MODE = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent. The holder's constructor then sizes and wires
        // this row once, and later binds reuse it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guangchang_service_listitem, parent, false);
        return new MembersAdapter.MyViewHolder(view);
    }

    /**
     * Attached in onBindViewHolder only when non-null. The row's entity is stored as the tag, so
     * the listener can tell which post was pressed.
     */
    private View.OnLongClickListener onLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (onLongClickListener != null) {
            ((MyViewHolder) holder).itemClicker.setTag(mDatas.get(position));
            ((MyViewHolder) holder).itemClicker.setOnLongClickListener(onLongClickListener);
        }
        // The picture uses the big image's src when there is one, and falls back to the small
        // image's src when getBigPic is null.
        if (mDatas.get(position).getSayPics() != null) {
            ((MyViewHolder) holder).SayPics.setVisibility(View.VISIBLE);
            ImageOptions.showImage(mDatas.get(position).getSayPics().getBigPic() == null ? mDatas.get(position).getSayPics().getSmallPic().getSrc() : mDatas.get(position).getSayPics().getBigPic().getSrc(), ((MyViewHolder) holder).SayPics, ImageOptions.getMyOptionAdapt_Cache(), null);
        } else
            ((MyViewHolder) holder).SayPics.setVisibility(View.GONE);
        String str;
        // Entries without a staff member are user posts. The photo tag comes from
        // JumptoHuiyuanYuandiHelper.getType with the user ID and ShowSt. The info line joins name,
        // age with 岁, education and level name, two spaces apart; for example, age 25 gives the
        // field "25岁".
        if (mDatas.get(position).getStaff() == null) {
            ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getFromUser().getUserID(), mDatas.get(position).getFromUser().getShowSt()));
            ImageOptions.showImage(mDatas.get(position).getFromUser().getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            str = mDatas.get(position).getFromUser().getUserName() //用户名
                    + "  "
                    + mDatas.get(position).getFromUser().getAge() //年龄
                    + "岁" + "  "
                    + mDatas.get(position).getFromUser().getEdu()//学历
                    + "  "
                    + mDatas.get(position).getFromUser().getUserLvName();//等级

            // A positive HelpPull shows the animated overlay. The asset is parsed again on every
            // bind, and once decoded the drawable is set on the holder and started. onError does
            // nothing, so on failure the view stays visible with its previous drawable.
            if (mDatas.get(position).getFromUser().HelpPull > 0) {
                ((MyViewHolder) holder).svgaIv.setVisibility(View.VISIBLE);
                SVGAParser parser1 = new SVGAParser(context);
                parser1.decodeFromAssets("xingxing.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        ((MyViewHolder) holder).svgaIv.setImageDrawable(drawable);
                        ((MyViewHolder) holder).svgaIv.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                ((MyViewHolder) holder).svgaIv.setVisibility(View.GONE);
            }
        } else {
            ((MyViewHolder) holder).itemRegStar.setVisibility(View.GONE);
            ((MyViewHolder) holder).svgaIv.setVisibility(View.GONE);
            // Staff rows hide the star and the overlay. Their photo tag is a Hymodel with the
            // staff ID, always marked visible.
            JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).getStaff().getStaffID());
            hymodel.set可见(true);
            ((MyViewHolder) holder).itemPhoto.setTag(hymodel);
            ImageOptions.showImage(mDatas.get(position).getStaff().getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
            // Staff info line: store, then 服务主管, then name and mobile, with no separators between
            // them.
            str = mDatas.get(position).getStaff().getStore() + "服务主管" + mDatas.get(position).getStaff().getStaffName() + mDatas.get(position).getStaff().getStaffMob();
        }

        // The Hymodel set here is what the targetMsg click listener in MyViewHolder passes to
        // jumpTo.
        if (mDatas.get(position).getToUser() != null && 显示对谁谁谁说) {
            JumptoHuiyuanYuandiHelper.Hymodel hymodel = new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).getToUser().getUserID());
            // The target's visibility comes from the target's ShowSt; only 0 marks it visible.
            hymodel.set可见(mDatas.get(position).getToUser().getShowSt() == 0);
            ((MyViewHolder) holder).targetMsg.setTag(hymodel);
            ((MyViewHolder) holder).targetMsg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).targetMsg.setText(Html.fromHtml("我对&nbsp;<font color='#FD0000'>" + mDatas.get(position).getToUser().getUserName() + "</font>&nbsp;说 :"));
        } else {
            ((MyViewHolder) holder).targetMsg.setVisibility(View.GONE);
        }
        ((MyViewHolder) holder).info.setText(str);
        // Used only to test for an empty signature. Null counts as empty, and an empty signature
        // hides the whole tagMargin block.
        String qianming = mDatas.get(position).getFromUser().getQianMing() == null ? "" : mDatas.get(position).getFromUser().getQianMing();
        if (qianming.length() > 0) {
            ((MyViewHolder) holder).tag.setText(mDatas.get(position).getFromUser().getQianMing() == null ? "" : mDatas.get(position).getFromUser().getQianMing());
            ((MyViewHolder) holder).tagMargin.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tagMargin.setVisibility(View.GONE);
        }
        System.out.println("mDatas.get(position).getIsBC() =========" + mDatas.get(position).getIsBC());
        // Both branches set all three views, so a recycled holder never keeps the broadcast look
        // of an earlier row. A value of 1 gives the header, the blue gap and the #95b5db
        // background.
        if (mDatas.get(position).getIsBC() == 1) {
            ((MyViewHolder) holder).guangbotou_ll.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).lansefengxi.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).root.setBackgroundColor(Color.parseColor("#95b5db"));
        } else {
            ((MyViewHolder) holder).guangbotou_ll.setVisibility(View.GONE);
            ((MyViewHolder) holder).lansefengxi.setVisibility(View.GONE);
            ((MyViewHolder) holder).root.setBackgroundColor(Color.parseColor("#FFFFFF"));

        }

        ((MyViewHolder) holder).SayPics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final bind parameter, so a tap reads the entity that was at that
                // index when the row was bound, choosing big over small as above.
                ImageShowHelper.showBigImage((Activity) context, mDatas.get(position).getSayPics().getBigPic() == null ? mDatas.get(position).getSayPics().getSmallPic().getSrc() : mDatas.get(position).getSayPics().getBigPic().getSrc());
            }
        });//点击图片查看大图

        ((MyViewHolder) holder).msg.setText(mDatas.get(position).getMsgContent() != null ? mDatas.get(position).getMsgContent() : "");
        ((MyViewHolder) holder).time.setText(mDatas.get(position).getPubTime() + "");
        // Called on every bind, and each call posts a new TouchDelegate onto the photo's parent.
        expandTheTouchArea(((MyViewHolder) holder).itemPhoto);
    }

    /**
     * Hides the star for zero or negative counts. Counts 1 to 9 pick regstar1 to regstar9, and any
     * value above 9 uses regstar10.
     */
    private void handlerStars(MyViewHolder holder, int starnum) {
        if (starnum <= 0) {
            holder.itemRegStar.setVisibility(View.GONE);
        } else {
            holder.itemRegStar.setVisibility(View.VISIBLE);
            switch (starnum) {
                case 1:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar1);
                    break;
                case 2:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar2);
                    break;
                case 3:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar3);
                    break;
                case 4:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar4);
                    break;
                case 5:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar5);
                    break;
                case 6:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar6);
                    break;
                case 7:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar7);
                    break;
                case 8:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar8);
                    break;
                case 9:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar9);
                    break;
                default:
                    holder.itemRegStar.setBackgroundResource(R.mipmap.regstar10);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces, so callers who want a fresh list clear it with removeAllData
     * first. The whole list is then redrawn.
     */
    public void onDateChange(List<Guangchang.Entity> rets) {
        mDatas.addAll(rets);
        notifyDataSetChanged();
    }

    /**
     * Inner class, so its constructor reads the adapter's context and MODE directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private View itemClicker;
        private RelativeLayout itemPhotoRl;
        private ImageView itemPhoto;
        private ImageView itemRegStar;
        private ImageView SayPics, xiaohongQ;
        private TextView info;
        private TextView targetMsg;
        private TextView msg;
        private TextView tag;
        private TextView time;
        SVGAImageView svgaIv;
        private TextView guangboquanbu_tv;
        private LinearLayout tagMargin;
        private LinearLayout root, guangbotou_ll;
        private View 缝隙, lansefengxi;


        public MyViewHolder(View itemView) {
            super(itemView);
            itemClicker = itemView.findViewById(R.id.itemClicker);
            缝隙 = itemView.findViewById(R.id.缝隙);
            guangbotou_ll = itemView.findViewById(R.id.guangbotou_ll);
            lansefengxi = itemView.findViewById(R.id.lansefengxi);

            root = itemView.findViewById(R.id.lll);
            SayPics = itemView.findViewById(R.id.SayPics);
            itemPhoto = itemView.findViewById(R.id.itemPhoto);
            itemPhotoRl = itemView.findViewById(R.id.itemPhotoRl);
            itemRegStar = itemView.findViewById(R.id.itemRegStar);
            svgaIv = itemView.findViewById(R.id.svgaIv);
            xiaohongQ = itemView.findViewById(R.id.xiaohongQ);
            info = itemView.findViewById(R.id.info);
            guangboquanbu_tv = itemView.findViewById(R.id.guangboquanbu_tv);
            targetMsg = itemView.findViewById(R.id.targetMsg);
            msg = itemView.findViewById(R.id.msg);
            tag = itemView.findViewById(R.id.tag);
            time = itemView.findViewById(R.id.time);
            // Layout params are changed in place before the row is first laid out. SayPics is the
            // only one handed back through setLayoutParams.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) msg.getLayoutParams();
            lp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            LinearLayout.LayoutParams itemPhotoRlpl = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
            itemPhotoRlpl.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
            itemPhotoRlpl.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
            itemPhotoRlpl.bottomMargin = SetView.WindowsWidthMultiple(context, 0.040767387f);
            itemPhotoRlpl.setMargins(SetView.WindowsWidthMultiple(context, 0.013165467f), SetView.WindowsWidthMultiple(context, 0.020767387f), SetView.WindowsWidthMultiple(context, 0.043165468f), 0);

            LinearLayout.LayoutParams SayPicslp = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            // Width is a fixed fraction, while height wraps the loaded image.
            SayPicslp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            SayPicslp.width = SetView.WindowsWidthMultiple(context, 0.3673611f);
            SayPics.setLayoutParams(SayPicslp);
            // msg, tag, time and targetMsg share one text size; info gets a slightly larger one.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446f), msg, tag, time, targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555f), info);
            ((LinearLayout.LayoutParams) info.getLayoutParams()).setMargins(0, SetView.WindowsWidthMultiple(context, 0.038767386f), 0, 0);
            ((LinearLayout.LayoutParams) time.getLayoutParams()).setMargins(0, SetView.WindowsWidthMultiple(context, 0.019944444f), 0, SetView.WindowsWidthMultiple(context, 0.010767386f));
            View margin = itemView.findViewById(R.id.margin);
            LinearLayout.LayoutParams lpmargin = (LinearLayout.LayoutParams) margin.getLayoutParams();
            lpmargin.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            lpmargin.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            tagMargin = itemView.findViewById(R.id.tagMargin);
            LinearLayout.LayoutParams xiaohongQlpl = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            xiaohongQlpl.height = SetView.WindowsWidthMultiple(context, 0.043055557f);
            xiaohongQlpl.width = SetView.WindowsWidthMultiple(context, 0.05277778f);
            LinearLayout.LayoutParams 缝隙lpl = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            缝隙lpl.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            缝隙lpl.width = SetView.WindowsWidthMultiple(context, 0.91366905f);
            缝隙lpl.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, 0, 0);

            // Overrides the separator params set just above: taller, width factor 1, and no
            // margins.
            if (MODE == 1) {
                LinearLayout.LayoutParams 缝隙lpl2 = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                缝隙lpl2.height = SetView.WindowsWidthMultiple(context, 0.030555556f);
                缝隙lpl2.width = SetView.WindowsWidthMultiple(context, 1f);
                缝隙lpl2.setMargins(0, 0, 0, 0);
            }
            // Reads its own tag, which is the Hymodel for the target user set during bind.
            targetMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumptoHuiyuanYuandiHelper.jumpTo((Activity) context, view.getTag());
                }
            });
            // Pressing itemClicker opens the target stored on itemPhoto's tag, which bind sets for
            // both user rows and staff rows.
            itemClicker.setOnClickListener((v) -> {
                JumptoHuiyuanYuandiHelper.jumpTo((Activity) context, itemPhoto.getTag());
            });
            guangboquanbu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.activityJump((Activity) context, Guangbozhan.class, false, true);
                }
            });
        }
    }

    /**
     * Removes index 0 once for each element counted at the start; for example, size 3 gives three
     * removals and an empty list. No notify is sent, so callers must send it.
     */
    public void removeAllData() {
        for (int i = 0, p = mDatas.size(); i < p; i++)
            mDatas.remove(0);
    }

    /**
     * The work is posted to the parent so it runs after layout, when getHitRect returns real
     * bounds. The hit rect grows 200 px upward and 2333 px downward, and becomes the parent's
     * TouchDelegate, replacing any earlier one.
     */
    public void expandTheTouchArea(View v, int... d) {
        ((View) v.getParent()).post(() -> {
            Rect bounds = new Rect();
            //设置view可点击
            v.setEnabled(true);
            //获得子view的点击范围
            v.getHitRect(bounds);
            //向上、向下扩大点击范围
            bounds.top -= 200;
            bounds.bottom += 2333;
            //关联到parent上
            TouchDelegate delegate = new TouchDelegate(bounds, v);
            //判断是否属于view
            if (View.class.isInstance(v.getParent()))
                ((View) v.getParent()).setTouchDelegate(delegate);
        });
    }


    public boolean is显示对谁谁谁说() {
        return 显示对谁谁谁说;
    }

    public void set显示对谁谁谁说(boolean 显示对谁谁谁说) {
        this.显示对谁谁谁说 = 显示对谁谁谁说;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    /**
     * Only rows bound after this call get the listener; rows already on screen keep their state
     * until they are bound again.
     */
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
