/*
 * Binds a list of Guangchang.Entity chat rows to a RecyclerView. Top-level posts (IsR 0) are drawn
 * left-aligned with the sender's avatar, an info line and reply/delete buttons; any other row is
 * drawn right-aligned with a mirrored avatar. onDateChange appends entries and redraws, and
 * onBindViewHolder fills each MyViewHolder, tagging views with the entity or a Hymodel that the
 * holder's click handlers read back later. Reply and delete act through the hosting ActivityBase:
 * reply stores the post ID in its intent and calls sendMsgPrepare, while delete confirms in a
 * KlDialog, posts to the delete API and then prunes the post and its following replies from
 * mDatas. messageType, the long-click listener and the addressee flag are read at bind or click
 * time, so they affect rows bound or clicked after they are set.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.BaseBean;
import RaldaTor.evnotec.online.Guangchang;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper.Hymodel;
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

import static cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper.getType;

public class qiaoqiaohuaAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. The delete handler assumes each IsR 0 entry is directly followed by
     * its IsR 1 replies, so callers appending data should keep that grouping.
     */
    public List<Guangchang.Entity> mDatas;
    private ActivityBase context;

    public qiaoqiaohuaAdapter1(ActivityBase context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    /**
     * MODE is assigned here, before any holder exists, because MyViewHolder reads it once in its
     * constructor; changing it later does not resize holders that were already created.
     */
    public qiaoqiaohuaAdapter1(ActivityBase context, RecyclerView mRecyclerView, int MODE) {
        this(context, mRecyclerView);
        this.MODE = MODE;
    }
    private RecyclerView mRecyclerView;
    private int MODE = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_liaotian1 layout; viewType is ignored and the two row
        // styles are produced by toggling views in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_liaotian1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MyViewHolder myholder = (MyViewHolder) holder;
        // The index of the row this holder is currently bound to.
        myholder.position = i;
        // The long-click listener is only attached when one is set at bind time, and it gets the
        // row's entity through the view tag rather than through the position.
        if (onLongClickListener != null) {
            myholder.itemClicker.setTag(mDatas.get(i));
            myholder.itemClicker.setOnLongClickListener(onLongClickListener);
        }
        if ((mDatas.get(i).getSayPics() != null)) {
            myholder.SayPics.setVisibility(View.VISIBLE);
            // Prefers the big picture's src and falls back to the small picture's src when
            // getBigPic() is null. A row with no SayPics hides the image view with GONE, so
            // recycled holders do not keep an old picture.
            ImageOptions.showImage((mDatas.get(i).getSayPics().getBigPic()== null ? mDatas.get(i).getSayPics().getSmallPic().getSrc(): mDatas.get(i).getSayPics().getBigPic().getSrc() ), myholder.SayPics, ImageOptions.getMyOptionAdapt_Cache(), null);
        } else {
            myholder.SayPics.setVisibility(View.GONE);
        }

        // The delete handler reads this tag back as the entity to remove, so the tag must be
        // refreshed on every bind of a recycled holder.
        myholder.delete_button.setTag(mDatas.get(i));
        if (mDatas.get(i).IsR == 0) {//0为顶格且能回复的条例

            // When messageType is 3, only the delete button is shown directly, bypassing
            // set_D_R_ButtonsVisibility. For other types both buttons go through that method,
            // which may still keep them hidden.
            if (messageType == 3) {
                myholder.delete_button.setVisibility(View.VISIBLE);
            } else {
                myholder.set_D_R_ButtonsVisibility(View.VISIBLE);
            }
            // Restores the right margin computed in the holder constructor, because a reply row
            // bound earlier to this holder sets it to 0.
            myholder.marginLp.rightMargin = myholder.marrightMargin;
            // Registers a one-shot pre-draw check that repads msg once its line count is known.
            myholder.setView(myholder.msg);
            myholder.msg.setText(mDatas.get(i).getMsgContent() == null ? "" : mDatas.get(i).getMsgContent());
            myholder.msg.setVisibility(View.VISIBLE);
            myholder.msgR.setVisibility(View.GONE);
            myholder.info.setVisibility(View.VISIBLE);
            myholder.itemPhoto.setVisibility(View.VISIBLE);
            myholder.itemPhotor.setVisibility(View.GONE);
            if (mDatas.get(i).getStaff() == null) {
                // The Hymodel built from the sender's ID and ShowSt is stored on itemPhoto. It
                // also carries SayID, which the reply button later sends as extra "0".
                Hymodel hymodel = getType(mDatas.get(i).getFromUser().getUserID(), mDatas.get(i).getFromUser().getShowSt());
                hymodel.SayID = mDatas.get(i).ID;
                myholder.itemPhoto.setTag(hymodel);

                ImageOptions.showImage(mDatas.get(i).getFromUser().getHeadPic(), myholder.itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);

                String info = mDatas.get(i).getFromUser().getUserName() + "  " + mDatas.get(i).getFromUser().getAge() + "岁" + "  " + mDatas.get(i).getFromUser().getEdu() + "  " + mDatas.get(i).getFromUser().getUserLvName();
            } else {
                // Staff-authored rows build the Hymodel by hand from the staff ID and force it
                // visible, instead of deriving it through getType.
                Hymodel hymodel = new Hymodel();
                hymodel.setID(mDatas.get(i).getStaff().getStaffID());
                hymodel.SayID = mDatas.get(i).ID;
                hymodel.set可见(true);
                myholder.itemPhoto.setTag(hymodel);
                ImageOptions.showImage(mDatas.get(i).getStaff().getHeadPic(), myholder.itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);

                String info = mDatas.get(i).getStaff().getStore() + "服务主管 " + mDatas.get(i).getStaff().getStaffName() + " " + mDatas.get(i).getStaff().getStaffMob();
            }
            // Top-level rows span the full width and start-align; the reply branch below switches
            // to END gravity and WRAP_CONTENT so the bubble hugs the right edge.
            myholder.marginLp.gravity = Gravity.START;
            myholder.marginLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {//另一句
            myholder.marginLp.gravity = Gravity.END;
            myholder.marginLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            myholder.set_D_R_ButtonsVisibility(View.GONE);
            myholder.marginLp.rightMargin = 0;
            // Reply rows use msgR and the right-hand avatar itemPhotor. itemPhoto is made
            // INVISIBLE rather than GONE, so it keeps its layout space.
            myholder.setView(myholder.msgR);
            myholder.msgR.setText(mDatas.get(i).getMsgContent() == null ? "" : mDatas.get(i).getMsgContent());

            myholder.msg.setVisibility(View.GONE);
            myholder.msgR.setVisibility(View.VISIBLE);
            myholder.info.setVisibility(View.GONE);
            myholder.itemPhoto.setVisibility(View.INVISIBLE);
            myholder.itemPhotor.setVisibility(View.VISIBLE);
            if (mDatas.get(i).getStaff() == null) {
                Hymodel hymodel = getType(mDatas.get(i).getFromUser().getUserID(), mDatas.get(i).getFromUser().getShowSt());
                hymodel.SayID = mDatas.get(i).ID;
                // The Hymodel is still stored on itemPhoto even though itemPhotor is the visible
                // avatar, because the shared click handler and the reply button both read
                // itemPhoto's tag.
                myholder.itemPhoto.setTag(hymodel);
                ImageOptions.showImage(mDatas.get(i).getFromUser().getHeadPic(), myholder.itemPhotor, ImageOptions.getMyOptionAdapt_Cache(), null);

                String info = mDatas.get(i).getFromUser().getUserName() + "  " + mDatas.get(i).getFromUser().getAge() + "岁" + "  " + mDatas.get(i).getFromUser().getEdu() + "  " + mDatas.get(i).getFromUser().getUserLvName();
            } else {
                Hymodel hymodel = new Hymodel();
                hymodel.setID(mDatas.get(i).getStaff().getStaffID());
                hymodel.SayID = mDatas.get(i).ID;
                hymodel.set可见(true);
                myholder.itemPhoto.setTag(hymodel);
                ImageOptions.showImage(mDatas.get(i).getStaff().getHeadPic(), myholder.itemPhotor, ImageOptions.getMyOptionAdapt_Cache(), null);

                String info = mDatas.get(i).getStaff().getStore() + "服务主管 " + mDatas.get(i).getStaff().getStaffName() + " " + mDatas.get(i).getStaff().getStaffMob();
            }
        }//else
        if ((mDatas.get(i).getToUser() != null) && 显示对谁谁谁说 ) {

                Hymodel hymodel2 = new Hymodel();
                hymodel2.setID(mDatas.get(i).getToUser().getUserID());//被回复人的ID
                // Visibility comes from the addressee's ShowSt, and 0 means visible.
                hymodel2.set可见(mDatas.get(i).getToUser().getShowSt() == 0 ? true : false);
                myholder.targetMsg.setTag(hymodel2);

                myholder.targetMsg.setVisibility(View.VISIBLE);
                // The addressee name is HTML-escaped before being placed inside the font tag, so
                // characters such as < or & in a name show literally instead of changing the
                // markup.
                myholder.targetMsg.setText(Html.fromHtml("我对&nbsp;<font color='#FD0000'>" + TextUtils.htmlEncode(String.valueOf(mDatas.get(i).getToUser().getUserName())) + "</font>&nbsp;说 :"));

            } else {
                myholder.targetMsg.setVisibility(View.GONE);
            }
        SpannableStringBuilder builder = new SpannableStringBuilder();


        // The text is "我对 " + name + "  说", with an empty name when there is no addressee. For the
        // name "Li" this gives 我,对,space,L,i,space,space,说, a length of 8.
        SpannableString spannableString = new SpannableString("我对 " + (mDatas.get(i).getToUser() != null ? mDatas.get(i).getToUser().getUserName() : "") + "  说");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With no addressee the span is still present over blank spaces, so a click there
                // does nothing instead of jumping.
                if (mDatas.get(i).getToUser() == null) {
                    return;
                }
                JumptoHuiyuanYuandiHelper.jumpTo(context, JumptoHuiyuanYuandiHelper.getType(mDatas.get(i).getToUser().getUserID(),mDatas.get(i).getToUser().getShowSt()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };
        // The span runs from index 2 to length-1, so it excludes the leading 我对 and the trailing
        // 说. For "Li" it covers indices 2..7, the text " Li  ". The colour span below uses the
        // same range.
        spannableString.setSpan(clickableSpan, 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 2, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        myholder.info.setText(builder);
        // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the red
        // name would be inert text.
        myholder.info.setMovementMethod(LinkMovementMethod.getInstance());
        myholder.time.setText(String.valueOf(mDatas.get(i).getPubTime()));

        // Called on every bind, so each bind posts another runnable that replaces the parent's
        // touch delegate.
        expandTheTouchArea(myholder.itemPhoto);

    }

    public void onDateChange(List<Guangchang.Entity> liaotians) {

        // Appends to the existing rows rather than replacing them, and redraws the whole list
        // instead of notifying just the inserted range.
        mDatas.addAll(liaotians);

        this.notifyDataSetChanged();

    }

    /**
     * Empties the list by removing index 0 once for each original element. It does not call
     * notifyDataSetChanged itself.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds one row's views. All sizes and click handlers are set once in the constructor, while
     * per-row content and tags come from onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView SayPics;
        private LinearLayout tagMargin;
        private View itemClicker;//点击的view
        private TextView info, targetMsg, msg, msgR, time, tag;

        private ImageView xiaohongQ;
        private ImageView itemPhoto;
        private ImageView itemPhotor;

        private LinearLayout.LayoutParams marginLp;
        private View margin;
        /**
         * Right margin for top-level rows, computed once here so bind can restore it after reply
         * rows set it to 0.
         */
        private int marrightMargin;

        private ImageView reply_button;// 回复按钮
        private ImageView delete_button;// 删除按钮

        private View 缝隙;
        /**
         * Written on every bind but not read by any of the handlers in this class.
         */
        private int position;

        /**
         * Defers padding until the TextView has been laid out, since getLineCount() is only
         * meaningful then. The listener removes itself on its first pre-draw, so each call pads
         * exactly once.
         */
        public void setView(final TextView tv) {

            tv.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            tv.getViewTreeObserver()
                                    .removeOnPreDrawListener(this);

                            // Multi-line text keeps the base right padding and reduces the bottom
                            // padding. Single-line text widens the right padding and keeps the
                            // full bottom padding. The left padding is the same in both cases.
                            if (tv.getLineCount() > 1) {
                                int s = SetView.WindowsWidthMultiple(context, 0.034722224f);

                                tv.setPadding(s + SetView.WindowsWidthMultiple(context, 0.022222223f),
                                        s,
                                        s,
                                        s - SetView.WindowsWidthMultiple(context, 0.015f));

                            } else {
                                int s = SetView.WindowsWidthMultiple(context, 0.034722224f);
                                tv.setPadding(s + SetView.WindowsWidthMultiple(context, 0.022222223f),
                                        s,
                                        s + SetView.WindowsWidthMultiple(context, 0.022222223f),
                                        s);
                            }
                            // Returning false cancels this drawing pass, so the frame is redrawn
                            // with the new padding instead of flashing the old one.
                            return false;
                        }
                    });
        }

        public MyViewHolder(View view) {
            super(view);
            reply_button = (ImageView) view.findViewById(R.id.reply_button);
            delete_button = (ImageView) view.findViewById(R.id.delete_button);
            itemClicker = view.findViewById(R.id.itemClicker);
            缝隙 = view.findViewById(R.id.缝隙);
            SayPics = (ImageView) view.findViewById(R.id.SayPics);

            itemPhoto = (ImageView) view.findViewById(R.id.itemPhoto);
            itemPhotor = (ImageView) view.findViewById(R.id.itemPhotor);

            xiaohongQ = (ImageView) view.findViewById(R.id.xiaohongQ);
            info = (TextView) view.findViewById(R.id.info);
            targetMsg = (TextView) view.findViewById(R.id.targetMsg);
            msg = (TextView) view.findViewById(R.id.msg);
            msgR = (TextView) view.findViewById(R.id.msgR);
            tag = (TextView) view.findViewById(R.id.tag);
            time = (TextView) view.findViewById(R.id.time);
            margin = view.findViewById(R.id.margin);

            // msg and msgR get mirrored padding: msg has the extra inset on the left and msgR on
            // the right, matching their left and right bubble alignment. Every size below comes
            // from SetView.WindowsWidthMultiple with fixed factors, so rows scale together.
            int s = SetView.WindowsWidthMultiple(context, 0.034722224f);
            msg.setPadding(s + SetView.WindowsWidthMultiple(context, 0.022222223f),
                    s,
                    s,
                    s - SetView.WindowsWidthMultiple(context, 0.015f));

            msgR.setPadding(s,
                    s,
                    s + SetView.WindowsWidthMultiple(context, 0.022222223f),
                    s - SetView.WindowsWidthMultiple(context, 0.015f));
            LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
            msgParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            LinearLayout.LayoutParams msgRParams = (LinearLayout.LayoutParams) msgR.getLayoutParams();
            msgRParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);
            msgRParams.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);


            LinearLayout.LayoutParams itemPhotoParams = (LinearLayout.LayoutParams) itemPhoto.getLayoutParams();
            itemPhotoParams.height = SetView.WindowsWidthMultiple(context, 0.19424461f);//高
            itemPhotoParams.width = SetView.WindowsWidthMultiple(context, 0.14868106f);//宽
            // itemPhoto and itemPhotor share width and height but have swapped left and right
            // margins, so each sits the same distance from its own edge.
            itemPhotoParams.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f),//左
                    SetView.WindowsWidthMultiple(context, 0.040767387f),//上
                    SetView.WindowsWidthMultiple(context, 0.021654677f),//右
                    0);//下

            LinearLayout.LayoutParams itemPhotorParams = (LinearLayout.LayoutParams) itemPhotor.getLayoutParams();
            itemPhotorParams.height = SetView.WindowsWidthMultiple(context, 0.19424461f);//高
            itemPhotorParams.width = SetView.WindowsWidthMultiple(context, 0.14868106f);//宽
            itemPhotorParams.setMargins(SetView.WindowsWidthMultiple(context, 0.021654677f),//左
                    SetView.WindowsWidthMultiple(context, 0.040767387f),//上
                    SetView.WindowsWidthMultiple(context, 0.043165468f),//右
                    0);//下

            LinearLayout.LayoutParams sayPicsParams = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            sayPicsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            sayPicsParams.width = SetView.WindowsWidthMultiple(context, 0.3673611f);//宽

            sayPicsParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025166666f);
            SayPics.setLayoutParams(sayPicsParams);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446f), msg, msgR, tag, targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555f), info);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.031444445f), time);

            LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) info.getLayoutParams();
            infoParams.setMargins(SetView.WindowsWidthMultiple(context, 0.02057386f),
                    SetView.WindowsWidthMultiple(context, 0.038767386f),
                    0,
                    0);

            View timelayout = view.findViewById(R.id.timelayout);
            LinearLayout.LayoutParams timelayoutParams = (LinearLayout.LayoutParams) timelayout.getLayoutParams();
            timelayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.02057386F),
                    SetView.WindowsWidthMultiple(context, 0.029944444f),
                    0,
                    SetView.WindowsWidthMultiple(context, 0.040767387f));

            // marginLp is the live LayoutParams object of the margin view, so onBindViewHolder
            // changes its gravity, width and margin by mutating this reference.
            marginLp = (LinearLayout.LayoutParams) margin.getLayoutParams();
            marrightMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            marginLp.rightMargin = marrightMargin;
            marginLp.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            tagMargin = (LinearLayout) view.findViewById(R.id.tagMargin);


            LinearLayout.LayoutParams xiaohongQParams = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            xiaohongQParams.height = SetView.WindowsWidthMultiple(context, 0.043055557f);

            LinearLayout.LayoutParams 缝隙Params = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            缝隙Params.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            缝隙Params.width = SetView.WindowsWidthMultiple(context, 0.91366905f);
            缝隙Params.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f),
                    0,
                    0,
                    0);

            LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) reply_button.getLayoutParams();
            buttonParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.048611112f);
            buttonParams = (LinearLayout.LayoutParams) delete_button.getLayoutParams();
            buttonParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.048611112f);

            // MODE 1 replaces the thin indented separator with a taller one of full factor 1 width
            // and no margins, overriding the values set just above.
            if (MODE == 1) {
                LinearLayout.LayoutParams mode1缝隙Params = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                mode1缝隙Params.height = SetView.WindowsWidthMultiple(context, 0.030555556f);
                mode1缝隙Params.width = SetView.WindowsWidthMultiple(context, 1f);
                mode1缝隙Params.setMargins(0, 0, 0, 0);
            }
            // Whichever of the three views is clicked, the target comes from itemPhoto's tag,
            // which onBindViewHolder sets for both row kinds.
            View.OnClickListener headerClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Hymodel hymodel = (Hymodel) itemPhoto.getTag();
                    JumptoHuiyuanYuandiHelper.jumpTo(context, hymodel);
                }
            };
            itemPhoto.setOnClickListener(headerClick);
            targetMsg.setOnClickListener(headerClick);
            itemPhotor.setOnClickListener(headerClick);

            /*
             * 回复按钮
             */
            reply_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Hymodel models = (Hymodel) itemPhoto.getTag();
                    // A user ID of -1 skips replying and opens LoginActivity instead.
                    if (UserInfor.getUserID(context) != -1) {
                        switch (messageType) {
                            case 1: {
                                // For messageType 1 to 3, stores the post's SayID in the host
                                // activity's intent under key "0" and then calls sendMsgPrepare.
                                // Type 1 passes "悄悄话" and types 2 and 3 pass "回复". Any other
                                // messageType does nothing, and the host must implement
                                // sendMsgPrepare or the cast fails.
                                context.getIntent().putExtra("0", models.SayID);
                                ((sendMsgPrepare) context).sendMsgPrepare("悄悄话");
                                break;
                            }
                            case 2: {
                                context.getIntent().putExtra("0", models.SayID);
                                ((sendMsgPrepare) context).sendMsgPrepare("回复");
                                break;
                            }
                            case 3: {
                                context.getIntent().putExtra("0", models.SayID);
                                ((sendMsgPrepare) context).sendMsgPrepare("回复");
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    }
                }
            });

            /*
             * 删除按钮
             */
            delete_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // The entity comes from the button's tag, set during bind, so the dialog
                    // always refers to the row the button currently belongs to.
                    Guangchang.Entity everyChatMessage = (Guangchang.Entity) v.getTag();
                    KlDialog dialog = new KlDialog(context);
                    TextView infoTextView = new TextView(context);
                    LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    infoTextView.setLayoutParams(Params);
                    infoTextView.setLineSpacing(0, 1.3f);
                    infoTextView.setMinHeight(SetView.WindowsWidthMultiple(context, 0.23333333f));
                    infoTextView.setGravity(Gravity.CENTER);
                    infoTextView.setTextColor(context.getResources().getColor(R.color.black));
                    infoTextView.setText("\n你要删除本条信息吗 ？");
                    infoTextView.setTextColor(context.getResources().getColor(R.color.black));
                    dialog.setMiddleContentView(infoTextView);

                    dialog.setOK("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // POSTs SayID, IsR, UserID and AuthCode to /api/App/Say/Del. The list
                            // changes only when the response code equals "A00004"; any other code
                            // leaves mDatas untouched.
                            GHttpTask<BaseBean> mGuangchangRemoveTask = new GHttpTask<BaseBean>(context, HttpConstants.getNewHttpAddress("/api/App/Say/Del"), BaseBean.class) {
                                @Override
                                public void postExecute(BaseBean baseBean) {
                                    if (baseBean.getCode().equals("A00004")) {
                                        // 连同其后的回复条目一起移除
                                        int index = mDatas.indexOf(everyChatMessage);
                                        while (index >= 0 && index + 1 < mDatas.size() && mDatas.get(index + 1).IsR == 1) {
                                            mDatas.remove(index + 1);
                                        }
                                        mDatas.remove(everyChatMessage);
                                        notifyDataSetChanged();
                                    }
                                }

                            };
                            mGuangchangRemoveTask.addParam("SayID", everyChatMessage.ID);
                            mGuangchangRemoveTask.addParam("IsR", everyChatMessage.IsR);
                            mGuangchangRemoveTask.addParam("UserID", UserInfor.getUserID(context));
                            mGuangchangRemoveTask.addParam("AuthCode",UserInfor.getAuthCode(context));
                            mGuangchangRemoveTask.setGetOpost(GHttpTask.POST);
                            mGuangchangRemoveTask.excute();
                            // The dialog closes as soon as the request is started, without waiting
                            // for the server's answer.
                            dialog.dismiss();
                        }
                    });

                    dialog.setCancle("返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });

            // Buttons start hidden, and only IsR 0 rows make them visible again during bind.
            set_D_R_ButtonsVisibility(View.GONE);
        }

        private void set_D_R_ButtonsVisibility(int visibility) {//设置"回复"和"删除"的图标是否可见
            // When the host intent carries a nonzero "userId" extra, requests to show the buttons
            // are ignored and any other request hides both. Otherwise both buttons simply take the
            // requested visibility.
            if (context.getIntent().getIntExtra("userId", 0)!=0) {
                if (visibility==View.VISIBLE) {
                    return;
                }
                delete_button.setVisibility(View.GONE);
                reply_button.setVisibility(View.GONE);
            } else {
                delete_button.setVisibility(visibility);
                reply_button.setVisibility(visibility);
            }

        }


    }


    /**
     * Off by default, so the addressee line stays hidden until the host enables it.
     */
    private boolean 显示对谁谁谁说 = false;

    public boolean is显示对谁谁谁说() {
        return 显示对谁谁谁说;
    }

    public void set显示对谁谁谁说(boolean 显示对谁谁谁说) {
        this.显示对谁谁谁说 = 显示对谁谁谁说;
    }

    /**
     * 增大view的可触摸范围
     *
     */
    public void expandTheTouchArea(final View viewItem, final int... mTopDisRatio) {
        // Posted to the parent so that getHitRect runs after layout and returns real bounds in the
        // parent's coordinates rather than zeros.
        final View parent = (View) viewItem.getParent();
        parent.post(new Runnable() {

            @Override
            public void run() {
                Rect r = new Rect();
                viewItem.setEnabled(true);
                viewItem.getHitRect(r);
                // Extends the hit rectangle by 200 pixels above and 2333 pixels below the view;
                // the left and right edges stay unchanged.
                r.top -= 200;
                r.bottom += 2333;

                TouchDelegate delegate = new TouchDelegate(r, viewItem); // 必须让目标view能被点击到，不然就没机会走到这个view中;
                // The delegate is installed on the parent, which can hold only one, so a later
                // call for another child replaces this one.
                if (View.class.isInstance(viewItem.getParent())) {
                    ((View) viewItem.getParent()).setTouchDelegate(delegate);
                }
            }
        });

    }

    /**
     * Selects the reply label in the reply button handler (1, 2 or 3). A value of 3 also makes
     * top-level rows show only the delete button.
     */
    public int messageType = 0;


    /**
     * Read in onBindViewHolder, so it applies only to rows bound after it is set.
     */
    private View.OnLongClickListener onLongClickListener;

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
}
