/*
 * Binds FujinderenBean.Data records to rows inflated from item_service_listitem, one row per entry
 * in mDatas. onDateChange appends records and refreshes, and removeAllData empties the list. Each
 * MyViewHolder sizes its views once, when it is created, from fractions passed to
 * SetView.WindowsWidthMultiple. It also wires a photo click listener that reads the tag
 * onBindViewHolder stores on the photo. Binding builds the info and message lines with one reused
 * StringBuilder and posts a touch-area enlargement for the photo.
 */
package cc.kl.com.Activity.Search;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class ZhaofujinderenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for getItemCount and onBindViewHolder; since it is public, code that edits it
     * directly must notify the adapter itself.
     */
    public List<FujinderenBean.Data> mDatas;
    private RecyclerView mRecyclerView;
    private Context context;
    /**
     * Defaults to 0; a value of 1 gives the 缝隙 view the full-width layout in MyViewHolder. It is
     * read in the holder constructor, so it must be set before any holder is created, which the
     * three-argument constructor ensures.
     */
    private int MODE = 0;

    public ZhaofujinderenAdapter(Context context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();

    }

    public ZhaofujinderenAdapter(Context context, RecyclerView mRecyclerView, int MODE) {
        this(context, mRecyclerView);
        this.MODE = MODE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and viewType is ignored.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_listitem, parent, false));
    }

    private boolean 显示对谁谁谁说 = true;
    private View.OnLongClickListener onLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The long-click listener is attached only when one has been set, and itemClicker carries
        // the row's NUser as its tag so the listener can tell which user was pressed.
        if (onLongClickListener != null) {
            ((MyViewHolder) holder).itemClicker.setTag(mDatas.get(position).NUser);
            ((MyViewHolder) holder).itemClicker.setOnLongClickListener(onLongClickListener);
        }
        ((MyViewHolder) holder).itemPhoto.setTag(JumptoHuiyuanYuandiHelper.getType(mDatas.get(position).NUser.getUserID(), mDatas.get(position).NUser.getShowSt()));
        // The photo's tag, set just above from the user id and show state, is what the holder's
        // click listener hands to JumptoHuiyuanYuandiHelper.jumpTo, so it is refreshed on every
        // bind as holders are recycled.
        ImageOptions.showImage(mDatas.get(position).NUser.getHeadPic(), ((MyViewHolder) holder).itemPhoto, ImageOptions.getMyOptionAdapt_Cache(), null);
        // The info line is name, age, education and level joined by single spaces; a user named
        // "A", aged 25, with education "B" and level "C" gives "A 25 B C".
        StringBuilder mStringBuilder = new StringBuilder(mDatas.get(position).NUser.getUserName());
        mStringBuilder.append(" ");
        mStringBuilder.append(mDatas.get(position).NUser.getAge());
        mStringBuilder.append(" ");
        mStringBuilder.append(mDatas.get(position).NUser.getEdu());
        mStringBuilder.append(" ");
        mStringBuilder.append(mDatas.get(position).NUser.getUserLvName());
        ((MyViewHolder) holder).info.setText(mStringBuilder);
        // A null signature counts as empty. An empty one hides tagMargin with GONE so no blank gap
        // is left, and a non-empty one sets the text and makes the container visible again, which
        // a recycled row needs.
        String qianming = mDatas.get(position).NUser.getQianMing() == null ? "" : mDatas.get(position).NUser.getQianMing();
        if (qianming.length() > 0) {
            ((MyViewHolder) holder).tag.setText(mDatas.get(position).NUser.getQianMing() == null ? "" : mDatas.get(position).NUser.getQianMing());
            ((MyViewHolder) holder).tagMargin.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).tagMargin.setVisibility(View.GONE);
        }

        // The builder is cleared and reused for the distance message: fixed text, then AwayMe, a
        // comma, then fixed closing text.
        mStringBuilder.setLength(0);
        mStringBuilder.append("我距离你");
        mStringBuilder.append(mDatas.get(position).AwayMe);
        mStringBuilder.append(",");
        mStringBuilder.append("欢迎访问我的空间！");

        ((MyViewHolder) holder).msg.setText(mDatas.get(position).NUser == null ? "" : mStringBuilder);
        ((MyViewHolder) holder).time.setText(mDatas.get(position).DTime + "");
        // Runs on every bind, so each bind posts another runnable that rebuilds the delegate from
        // the photo's current bounds.
        expandTheTouchArea(((MyViewHolder) holder).itemPhoto);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends rather than replaces: 10 held records plus 10 new ones give 20 rows, and the whole
     * list is then redrawn.
     */
    public void onDateChange(List<FujinderenBean.Data> newdata) {
        mDatas.addAll(newdata);
        notifyDataSetChanged();
    }

    /**
     * Removes index 0 as many times as the size read before the loop, which leaves the list empty.
     * It sends no change notification itself.
     */
    public void removeAllData() {
        int x = mDatas.size();
        for (int i = 0; i < x; i++)
            mDatas.remove(0);
    }

    /**
     * 扩大触摸区域
     *
     * @param view  需要处理扩大触摸区域的view
     * @param right 未使用
     */
    public void expandTheTouchArea(final View view, final int... right) {
        //延迟执行
        ((View) view.getParent()).post(() -> {
            // This runs later on the parent's message queue, after layout, so getHitRect yields
            // the photo's real bounds in the parent's coordinates.
            Rect bounds = new Rect();
            view.setEnabled(true);
            view.getHitRect(bounds);
            // The hit rect grows 200 px upward and 2333 px downward, and touches in that band of
            // the parent are routed to the photo.
            bounds.top -= 200;
            bounds.bottom += 2333;

            // A parent holds a single TouchDelegate, so each call replaces the previous one
            // instead of adding to it.
            TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
            if (View.class.isInstance(view.getParent()))
                ((View) view.getParent()).setTouchDelegate(touchDelegate);
        });
    }

    public boolean is显示对谁谁谁说() {
        return 显示对谁谁谁说;
    }

    public void set显示对谁谁谁说(boolean is显示对谁谁谁说) {
        this.显示对谁谁谁说 = is显示对谁谁谁说;
    }

    public View.OnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Inner rather than static so the constructor can read the adapter's context and MODE.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemClicker;
        RelativeLayout itemPhotoRl;
        private View 缝隙;
        TextView msg, info, time, targetMsg;
        TextView tag;
        ImageView SayPics, itemPhoto, xiaohongQ;
        LinearLayout tagMargin;

        public MyViewHolder(View itemView) {
            super(itemView);
            itemClicker = itemView.findViewById(R.id.itemClicker);
            itemPhotoRl = (RelativeLayout) itemView.findViewById(R.id.itemPhotoRl);
            缝隙 = itemView.findViewById(R.id.缝隙);
            tag = (TextView) itemView.findViewById(R.id.tag);
            SayPics = (ImageView) itemView.findViewById(R.id.SayPics);
            itemPhoto = (ImageView) itemView.findViewById(R.id.itemPhoto);
            xiaohongQ = (ImageView) itemView.findViewById(R.id.xiaohongQ);
            info = (TextView) itemView.findViewById(R.id.info);
            targetMsg = (TextView) itemView.findViewById(R.id.targetMsg);
            msg = (TextView) itemView.findViewById(R.id.msg);
            time = (TextView) itemView.findViewById(R.id.time);

            //初始化
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) itemPhotoRl.getLayoutParams();
            // The LayoutParams objects are edited in place before the row is first laid out, and
            // each size is a fraction handed to SetView.WindowsWidthMultiple. Only SayPics passes
            // its params back through setLayoutParams.
            mLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.25550798f);
            mLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.19328538f);
            mLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.040767387f);
            mLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), SetView.WindowsWidthMultiple(context, 0.040767387f), SetView.WindowsWidthMultiple(context, 0.043165468f), 0);

            mLayoutParams = (LinearLayout.LayoutParams) msg.getLayoutParams();
            mLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            RelativeLayout.LayoutParams photoLayoutParams = (RelativeLayout.LayoutParams) itemPhoto.getLayoutParams();
            photoLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.25251797f);
            photoLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.19328538f);

            mLayoutParams = (LinearLayout.LayoutParams) SayPics.getLayoutParams();
            mLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.3673611f);
            mLayoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 0.025166666f);
            SayPics.setLayoutParams(mLayoutParams);

            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.037444446f), msg, tag, time, targetMsg);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.040555555f), info);

            mLayoutParams = (LinearLayout.LayoutParams) info.getLayoutParams();
            mLayoutParams.setMargins(0, SetView.WindowsWidthMultiple(context, 0.038767386f), 0, 0);

            mLayoutParams = (LinearLayout.LayoutParams) time.getLayoutParams();
            mLayoutParams.setMargins(0, SetView.WindowsWidthMultiple(context, 0.019944444f), 0, SetView.WindowsWidthMultiple(context, 0.040767387f));

            mLayoutParams = (LinearLayout.LayoutParams) itemView.findViewById(R.id.margin).getLayoutParams();
            mLayoutParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            mLayoutParams.topMargin = SetView.WindowsWidthMultiple(context, 0.019944444f);

            tagMargin = (LinearLayout) itemView.findViewById(R.id.tagMargin);

            mLayoutParams = (LinearLayout.LayoutParams) xiaohongQ.getLayoutParams();
            mLayoutParams.height = SetView.WindowsWidthMultiple(context, 31.0f / 720f);
            mLayoutParams.width = SetView.WindowsWidthMultiple(context, 38.0f / 720f);

            mLayoutParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            mLayoutParams.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            mLayoutParams.width = SetView.WindowsWidthMultiple(context, 0.91366905f);
            mLayoutParams.setMargins(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, 0, 0);

            // With MODE 1, the 缝隙 sizes and margins set just above are overwritten with a
            // full-width fraction of 1.0, their own height and no margins.
            if (MODE == 1) {
                mLayoutParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
                mLayoutParams.height = SetView.WindowsWidthMultiple(context, 22.0f / 720f);
                mLayoutParams.width = SetView.WindowsWidthMultiple(context, 1.0f);
                mLayoutParams.setMargins(0, 0, 0, 0);
            }
            // One listener serves the photo and targetMsg. The cast requires the adapter's context
            // to be an Activity, otherwise a click throws ClassCastException.
            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumptoHuiyuanYuandiHelper.jumpTo((Activity) context, v.getTag());
                }
            };
            itemPhoto.setOnClickListener(mOnClickListener);
            targetMsg.setOnClickListener(mOnClickListener);
        }

    }
}
