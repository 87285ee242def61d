/*
 * Turns a list of Guangchang.Entity messages into chat-style rows for a RecyclerView, then handles
 * the profile jump, reply and delete actions started from those rows. Callers append entities with
 * onDateChange, and onBindViewHolder lays each row out. When IsR is 0 the row is left-aligned with
 * a sender line; otherwise it is right-aligned with the avatar on the right. Binding stores a
 * Hymodel on itemPhoto and the entity on delete_button and itemClicker, and the listeners built
 * once in each MyViewHolder read those tags back. MODE is read only while holders are created.
 * messageType and the 显示对谁谁谁说 flag are read on every bind or click.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.BaseBean;
import RaldaTor.evnotec.online.Guangchang;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

import static valdaTor.SetView.WindowsWidthMultiple;

/**
 * The context has to be an ActivityBase that also implements sendMsgPrepare, because the reply
 * listener casts it to that type before calling it.
 */
public class qiaoqiaohuaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ActivityBase context;
    /**
     * Read only inside the MyViewHolder constructor, so it has to be set before any holder exists.
     * The three-argument constructor assigns it right after delegating, before RecyclerView can
     * create holders. A value of 1 makes the 缝隙 view full width and taller.
     */
    private int MODE = 0;
    /**
     * The targetMsg line is shown only when this is true and the entity has a ToUser, so changing
     * it affects rows only as they are rebound.
     */
    private boolean 显示对谁谁谁说 = false;
    /**
     * Chooses the reply action. With 1 the reply sends 悄悄话, with 2 or 3 it sends 回复, and any other
     * value makes the reply button do nothing. A value of 3 also limits left-aligned rows to the
     * delete button.
     */
    public int messageType = 0;
    private RecyclerView mRecyclerView;
    /**
     * Rows are bound by their index in this list, and onDateChange, removeAllData and the delete
     * callback all change it in place.
     */
    public List<Guangchang.Entity> mDatas;
    /**
     * Attached during binding only if it is non-null at that moment, and the row's entity is put
     * on itemClicker as its tag so the listener can tell which message was pressed.
     */
    private View.OnLongClickListener onLongClickListener;

    public qiaoqiaohuaAdapter(ActivityBase context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    /**
     * Delegates to the two-argument constructor first, so mDatas exists before MODE is set.
     */
    public qiaoqiaohuaAdapter(ActivityBase context, RecyclerView mRecyclerView, int MODE) {
        this(context, mRecyclerView);
        this.MODE = MODE;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liaotian, parent, false));
    }

    /**
     * Every view property that one branch changes is also set by the other branch, because
     * recycled holders keep whatever a previous row left behind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定长按触发事件
        if (onLongClickListener != null) {
            ((MyViewHolder) holder).itemClicker.setTag(mDatas.get(position));
            ((MyViewHolder) holder).itemClicker.setOnLongClickListener(onLongClickListener);
        }
        //图片
        if (mDatas.get(position).getSayPics() != null) {
            ((MyViewHolder) holder).SayPics.setVisibility(View.VISIBLE);

            // Prefers the big picture's src and falls back to the small picture only when
            // getBigPic() returns null.
            ImageOptions.showImage(
                    mDatas.get(position).getSayPics().getBigPic() == null ?
                            mDatas.get(position).getSayPics().getSmallPic().getSrc() : mDatas.get(position).getSayPics().getBigPic().getSrc(),
                    ((MyViewHolder) holder).SayPics,
                    ImageOptions.getMyOptionAdapt_Cache(),
                    null);
        } else {
            ((MyViewHolder) holder).SayPics.setVisibility(View.GONE);
        }
        // Filled by whichever sender branch runs below, and written to the info view once the
        // addressee line has been handled.
        String info = "";
        ((MyViewHolder) holder).delete_button.setTag(mDatas.get(position));
        // Left-aligned layout: the right margin is restored from marrightMargin, the msg bubble
        // and itemPhoto are used, and the row is MATCH_PARENT with START gravity.
        if (mDatas.get(position).IsR == 0) {
            // With messageType 3 the delete button is shown directly, so the "userId" Intent check
            // in set_D_R_ButtonsVisibility is not applied to it.
            if (messageType != 3) {
                ((MyViewHolder) holder).set_D_R_ButtonsVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) holder).delete_button.setVisibility(View.VISIBLE);
            }

            ((MyViewHolder) holder).marginLp.rightMargin = ((MyViewHolder) holder).marrightMargin;
            ((MyViewHolder) holder).setView(((MyViewHolder) holder).msg);
            ((MyViewHolder) holder).msg.setText(mDatas.get(position).getMsgContent() != null ? mDatas.get(position).getMsgContent() : "");
            ((MyViewHolder) holder).msg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).msgR.setVisibility(View.GONE);
            ((MyViewHolder) holder).info.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).itemPhoto.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).itemPhotor.setVisibility(View.GONE);
            // No staff means a regular user sent the message. JumptoHuiyuanYuandiHelper.getType
            // builds the Hymodel from the sender's UserID and ShowSt.
            if (mDatas.get(position).getStaff() == null) {
                //普通用户发的消息
                JumptoHuiyuanYuandiHelper.Hymodel hy = JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getFromUser().getUserID(), mDatas.get(position).getFromUser().getShowSt());
                // The reply listener takes SayID from this Hymodel and puts it into the Intent, so
                // it must identify the bound message.
                hy.SayID = mDatas.get(position).ID;
                ((MyViewHolder) holder).itemPhoto.setTag(hy);

                ImageOptions.showImage(
                        mDatas.get(position).getFromUser().getHeadPic(),//头像
                        ((MyViewHolder) holder).itemPhoto,
                        ImageOptions.getMyOptionAdapt_Cache(),
                        null);
                // Joined with two spaces. For example, a name A, age 25, education E and level L
                // give "A  25岁  E  L".
                info = mDatas.get(position).getFromUser().getUserName() + "  " + mDatas.get(position).getFromUser().getAge() + "岁" + "  " +
                        mDatas.get(position).getFromUser().getEdu() + "  " +
                        mDatas.get(position).getFromUser().getUserLvName();
            } else {
                //管理员发的消息
                JumptoHuiyuanYuandiHelper.Hymodel hy = new JumptoHuiyuanYuandiHelper.Hymodel();
                // Staff messages build the Hymodel by hand from StaffID and mark it visible
                // regardless of any ShowSt.
                hy.setID(mDatas.get(position).getStaff().getStaffID());
                hy.SayID = mDatas.get(position).ID;
                hy.set可见(true);
                ((MyViewHolder) holder).itemPhoto.setTag(hy);

                ImageOptions.showImage(
                        mDatas.get(position).getStaff().getHeadPic(),//头像
                        ((MyViewHolder) holder).itemPhoto,
                        ImageOptions.getMyOptionAdapt_Cache(),
                        null);
                // Store name, then 服务主管, then staff name and mobile, separated by single spaces.
                info = mDatas.get(position).getStaff().getStore() + "服务主管" + " " + mDatas.get(position).getStaff().getStaffName() + " " + mDatas.get(position).getStaff().getStaffMob();
            }

            ((MyViewHolder) holder).marginLp.gravity = Gravity.START;
            ((MyViewHolder) holder).marginLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ((MyViewHolder) holder).marginLp.gravity = Gravity.END;
            ((MyViewHolder) holder).marginLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((MyViewHolder) holder).set_D_R_ButtonsVisibility(View.GONE);
            ((MyViewHolder) holder).marginLp.rightMargin = 0;
            ((MyViewHolder) holder).setView(((MyViewHolder) holder).msgR);
            ((MyViewHolder) holder).msgR.setText(mDatas.get(position).getMsgContent() != null ? mDatas.get(position).getMsgContent() : "");
            ((MyViewHolder) holder).msg.setVisibility(View.GONE);
            ((MyViewHolder) holder).msgR.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).info.setVisibility(View.GONE);
            ((MyViewHolder) holder).itemPhoto.setVisibility(View.INVISIBLE);
            ((MyViewHolder) holder).itemPhotor.setVisibility(View.VISIBLE);
            // Right-aligned layout: the row wraps its content with END gravity, the buttons are
            // hidden, the right margin is zero and the info line is gone. itemPhoto is INVISIBLE
            // rather than GONE, so it keeps its space. The Hymodel still goes on itemPhoto because
            // every jump listener reads itemPhoto's tag.
            if (mDatas.get(position).getStaff() == null) {
                //普通用户发的消息
                JumptoHuiyuanYuandiHelper.Hymodel hy = JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getFromUser().getUserID(), mDatas.get(position).getFromUser().getShowSt());
                hy.SayID = mDatas.get(position).ID;
                ((MyViewHolder) holder).itemPhoto.setTag(hy);

                // The avatar goes into itemPhotor, which is the visible image view in this branch.
                ImageOptions.showImage(
                        mDatas.get(position).getFromUser().getHeadPic(),//头像
                        ((MyViewHolder) holder).itemPhotor,
                        ImageOptions.getMyOptionAdapt_Cache(),
                        null);
                info = mDatas.get(position).getFromUser().getUserName() + "  " + mDatas.get(position).getFromUser().getAge() + "岁" + "  " +
                        mDatas.get(position).getFromUser().getEdu() + "  " +
                        mDatas.get(position).getFromUser().getUserLvName();
            } else {
                //管理员发的消息
                JumptoHuiyuanYuandiHelper.Hymodel hy = new JumptoHuiyuanYuandiHelper.Hymodel();
                hy.setID(mDatas.get(position).getStaff().getStaffID());
                hy.SayID = mDatas.get(position).ID;
                hy.set可见(true);
                ((MyViewHolder) holder).itemPhoto.setTag(hy);

                ImageOptions.showImage(
                        mDatas.get(position).getStaff().getHeadPic(),//头像
                        ((MyViewHolder) holder).itemPhotor,
                        ImageOptions.getMyOptionAdapt_Cache(),
                        null);
                info = mDatas.get(position).getStaff().getStore() + "服务主管" + " " + mDatas.get(position).getStaff().getStaffName() + " " + mDatas.get(position).getStaff().getStaffMob();
            }
        }
        // Both conditions are needed, so entities without a ToUser hide the line even when the
        // flag is on.
        if (mDatas.get(position).getToUser() != null && 显示对谁谁谁说) {
            //加点击事件
            JumptoHuiyuanYuandiHelper.Hymodel hy = new JumptoHuiyuanYuandiHelper.Hymodel();
            hy.setID(mDatas.get(position).getToUser().getUserID());
            // Marked visible only when the addressee's ShowSt is 0.
            hy.set可见(mDatas.get(position).getToUser().getShowSt() == 0);
            ((MyViewHolder) holder).targetMsg.setTag(hy);
            //对谁说
            ((MyViewHolder) holder).targetMsg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).targetMsg.setText(Html.fromHtml(
                    "我对&nbsp;<font color='#FD0000'>" +
                            mDatas.get(position).getToUser().getUserName() + "</font>&nbsp;说 :"));
        } else {
            ((MyViewHolder) holder).targetMsg.setVisibility(View.GONE);
        }

        ((MyViewHolder) holder).info.setText(info);
        ((MyViewHolder) holder).time.setText(String.valueOf(mDatas.get(position).getPubTime()));

        // Re-posted on every bind, so the delegate is rebuilt from the recycled view's current
        // position after layout.
        expandTheTouchArea(((MyViewHolder) holder).itemPhoto);
    }

    @Override
    public int getItemCount() {
        // The row count follows mDatas directly, with no header or footer rows.
        return mDatas.size();
    }

    /**
     * Appends without replacing or removing duplicates, then refreshes every row.
     */
    public void onDateChange(List<Guangchang.Entity> dates) {
        mDatas.addAll(dates);
        notifyDataSetChanged();
    }

    /**
     * The size is read once before the loop because each removal shrinks the list. A size of 3
     * gives three removals at index 0, leaving the list empty.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * Runs inside a post on the parent so that getHitRect reads the view's position after layout.
     * The delegate it builds is installed on the parent, and a View holds only one TouchDelegate,
     * so each call replaces the last one.
     */
    public void expandTheTouchArea(final View view, final int... padding) {
        ((View) view.getParent()).post(() -> {

            //创建一个区域用于存放ImageView的坐标信息
            android.graphics.Rect rect = new Rect();
            //使ImageView所在View响应此区域
            view.setEnabled(true);
            // Fills rect with the view's bounds in its parent's coordinates. Only the top and
            // bottom are widened below, so the width stays the same.
            view.getHitRect(rect);
            //增加响应区域
            int X = 200;
            // For example, a hit rect from top 40 to bottom 160 becomes -160 to 2493 once these
            // amounts are applied.
            int X2 = 2333;

            rect.top -= X;
            rect.bottom += X2;
            //把扩大后的区域交给父View
            TouchDelegate touchDelegate = new TouchDelegate(rect, view);
            // The delegate is set only if the parent really is a View.
            if (View.class.isInstance(view.getParent())) {
                ((View) view.getParent()).setTouchDelegate(touchDelegate);
            }
        });
    }

    /**
     * Finds and sizes its child views once per holder in the constructor and attaches listeners
     * that read tags set during binding, so they follow whichever row is currently bound.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private View itemClicker;
        private ImageView itemPhotor;
        private ImageView itemPhoto;
        private TextView info;
        private ImageView SayPics;
        private TextView msg;
        private TextView msgR;
        private TextView time;
        //用于控制间距
        private LinearLayout.LayoutParams marginLp;
        /**
         * Kept so that onBindViewHolder can restore the right margin on left-aligned rows after a
         * right-aligned row has set it to 0.
         */
        private int marrightMargin;
        private View margin;
        private LinearLayout tagMargin;
        private TextView targetMsg;
        private ImageView reply_button;
        private ImageView delete_button;
        private ImageView xiaohongQ;
        private TextView tag;
        private View 缝隙;

        /**
         * Every size and margin below comes from WindowsWidthMultiple with a float factor instead
         * of a fixed pixel value.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            reply_button = itemView.findViewById(R.id.reply_button);
            delete_button = itemView.findViewById(R.id.delete_button);
            itemClicker = itemView.findViewById(R.id.itemClicker);
            缝隙 = itemView.findViewById(R.id.缝隙);
            SayPics = itemView.findViewById(R.id.SayPics);
            itemPhoto = itemView.findViewById(R.id.itemPhoto);
            itemPhotor = itemView.findViewById(R.id.itemPhotor);
            xiaohongQ = itemView.findViewById(R.id.xiaohongQ);
            info = itemView.findViewById(R.id.info);
            targetMsg = itemView.findViewById(R.id.targetMsg);
            msg = itemView.findViewById(R.id.msg);
            msgR = itemView.findViewById(R.id.msgR);
            tag = itemView.findViewById(R.id.tag);
            time = itemView.findViewById(R.id.time);
            margin = itemView.findViewById(R.id.margin);
            //设置padding
            final int padding_samll = WindowsWidthMultiple(context, 0.034722224f);
            // msg gets the extra horizontal padding on the left and msgR on the right, mirroring
            // each other. Both reduce the bottom padding by a further factor.
            msg.setPadding(WindowsWidthMultiple(context, 0.022222223f) + padding_samll, padding_samll, padding_samll, padding_samll - WindowsWidthMultiple(context, 0.015f));
            msgR.setPadding(padding_samll, padding_samll, WindowsWidthMultiple(context, 0.022222223f) + padding_samll, padding_samll - WindowsWidthMultiple(context, 0.015f));
            //设置间距
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) msg.getLayoutParams();
            // These LayoutParams objects already belong to the views, so changing their fields
            // takes effect at the first layout without calling setLayoutParams.
            layoutParams1.bottomMargin = WindowsWidthMultiple(context, 0.019944444f);
            layoutParams1 = (LinearLayout.LayoutParams) msgR.getLayoutParams();
            layoutParams1.bottomMargin = WindowsWidthMultiple(context, 0.019944444f);
            layoutParams1.topMargin = WindowsWidthMultiple(context, 0.019944444f);
            //item photo
            layoutParams1 = (LinearLayout.LayoutParams) itemPhoto.getLayoutParams();
            // itemPhoto and itemPhotor share one size and have mirrored side margins, so the left
            // and right avatars take matching space.
            layoutParams1.height = WindowsWidthMultiple(context, 0.19424461f);
            layoutParams1.width = WindowsWidthMultiple(context, 0.14868106f);
            layoutParams1.setMargins(WindowsWidthMultiple(context, 0.043165468f),
                    WindowsWidthMultiple(context, 0.040767387f),
                    WindowsWidthMultiple(context, 0.021654677f),
                    0);
            //item photo
            layoutParams1 = (LinearLayout.LayoutParams) itemPhotor.getLayoutParams();
            layoutParams1.height = WindowsWidthMultiple(context, 0.19424461f);
            layoutParams1.width = WindowsWidthMultiple(context, 0.14868106f);
            layoutParams1.setMargins(WindowsWidthMultiple(context, 0.021654677f),
                    WindowsWidthMultiple(context, 0.040767387f),
                    WindowsWidthMultiple(context, 0.043165468f),
                    0);
            //发言图片
            layoutParams1 = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.width = WindowsWidthMultiple(context, 0.3673611f);
            layoutParams1.bottomMargin = WindowsWidthMultiple(context, 0.025166666f);
            // SayPics is the only view here that gets its params reassigned explicitly.
            SayPics.setLayoutParams(layoutParams1);
            //比较常规的字体大小
            SetView.setTextSize(WindowsWidthMultiple(context, 0.037444446f), msg, msgR, tag, targetMsg);
            //第一行文本
            SetView.setTextSize(WindowsWidthMultiple(context, 0.040555555f), info);
            //时间
            SetView.setTextSize(WindowsWidthMultiple(context, 0.031444445f), time);
            //设置文本的位置
            layoutParams1 = (LinearLayout.LayoutParams) info.getLayoutParams();
            layoutParams1.setMargins(WindowsWidthMultiple(context, 0.02057386f),
                    WindowsWidthMultiple(context, 0.038767386f), 0, 0);
            //时间布局
            layoutParams1 = (LinearLayout.LayoutParams) itemView.findViewById(R.id.timelayout).getLayoutParams();
            layoutParams1.setMargins(WindowsWidthMultiple(context, 0.02057386f),
                    WindowsWidthMultiple(context, 0.029944444f),
                    0,
                    WindowsWidthMultiple(context, 0.040767387f));
            //属性
            marginLp = (LinearLayout.LayoutParams) margin.getLayoutParams();
            // The same factor is used for the avatar's outer margin and the 缝隙 left margin, so
            // these edges line up.
            marrightMargin = WindowsWidthMultiple(context, 0.043165468f);
            marginLp.rightMargin = marrightMargin;
            marginLp.topMargin = WindowsWidthMultiple(context, 0.019944444f);
            tagMargin = itemView.findViewById(R.id.tagMargin);
            layoutParams1 = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            layoutParams1.height = WindowsWidthMultiple(context, 0.043055557f);
            layoutParams1 = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            layoutParams1.height = WindowsWidthMultiple(context, 0.0023980816f);
            layoutParams1.width = WindowsWidthMultiple(context, 0.91366905f);
            layoutParams1.setMargins(WindowsWidthMultiple(context, 0.043165468f), 0, 0, 0);
            layoutParams1 = (LinearLayout.LayoutParams) reply_button.getLayoutParams();
            layoutParams1.rightMargin = WindowsWidthMultiple(context, 0.048611112f);
            layoutParams1 = (LinearLayout.LayoutParams) delete_button.getLayoutParams();
            layoutParams1.rightMargin = WindowsWidthMultiple(context, 0.048611112f);
            //修改layout大小
            if (MODE == 1) {
                // MODE 1 replaces the 缝隙 size set above with a factor of 1 and no margins.
                layoutParams1 = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                layoutParams1.height = WindowsWidthMultiple(context, 0.030555556f);
                layoutParams1.width = WindowsWidthMultiple(context, 1);
                layoutParams1.setMargins(0, 0, 0, 0);
            }
            // Shared by itemPhoto, targetMsg and itemPhotor, and it reads itemPhoto's tag
            // whichever of them was clicked.
            View.OnClickListener jumpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumptoHuiyuanYuandiHelper.Hymodel tag = (JumptoHuiyuanYuandiHelper.Hymodel) itemPhoto.getTag();
                    JumptoHuiyuanYuandiHelper.jumpTo(context, tag);
                }
            };
            itemPhoto.setOnClickListener(jumpListener);
            targetMsg.setOnClickListener(jumpListener);
            itemPhotor.setOnClickListener(jumpListener);
            // Passes the bound message's SayID through the activity's own Intent under the key "0"
            // and then calls the activity's sendMsgPrepare.
            reply_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.Hymodel tag = (JumptoHuiyuanYuandiHelper.Hymodel) itemPhoto.getTag();
                    // When the stored user ID is -1, the reply opens LoginActivity instead.
                    if (UserInfor.getUserID(context) != -1) {
                        switch (messageType) {
                            case 1:
                                // The extra is written into the existing Intent, so a later reply
                                // overwrites the SayID of an earlier one.
                                context.getIntent().putExtra("0", tag.SayID);
                                ((sendMsgPrepare) context).sendMsgPrepare("悄悄话");
                                break;
                            case 2:
                                context.getIntent().putExtra("0", tag.SayID);
                                ((sendMsgPrepare) context).sendMsgPrepare("回复");
                                break;
                            case 3:
                                context.getIntent().putExtra("0", tag.SayID);
                                ((sendMsgPrepare) context).sendMsgPrepare("回复");
                                break;
                        }
                    } else {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    }
                }
            });
            // Asks for confirmation in a KlDialog before sending the delete request.
            delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity comes from the tag set in onBindViewHolder, so the confirmation
                    // refers to the row as it was bound when the click happened.
                    final Guangchang.Entity tag = (Guangchang.Entity) v.getTag();
                    final KlDialog dialog = new KlDialog(context);
                    final TextView textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setLineSpacing(0, 1.3f);
                    textView.setMinHeight(WindowsWidthMultiple(context, 0.23333333f));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                    textView.setText("\n你要删除本条信息吗 ？");
                    textView.setTextColor(context.getResources().getColor(R.color.black));
                    dialog.setMiddleContentView(textView);
                    // The confirm button sends the request and closes the dialog.
                    dialog.setOK("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A POST to /api/App/Say/Del whose response is parsed as BaseBean.
                            GHttpTask<BaseBean> delete = new GHttpTask<BaseBean>(
                                    context,
                                    HttpConstants.getNewHttpAddress("/api/App/Say/Del"),
                                    BaseBean.class) {
                                @Override
                                public void postExecute(BaseBean bean) {
                                    // The item is removed locally only when the response code
                                    // equals this exact string. Any other code leaves the list
                                    // unchanged.
                                    if (bean.getCode().equals("A00004")) {
                                        // Removed by object rather than by position, then the
                                        // activity's onRefresh runs and every row is rebound.
                                        mDatas.remove(tag);
                                        context.onRefresh();
                                        notifyDataSetChanged();
                                    }
                                }
                            };
                            // The server gets the message ID and IsR along with the stored UserID
                            // and AuthCode.
                            delete.addParam("SayID", tag.ID);
                            delete.addParam("IsR", tag.IsR);
                            delete.addParam("UserID", UserInfor.getUserID(context));
                            delete.addParam("AuthCode", UserInfor.getAuthCode(context));
                            delete.setGetOpost(GHttpTask.POST);
                            delete.excute();
                            // The dialog closes as soon as the request starts, without waiting for
                            // the response.
                            dialog.dismiss();
                        }
                    });
                    // Cancel only closes the dialog.
                    dialog.setCancle("返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            //默认隐藏按钮
            set_D_R_ButtonsVisibility(View.GONE);
        }

        /**
         * Adjusts the bubble's padding according to how many lines the text wraps to, which is
         * known only after layout, so the work waits for the next pre-draw.
         */
        public void setView(final TextView textView) {
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so that it runs once per setView call.
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Multi-line text keeps the uneven padding. Single-line text gets the same
                    // extra padding on both sides and the full bottom padding.
                    if (textView.getLineCount() > 1) {
                        final int padding_samll = WindowsWidthMultiple(context, 0.034722224f);
                        textView.setPadding(WindowsWidthMultiple(context, 0.022222223f) + padding_samll, padding_samll, padding_samll, padding_samll - WindowsWidthMultiple(context, 0.015f));
                    } else {
                        final int padding_samll = WindowsWidthMultiple(context, 0.034722224f);
                        textView.setPadding(WindowsWidthMultiple(context, 0.022222223f) + padding_samll, padding_samll, WindowsWidthMultiple(context, 0.022222223f) + padding_samll, padding_samll);
                    }
                    // Returning false cancels the current frame, so the next frame draws with the
                    // new padding.
                    return false;
                }
            });

        }

        //设置删除和回复按钮是否可见；Intent中带有userId时只能隐藏
        private void set_D_R_ButtonsVisibility(int visibility) {
            // When the Intent has a non-zero "userId" extra, a VISIBLE request is ignored and any
            // other value hides both buttons with GONE, so INVISIBLE also becomes GONE.
            if (context.getIntent().getIntExtra("userId", 0) != 0) {
                if (visibility == View.VISIBLE) {
                    return;
                } else {
                    delete_button.setVisibility(View.GONE);
                    reply_button.setVisibility(View.GONE);
                }
            } else {
                delete_button.setVisibility(visibility);
                reply_button.setVisibility(visibility);
            }
        }

    }

    /**
     * The flag takes effect only as rows are rebound.
     */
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
     * Set this before rows are bound, because binding attaches the listener only when it is
     * non-null.
     */
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
