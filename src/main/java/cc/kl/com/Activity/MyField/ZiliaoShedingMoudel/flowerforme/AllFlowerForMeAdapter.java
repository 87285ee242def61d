/*
 * Feeds a RecyclerView with FlowerForMe entries, one row per flower: the sender's avatar, the
 * flower image, a line of sender details, a fixed message and the time. Each row is sized once in
 * MyViewHolder from fractions passed to SetView, with MODE choosing between an inset thin divider
 * and a full-width thick one. onBindViewHolder stores a jump target as the avatar's tag. The
 * holder's shared click listener reads that tag to open the sender's page through
 * JumptoHuiyuanYuandiHelper. Data arrives through onDateChange, which appends, and removeAllData
 * empties the list. The context must be an Activity for clicks to work.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.flowerforme;

import RaldaTor.evnotec.online.FlowerForMe;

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

/**
 *鲜花查看所有
 */
public class AllFlowerForMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    /**
     * Read and written only through its getter and setter; it defaults to true.
     */
    private boolean 显示对谁谁谁说=true;
    private View.OnLongClickListener onLongClickListener;
    /**
     * 为1时分隔线铺满整行宽度
     */
    private int MODE=0;
    private Context context;
    /**
     * Public list indexed directly by position; onDateChange appends to it and never replaces it.
     */
    public List<FlowerForMe.Entity> mDatas;//准备的数据集
    public AllFlowerForMeAdapter(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }
    public AllFlowerForMeAdapter(Context context, RecyclerView recyclerView,int MODE) {
        this(context,recyclerView);
        this.MODE=MODE;
    }
    /**
     * 重写onCreateViewHolder，返回每一项的布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false keeps the layout's root parameters
        // while leaving attachment to RecyclerView.
        RecyclerView.ViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_allflowerforme, parent, false));

        return holder;
    }

    /**
     * 重写onBindViewHolder，绑定数据到Item布局
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The avatar's tag is what the holder's click listener hands to
        // JumptoHuiyuanYuandiHelper.jumpTo, so it is rewritten on every bind to follow recycled
        // rows. ShowSt goes through Integer.valueOf first.
        myViewHolder.itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).User.UserID,
                Integer.valueOf(mDatas.get(position).User.ShowSt)));
        //填充
        //头像


        ImageOptions.showImage(mDatas.get(position).User.HeadPic,
                myViewHolder
                        .itemPhoto,
                ImageOptions.getMyOptionAdapt_Cache(),
                null);
        //说说图片
        myViewHolder.SayPics.setVisibility(View.VISIBLE);
        // A null flower image is passed as "", so the loader always receives a string.
        ImageOptions.showImage(mDatas.get(position).Flower == null ? "" : mDatas.get(position).Flower,
                myViewHolder
                        .SayPics,
                ImageOptions.getMyOptionAdapt_Cache(),
                null);
        //info
        StringBuilder stringBuilder =new StringBuilder(mDatas.get(position).User.UserName );
        // Builds a single info line with two spaces between parts, e.g. "Name  25岁  Edu  Level".
        stringBuilder.append("  ");
        stringBuilder.append(mDatas.get(position).User.Age );
        stringBuilder.append("岁");
        stringBuilder.append("  ");
        stringBuilder.append(mDatas.get(position).User.Edu);
        stringBuilder.append("  ");
        stringBuilder.append(mDatas.get(position).User.UserLvName );
        myViewHolder.info.setText(stringBuilder);

        //msg
        stringBuilder=new StringBuilder("一束鲜花，送给你！");
        // The message text is fixed; only a null User blanks it.
        myViewHolder.msg.setText( mDatas.get(position).User==null?"":stringBuilder);

        //time
        myViewHolder.time.setText(String.valueOf(mDatas.get(position).DTime));


        //放大该点点击区域
        expandTheTouchArea(myViewHolder.itemPhoto);
    }

    /**
     * 重写getItemCount，返回Item的总个数
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 自定义的数据交互接口
     */
    public void onDateChange(List<FlowerForMe.Entity> mDatas) {
        // Appends rather than replaces, then redraws all rows; a caller wanting a fresh list calls
        // removeAllData first.
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void removeAllData(){
        // Removes the front element size times, so the list ends empty; notifying the RecyclerView
        // is left to the following onDateChange.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * 放大当前点击区域
     */
    public void expandTheTouchArea(final View view, int... expandTouchWidth) {
        ((View) view.getParent()).post(() -> {
            // The runnable is posted to the parent so it runs after layout, when getHitRect
            // returns the avatar's real position within that parent.
            Rect bounds = new Rect();
            view.setEnabled(true);
            view.getHitRect(bounds);
            // The hit rectangle grows 200 px upward and 2333 px downward with its width unchanged,
            // so touches anywhere in that strip of the parent go to the avatar.
            bounds.top -= 200;
            bounds.bottom += 2333;
            // A parent holds one TouchDelegate at a time, so each bind replaces the one set before
            // for this row.
            TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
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

    /**
     * 适配器内部类
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemClicker;//点击区域
        private View 缝隙;
        private TextView tag;
        private LinearLayout tagMargin;
        private ImageView SayPics;
        private ImageView xiaohongQ;
        private TextView info;
        private TextView msg;
        private TextView targetMsg;
        private TextView time;
        private ImageView itemPhoto;

        public MyViewHolder(final View v) {
            super(v);
            itemClicker=v.findViewById(R.id.itemClicker);
            // Left, top and right padding share the same fraction, and bottom padding is 0.
            itemClicker.setPadding(SetView.WindowsWidthMultiple(context,0.027777778f),SetView.WindowsWidthMultiple(context,0.027777778f),SetView.WindowsWidthMultiple(context,0.027777778f),0);
            缝隙=v.findViewById(R.id.缝隙);
            SayPics=v.findViewById(R.id.SayPics);

            itemPhoto = v.findViewById(R.id.itemPhoto);
            xiaohongQ=v.findViewById(R.id.xiaohongQ);
            info = v.findViewById(R.id.info);
            targetMsg=v.findViewById(R.id.targetMsg);
            msg = v.findViewById(R.id.msg);
            tag = v.findViewById(R.id.tag);
            time=v.findViewById(R.id.time);

            //控件及布局适配
            //1、说说内容部分
            LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) msg.getLayoutParams();

            // Every size in this constructor comes from SetView.WindowsWidthMultiple with a fixed
            // fraction. Each is computed once per holder and reused for every bind.
            msgParams.bottomMargin = SetView.WindowsWidthMultiple(context,0.019944444f);

            LinearLayout.LayoutParams picsParams = (LinearLayout.LayoutParams) itemPhoto.getLayoutParams();
            picsParams.height = SetView.WindowsWidthMultiple(context,0.2777778f);
            picsParams.width = SetView.WindowsWidthMultiple(context,0.20833333f);
            // The avatar's side margins share their fraction with the divider's left margin and
            // the margin view's right margin, so those edges line up.
            picsParams.setMargins(SetView.WindowsWidthMultiple(context,0.043165468f),SetView.WindowsWidthMultiple(context,0.040767387f),SetView.WindowsWidthMultiple(context,0.043165468f),0);

            LinearLayout.LayoutParams sayPicsParams = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            sayPicsParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            sayPicsParams.width=SetView.WindowsWidthMultiple(context,0.3673611f);
            sayPicsParams.bottomMargin=SetView.WindowsWidthMultiple(context,0.025166666f);
            // Only these parameters are reassigned with setLayoutParams. The others are edited in
            // place, which takes effect because the holder is built before its view is first laid
            // out.
            SayPics.setLayoutParams(sayPicsParams);

            //先做缩放再做布局控制
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.037444446f),
                    msg,tag,time,targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context,0.040555555f),info);
            //字体调整和对位
            ((LinearLayout.LayoutParams)(info.getLayoutParams())).setMargins(0,SetView.WindowsWidthMultiple(context,0.038767386f),0,0);
            ((LinearLayout.LayoutParams)(time.getLayoutParams())).setMargins(0,SetView.WindowsWidthMultiple(context,0.019944444f),
                    0,SetView.WindowsWidthMultiple(context,0.040767387f));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.findViewById(R.id.margin).getLayoutParams();
            params.rightMargin = SetView.WindowsWidthMultiple(context,0.043165468f);
            params.topMargin = SetView.WindowsWidthMultiple(context,0.019944444f);

            tagMargin = v.findViewById(R.id.tagMargin);
            //xiaohongQ
            LinearLayout.LayoutParams xiaohongQParams = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            xiaohongQParams.height=SetView.WindowsWidthMultiple(context,0.043055557f);
            xiaohongQParams.width=SetView.WindowsWidthMultiple(context,0.05277778f);

            // Default divider: a thin line inset on the left by the same fraction as the avatar
            // margin.
            LinearLayout.LayoutParams params缝隙 = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            params缝隙
                    .height = SetView.WindowsWidthMultiple(context,0.0023980816f);
            params缝隙.width = SetView.WindowsWidthMultiple(context,0.91366905f);
            params缝隙.setMargins(SetView.WindowsWidthMultiple(context,0.043165468f),0,0,0);
            // MODE 1 swaps this for a taller divider at fraction 1.0 with no margins.
            // getLayoutParams returns the same object edited just above, so these values overwrite
            // the defaults.
            if(MODE == 1) {
                params缝隙 =
                        (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                params缝隙.height=SetView.WindowsWidthMultiple(context,0.030555556f);
                params缝隙.width=SetView.WindowsWidthMultiple(context,1.0f);
                params缝隙.setMargins(0,0,0,0);
            }
            //点击头像或目标信息跳转到对应用户
            View.OnClickListener onClickListener=new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // The tag set in onBindViewHolder travels with the clicked view, and the
                    // context must be an Activity for this cast.
                    JumptoHuiyuanYuandiHelper.jumpTo((Activity) context,view.getTag());
                }
            };
            itemPhoto.setOnClickListener(onClickListener);
            targetMsg.setOnClickListener(onClickListener);


        }
    }
}
