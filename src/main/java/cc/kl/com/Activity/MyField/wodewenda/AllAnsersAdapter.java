/*
 * Feeds a RecyclerView with the answers given to a question, one row per AnsSameQueBean.Entity.
 * Each view holder sizes its views as fractions of the screen width when it is created. It also
 * wires the avatar and targetMsg to open a profile through JumptoHuiyuanYuandiHelper, using the
 * clicked view's tag. onBindViewHolder fills that tag and the texts, taking the responder from
 * AnsStaff when present and from AnsUser otherwise, then widens the avatar's tap area. Rows are
 * appended with onDateChange, which refreshes the whole list, and MODE, set by the three-argument
 * constructor, switches the divider style.
 */
package cc.kl.com.Activity.MyField.wodewenda;

import RaldaTor.evnotec.online.AnsSameQueBean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class AllAnsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * Read only in the view holder constructor, where 1 turns the divider into a full-width band.
     * It must be set before any holder is created, which the constructor chain ensures.
     */
    private int MODE=0;
    private boolean 显示对谁谁谁说=true;

    private View.OnLongClickListener onLongClickListener;

    /**
     * Public, and mutated in place by onDateChange and removeAllData; outside code that edits it
     * directly must call a notify method itself.
     */
    public List<AnsSameQueBean.Entity> mDatas;

    public AllAnsersAdapter(Context con, RecyclerView rv) {
        mRecyclerView = rv;
        context = con;
       mDatas =new ArrayList<>();
    }
    public AllAnsersAdapter(Context con, RecyclerView rv,int mod) {
        this(con,rv);
        MODE=mod;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        View view = LayoutInflater.from(context).inflate(R.layout.item_allflowerforme, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String string_展示资料="";
        // A null AnsStaff marks an ordinary user's answer; otherwise the row shows the staff
        // member.
        if(mDatas.get(position).AnsStaff==null){//普通用户
            ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(
                    mDatas.get(position).AnsUser.getUserID(),
                    mDatas.get(position).AnsUser.getShowSt()));
            ImageOptions.showImage(mDatas.get(position).AnsUser.getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(),null);
            string_展示资料=mDatas.get(position).AnsUser.getUserName()+"  "+mDatas.get(position).AnsUser.getAge()+"岁";
            string_展示资料+="  "+mDatas.get(position).AnsUser.getEdu()+"  "+mDatas.get(position).AnsUser.getUserLvName();
        }else {
            // Staff profiles are opened through a Hymodel that carries the staff ID and is marked
            // visible, while users go through getType with their ID and show setting. The click
            // listener passes either object on unchanged.
            JumptoHuiyuanYuandiHelper.Hymodel hymodel=new JumptoHuiyuanYuandiHelper.Hymodel();
            hymodel.setID(mDatas.get(position).AnsStaff.getStaffID());
            hymodel.set可见(true);
            ((MyViewHolder) holder).itemPhoto.setTag(hymodel);
            ImageOptions.showImage(mDatas.get(position).AnsStaff.getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(),null);
            // The parts are joined with no separators, so the store, the title text, the name and
            // the phone run together.
            string_展示资料=mDatas.get(position).AnsStaff.getStore()+"服务主管"+mDatas.get(position).AnsStaff.getStaffName()+mDatas.get(position).AnsStaff.getStaffMob();
        }

         ((MyViewHolder) holder).info.setText(string_展示资料);

        String string_其他人对谁谁谁说="";

        // The signature is read from AnsUser in both branches, so AnsUser must be non-null for
        // every entry, staff answers included. A null signature counts as empty. The tag row is
        // hidden explicitly in the else branch because a recycled holder may still show the
        // previous row's tag.
        if ((mDatas.get(position).AnsUser.getQianMing()==null?"":mDatas.get(position).AnsUser.getQianMing()).length()>0){
            string_其他人对谁谁谁说 = mDatas.get(position).AnsUser.getQianMing()==null?"":mDatas.get(position).AnsUser.getQianMing();
            ((MyViewHolder) holder).tag.setText(string_其他人对谁谁谁说);
            ((MyViewHolder) holder).tagMargin.setVisibility(View.VISIBLE);
        }else{
            ((MyViewHolder) holder).tagMargin.setVisibility(View.GONE);
        }
        ((MyViewHolder) holder).msg.setText( mDatas.get(position).Answer==null?"":mDatas.get(position).Answer);
        ((MyViewHolder) holder).time.setText(mDatas.get(position).AnsDTime+"");

        // Runs on every bind because holders are reused for different rows.
        expandTheTouchArea(((MyViewHolder) holder).itemPhoto);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {//自定义Viewholder

        private View itemClicker;
        private ImageView itemPhoto, SayPics,xiaohongQ;
        private TextView info, msg, tag, time;
        private TextView targetMsg;
        private LinearLayout tagMargin;
        private View 缝隙;

        public MyViewHolder(View view) {
            super(view);

            itemClicker=view.findViewById(R.id.itemClicker);
            // Left, top and right padding are 0.027777778 of the width, about 20 pixels on a
            // 720-pixel-wide screen if WindowsWidthMultiple scales by screen width as the
            // 150--->720 note suggests. The bottom padding is 0.
            itemClicker.setPadding(SetView.WindowsWidthMultiple(context,0.027777778f),
                    SetView.WindowsWidthMultiple(context,0.027777778f),
                    SetView.WindowsWidthMultiple(context,0.027777778f),0);

            缝隙=view.findViewById(R.id.缝隙);

            SayPics = (ImageView) view.findViewById(R.id.SayPics);
            itemPhoto = (ImageView) view.findViewById(R.id.itemPhoto);
            xiaohongQ= (ImageView) view.findViewById(R.id.xiaohongQ);
            info = (TextView) view.findViewById(R.id.info);
            targetMsg =  view.findViewById(R.id.targetMsg);
            msg = (TextView) view.findViewById(R.id.msg);
            tag = (TextView) view.findViewById(R.id.tag);
            time = (TextView) view.findViewById(R.id.time);

            //根据屏幕适配 动态设置控件大小位置
            ((LinearLayout.LayoutParams)msg.getLayoutParams()).bottomMargin=SetView.WindowsWidthMultiple(context,0.019944444f);

            LinearLayout.LayoutParams linearLayoutParams=(LinearLayout.LayoutParams) itemPhoto.getLayoutParams();
            // On a 720-wide screen this gives a 150 by 200 avatar, with side margins of about 31
            // and a top margin of about 29.
            linearLayoutParams.height= SetView.WindowsWidthMultiple(context,0.2777778f);
            linearLayoutParams.width=SetView.WindowsWidthMultiple(context,0.20833333f);//150--->720
            linearLayoutParams.setMargins(
                    SetView.WindowsWidthMultiple(context,0.043165468f),
                    SetView.WindowsWidthMultiple(context,0.040767387f),
                    SetView.WindowsWidthMultiple(context,0.043165468f),
                    0
            );

            linearLayoutParams=(LinearLayout.LayoutParams) SayPics.getLayoutParams();
            // The picture keeps a fixed width and grows in height with its content; unlike the
            // other views here, its params are reapplied with setLayoutParams.
            linearLayoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayoutParams.width=SetView.WindowsWidthMultiple(context,0.3673611f);
            linearLayoutParams.bottomMargin=SetView.WindowsWidthMultiple(context,0.025166666f);
            SayPics.setLayoutParams(linearLayoutParams);

            // Four text views share one body size, and info gets a slightly larger one; both sizes
            // scale with the width.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.037444446f),
                    msg,tag,time,targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.040555555f),info);

            ((LinearLayout.LayoutParams)info.getLayoutParams()).setMargins(0, SetView.WindowsWidthMultiple(context,0.038767386f),0,0);
            ((LinearLayout.LayoutParams)time.getLayoutParams()).setMargins(0,SetView.WindowsWidthMultiple(context,0.019944444f),0,SetView.WindowsWidthMultiple(context,0.040767387f));

            linearLayoutParams=(LinearLayout.LayoutParams) view.findViewById(R.id.margin).getLayoutParams();
            linearLayoutParams.rightMargin=SetView.WindowsWidthMultiple(context,0.043165468f);
            linearLayoutParams.topMargin=SetView.WindowsWidthMultiple(context,0.019944444f);

            tagMargin = (LinearLayout) view.findViewById(R.id.tagMargin);

            linearLayoutParams=(LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            linearLayoutParams.height =SetView.WindowsWidthMultiple(context,0.043055557f);
            linearLayoutParams.width= SetView.WindowsWidthMultiple(context,0.05277778f);

            linearLayoutParams=(LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            // By default the divider is a thin line, inset from the left by the same margin as the
            // avatar.
            linearLayoutParams.height=SetView.WindowsWidthMultiple(context,0.0023980816f);
            linearLayoutParams.width=SetView.WindowsWidthMultiple(context,0.91366905f);
            linearLayoutParams.setMargins(SetView.WindowsWidthMultiple(context,0.043165468f),0,0,0);

            // MODE 1 replaces the line with a band about 22 pixels tall on a 720-wide screen,
            // spanning the full width with no margins.
            if(MODE==1){
                linearLayoutParams=(LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                linearLayoutParams.height=SetView.WindowsWidthMultiple(context,0.030555556f);
                linearLayoutParams.width=SetView.WindowsWidthMultiple(context,1.0f);
                linearLayoutParams.setMargins(0,0,0,0);
            }

            // One listener serves both views and forwards the clicked view's own tag. The cast
            // requires the adapter to be built with an Activity context.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo((Activity)context,v.getTag());
                }
            };

            itemPhoto.setOnClickListener(onClickListener);
            targetMsg.setOnClickListener(onClickListener);
        }
    }

    /**
     * Appends rather than replaces, so call removeAllData first to show a fresh list.
     */
    public void onDateChange(List<AnsSameQueBean.Entity> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // Removing index 0 once per original element empties the list. No notify is sent, so the
        // RecyclerView keeps its old rows until the caller notifies, for example through
        // onDateChange.
        int l = mDatas.size();
        for (int i = 0; i <l; i++) {
            mDatas.remove(0);
        }
    }


    /***
     * 此方法可以扩大view的点击范围（上200，下2333）
     * @param view 需要扩大点击范围的view
     * @param widthAndHeight 未使用
     */
    public void expandTheTouchArea(final View view, int... widthAndHeight) {
        // The parent is looked up now, while the body below runs later on the parent's message
        // queue.
        final View parentView = (View) view.getParent();
        // Posting defers the measurement until after layout, when getHitRect returns the view's
        // real bounds.
        parentView.post(() -> {
            Rect bound = new Rect();
            view.setEnabled(true);
            view.getHitRect(bound);
            // For example, a hit rect with top 30 and bottom 230 becomes top -170 and bottom 2563,
            // reaching 200 pixels above and far below. The width stays the same.
            bound.top -= 200;
            bound.bottom += 2333;

            TouchDelegate touchDelegate = new TouchDelegate(bound, view);
            // The delegate is installed on the view's current parent and replaces any delegate set
            // there before.
            if (View.class.isInstance(view.getParent())) {
                ((View) view.getParent()).setTouchDelegate(touchDelegate);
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
