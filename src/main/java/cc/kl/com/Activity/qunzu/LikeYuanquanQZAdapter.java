/*
 * Renders a feed of YuanQuanInfo posts in a RecyclerView owned by a LikeYuanfenQunzuA screen. Each
 * row shows a head picture and a summary line, taken from the staff record when present and
 * otherwise from the publishing user, plus an optional picture, signature, message and time. Only
 * the first row shows a panel whose two buttons call back into the hosting activity to write a
 * post or pick an image, and send logged-out users to LoginActivity instead. Tags placed on views
 * during binding carry the jump target, and the click listeners, fixed once per holder, pass that
 * target to JumptoHuiyuanYuandiHelper.jumpTo.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.Guangchang;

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
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class LikeYuanquanQZAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Backing list; onDateChange appends to it and removeAllData empties it in place, so this
     * class never swaps in a new list object.
     */
    public List<YuanQuanInfo>  mDatas;
    private LikeYuanfenQunzuA context;
    /**
     * Optional; when set, each bind tags the row's itemClicker with its YuanQuanInfo so the
     * listener can tell which post was pressed. Rows bound before it is set get no long-click
     * listener.
     */
    private View.OnLongClickListener onLongClickListener;
    /**
     * Layout variant read once per holder in MyViewHolder's constructor; 1 switches the divider
     * view 缝隙 to a full-width, taller band. Only the three-argument constructor sets it, so it is
     * fixed before any holder is created.
     */
    private int MODE=0;
    /**
     * When true, rows with a publishing user also show targetMsg naming that user; it is read on
     * each bind, so changing it affects only rows bound afterwards.
     */
    private boolean 显示对谁谁谁说=false;

    public LikeYuanquanQZAdapter(LikeYuanfenQunzuA context, RecyclerView mRecyclerView ) {
        this.mRecyclerView = mRecyclerView;
        this.context=context;
        mDatas = new ArrayList<>();
    }
    public LikeYuanquanQZAdapter(LikeYuanfenQunzuA context, RecyclerView mRecyclerView, int MODE) {
        this(context,mRecyclerView);
        this.MODE=MODE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_likeyuanquanqz_listitem, parent,false));
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only position 0 shows the write/picture panel; the else branch is needed because
        // recycled holders would otherwise keep it visible.
        if (position==0) {
            ((MyViewHolder) holder).item_lyqqz_OnClick.setVisibility(View.VISIBLE);
        } else  ((MyViewHolder) holder).item_lyqqz_OnClick.setVisibility(View.GONE);

        if (onLongClickListener!=null) {
            ((MyViewHolder) holder).itemClicker.setTag(mDatas.get(position));
            ((MyViewHolder) holder).itemClicker.setOnLongClickListener(onLongClickListener);
        }

        // Prefers the big picture and falls back to the small one; a post without a Pic hides
        // SayPics so a recycled holder does not show an older image.
        if (mDatas.get(position).getPic()!=null){
           ((MyViewHolder) holder).SayPics.setVisibility(View.VISIBLE);
            ImageOptions.showImage(mDatas.get(position).getPic().getBigPic()==null ?  mDatas.get(position).getPic().getSmallPic():  mDatas.get(position).getPic().getBigPic()
                    , ((MyViewHolder) holder).SayPics, ImageOptions.getMyOptionAdapt_Cache(), null);
        }else ((MyViewHolder) holder).SayPics.setVisibility(View.GONE);

        String info;
        // Staff-authored posts take the staff branch, all others the publishing user. For a user,
        // the tag comes from getType with the user ID and ShowSt; this itemPhoto tag is what both
        // the photo and itemClicker listeners later pass to jumpTo.
        if (mDatas.get(position).getStaff() == null){
            ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).getPubUser().getUserID(),mDatas.get(position).getPubUser().getShowSt()));
            ImageOptions.showImage(mDatas.get(position).getPubUser().getHeadPic(), ((MyViewHolder) holder).itemPhoto,
                    ImageOptions.getMyOptionAdapt_Cache(), null);
            info = mDatas.get(position).getPubUser().getUserName() + "  " + mDatas.get(position).getPubUser().getAge() + "岁" + "  " + mDatas.get(position).getPubUser().getEdu() + "  " + mDatas.get(position).getPubUser().getUserLvName();
        }else{
            // A staff target is always marked 可见 true, unlike user targets, whose flag follows
            // ShowSt.
            JumptoHuiyuanYuandiHelper.Hymodel hymodel=new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).getStaff().getStaffID());
            hymodel.set可见(true);
            ((MyViewHolder) holder).itemPhoto.setTag(hymodel);
            ImageOptions.showImage(mDatas.get(position).getStaff().getHeadPic(), ((MyViewHolder) holder).itemPhoto,
                    ImageOptions.getMyOptionAdapt_Cache(), null);
            info = mDatas.get(position).getStaff().getStore()+"服务主管"+mDatas.get(position).getStaff().getStaffName()+mDatas.get(position).getStaff().getStaffMob();
        }
        if(mDatas.get(position).getPubUser()!=null&&显示对谁谁谁说){
            JumptoHuiyuanYuandiHelper.Hymodel hymodel=new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).getPubUser().getUserID());
            // The double negation reduces to ShowSt == 0, so ShowSt 0 gives 可见 true and ShowSt 1
            // gives false.
            hymodel.set可见(!(mDatas.get(position).getPubUser().getShowSt().intValue()!=0));
            ((MyViewHolder) holder).targetMsg.setTag(hymodel);
            ((MyViewHolder) holder).targetMsg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).targetMsg.setText(Html.fromHtml("我对&nbsp;<font color='#FD0000'>"+mDatas.get(position).getPubUser().getUserName()+"</font>&nbsp;说 :"));
        }else{
           ((MyViewHolder) holder).targetMsg.setVisibility(View.GONE);
        }
        ((MyViewHolder) holder).info.setText(info);
        // A null signature counts as empty; only a non-empty one shows tagMargin, and otherwise
        // the whole block is hidden even if tag still holds text from a recycled row.
        if (mDatas.get(position).getPubUser() != null && ((mDatas.get(position).getPubUser().getQianMing() == null ? "" :  mDatas.get(position).getPubUser().getQianMing())).length()>0){
           ((MyViewHolder) holder).tag.setText((mDatas.get(position).getPubUser().getQianMing() == null ? "" :  mDatas.get(position).getPubUser().getQianMing()));
           ((MyViewHolder) holder).tagMargin.setVisibility(View.VISIBLE);
        }else ((MyViewHolder) holder).tagMargin.setVisibility(View.GONE);
        ((MyViewHolder) holder).msg.setText((mDatas.get(position).getMsgText()!=null?mDatas.get(position).getMsgText():""));
        ((MyViewHolder) holder).time.setText(mDatas.get(position).getPubDTime()+"");


        // Runs on every bind, so each bind posts a new delegate that replaces the previous one on
        // itemPhoto's parent.
        expandTheTouchArea(((MyViewHolder) holder).itemPhoto);
    }
    /**
     * Holds the row views and sets all sizes and margins once, at creation; each value comes from
     * SetView.WindowsWidthMultiple with the context and a fractional factor, and overrides what
     * the inflated layout set.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView itemPhoto;//头像
        private TextView info;//信息
        private TextView targetMsg;
        private TextView tag;//标签
        private TextView msg;
        private TextView time;
        private ImageView SayPics;
        private ImageView xiaohongQ;

        private LinearLayout tagMargin;
        private RelativeLayout itemPhotoRl;

        private LinearLayout item_lyqqz_OnClick;
        private ImageView item_lyqqz_wenzi;
        private ImageView item_lyqqz_zhaopian;
        private View itemClicker;
        private View 缝隙;

        public MyViewHolder(View view) {
            super(view);
            itemClicker =  view.findViewById(R.id.itemClicker);
            缝隙=view.findViewById(R.id.缝隙);
            SayPics=(ImageView)view.findViewById(R.id.SayPics);
             itemPhoto=(ImageView)view.findViewById(R.id.itemPhoto);
             itemPhotoRl=(RelativeLayout) view.findViewById(R.id.itemPhotoRl);
             xiaohongQ=(ImageView) view.findViewById(R.id.xiaohongQ);
             info=(TextView)view.findViewById(R.id.info);
            targetMsg=(TextView)view.findViewById(R.id.targetMsg);
             msg=(TextView)view.findViewById(R.id.msg);
             tag=(TextView)view.findViewById(R.id.tag);
             time=(TextView)view.findViewById(R.id.time);
            item_lyqqz_OnClick=(LinearLayout)view.findViewById(R.id.item_lyqqz_OnClick);
            item_lyqqz_wenzi=(ImageView) view.findViewById(R.id.item_lyqqz_wenzi);
            item_lyqqz_zhaopian=(ImageView) view.findViewById(R.id.item_lyqqz_zhaopian);

            // Both panel buttons treat getUserID == -1 as logged out and open LoginActivity;
            // otherwise this one asks the activity to open the post editor and the image button
            // calls showSelectImage with 2.
            item_lyqqz_wenzi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(UserInfor.getUserID(context) != -1){
                            context.jumpSendYuanQuanActivity();
                        }else{
                            ActivityUtils.activityJump(context, LoginActivity.class,false,true);
                        }
                    }
            });
            item_lyqqz_zhaopian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(UserInfor.getUserID(context) != -1){
                            context.showSelectImage(view,2);
                        }else{
                            ActivityUtils.activityJump(context, LoginActivity.class,false,true);
                        }
                    }
            });

            ((LinearLayout.LayoutParams)msg.getLayoutParams()).bottomMargin= SetView.WindowsWidthMultiple(context, (float) 0.019944444);
            LinearLayout.LayoutParams itemPhotoRlParams=(LinearLayout.LayoutParams)itemPhotoRl.getLayoutParams();
            itemPhotoRlParams.height=SetView.WindowsWidthMultiple(context, (float) 0.25550798);
            itemPhotoRlParams.width=SetView.WindowsWidthMultiple(context, (float) 0.19328538);
            itemPhotoRlParams.bottomMargin=SetView.WindowsWidthMultiple(context, (float) 0.040767387);
            itemPhotoRlParams.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.043165468),SetView.WindowsWidthMultiple(context, (float) 0.040767387),SetView.WindowsWidthMultiple(context, (float) 0.043165468),0);

            LinearLayout.LayoutParams SayPicsParams=(LinearLayout.LayoutParams)SayPics.getLayoutParams();
            SayPicsParams.height= LinearLayout.LayoutParams.WRAP_CONTENT;
            SayPicsParams.width=SetView.WindowsWidthMultiple(context, (float) 0.3673611);
            view.findViewById(R.id.hua1).setPadding(0,0,0,SetView.WindowsWidthMultiple(context, (float) 0.025166666));
            SayPics.setLayoutParams(SayPicsParams);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.037444446),msg, tag, time,targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, (float) 0.040555555),info);

            ((LinearLayout.LayoutParams)info.getLayoutParams()).setMargins(0,SetView.WindowsWidthMultiple(context, (float) 0.038767386),0,0);


            ((LinearLayout.LayoutParams)time.getLayoutParams()).setMargins(0,SetView.WindowsWidthMultiple(context, (float) 0.019944444),0,SetView.WindowsWidthMultiple(context, (float) 0.010767386));

            LinearLayout.LayoutParams marginParam=(LinearLayout.LayoutParams)view.findViewById(R.id.margin).getLayoutParams();
            marginParam.rightMargin=SetView.WindowsWidthMultiple(context, (float) 0.043165468);
            marginParam.topMargin=SetView.WindowsWidthMultiple(context, (float) 0.019944444);
            tagMargin=(LinearLayout) view.findViewById(R.id.tagMargin);

            LinearLayout.LayoutParams xiaohongQParam=(LinearLayout.LayoutParams)xiaohongQ.getLayoutParams();
            xiaohongQParam.height=SetView.WindowsWidthMultiple(context, (float) 0.043055557);
            xiaohongQParam.width=SetView.WindowsWidthMultiple(context, (float) 0.05277778);

            LinearLayout.LayoutParams 缝隙Param=(LinearLayout.LayoutParams)缝隙.getLayoutParams();
            缝隙Param.height=SetView.WindowsWidthMultiple(context, (float) 0.0023980816);
            缝隙Param.width=SetView.WindowsWidthMultiple(context, (float) 0.91366905);
            缝隙Param.setMargins(SetView.WindowsWidthMultiple(context, (float) 0.043165468),0,0,0);

            // Overrides the divider values set just above; both names refer to the same
            // LayoutParams object, so these later writes win for MODE 1.
            if (MODE==1) {
                LinearLayout.LayoutParams 缝隙Param1=(LinearLayout.LayoutParams)缝隙.getLayoutParams();
                缝隙Param1.height=SetView.WindowsWidthMultiple(context, (float) 0.030555556);
                缝隙Param1.width=SetView.WindowsWidthMultiple(context, (float) 1);
                缝隙Param1.setMargins(0,0,0,0);
            }

             // One listener serves itemPhoto and targetMsg and reads the clicked view's own tag,
             // so each jumps to the target stored on it during bind.
             View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumptoHuiyuanYuandiHelper.jumpTo(context,view.getTag());
                    }
            };
             itemPhoto.setOnClickListener(onClickListener);
             targetMsg.setOnClickListener(onClickListener);
             // The row body uses itemPhoto's tag rather than its own, so a tap anywhere on the row
             // opens the same target as the head picture; itemClicker's own tag holds the post for
             // the long-click listener.
             itemClicker.setOnClickListener(v -> JumptoHuiyuanYuandiHelper.jumpTo(context, itemPhoto.getTag()));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    /**
     * Appends instead of replacing, so successive pages add to the end, then every row is redrawn;
     * ArrayList.addAll throws on a null argument.
     */
    public void onDateChange(List<YuanQuanInfo> Entity) {
        mDatas.addAll(Entity);
        notifyDataSetChanged();
    }
    /**
     * Removes the head element count times, leaving the list empty; count is captured first
     * because size shrinks on each pass. No notify call is made, so the caller must refresh the
     * adapter.
     */
    public void removeAllData() {
        int count = mDatas.size();
        for( int i = 0;i<count;i++){
            mDatas.remove(0);
        }
    }

    /**
     * Widens the view's touch target vertically. Posting to the parent lets the hit rect be read
     * after layout; top moves up 200 px and bottom down 2333 px, so a hit rect spanning 0..100
     * becomes -200..2433. That rect is installed as a TouchDelegate on the parent, which holds
     * only one delegate.
     */
    public void expandTheTouchArea(final View view, final int... margins) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                // The delegate forwards touches only to an enabled view, so the view is enabled
                // before the rect is taken.
                view.setEnabled(true);
                view.getHitRect(rect);
                rect.top -= 200;
                rect.bottom += 2333;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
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

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }
    }
