/*
 * Shows a list of Guangchang.FromUser entries as photo cells, each loaded by Glide from the user's
 * head picture. Binding builds a sex and age caption and stores a jump target from
 * JumptoHuiyuanYuandiHelper.getType in that caption view's tag. Tapping the photo hands the tag to
 * JumptoHuiyuanYuandiHelper.jumpTo. The list is replaced wholesale through onDateChange, and every
 * cell uses the same view type.
 */
package cc.kl.com.Activity.shanju;

import RaldaTor.evnotec.online.Guangchang;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

import java.util.ArrayList;

public class ShanjurenyuanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView mRecyclerView;
    public Shanju context;
    private ArrayList<Guangchang.FromUser> mDatas;

    public ShanjurenyuanAdapter(Shanju context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_activitydetail_type3_type2, parent, false);
        return new Type3(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        Type3 holder = (Type3) holder1;
        Guangchang.FromUser fromUser = mDatas.get(position);
        Glide.with(context).load(fromUser.getHeadPic()).into((holder).userPhoto);
        String sex = fromUser.SexN;
        // Sex "男" with age 25.0 gives "男，25.0岁", then ".0" is stripped to "男，25岁"; a null sex or
        // age contributes "null", which the next line removes.
        String SNoStr = sex + "，" + fromUser.getAge() + "岁";
        holder.SNo.setText((SNoStr).replace(".0", "").replace("null", ""));
        // The photo's click listener reads this tag, so it must be set on every bind.
        holder.SNo.setTag(JumptoHuiyuanYuandiHelper.getType(fromUser.getUserID(), fromUser.getShowSt()));
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 在这里进行数据更新
     *
     * @param datas
     */
    public void onDateChange(ArrayList<Guangchang.FromUser> datas) {
        // Clears and refills, then redraws every cell; a null list throws at addAll after the old
        // entries are gone.
        removeAllData();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeAllData() {

        // Captured first because each removal from the front shrinks the list.
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    class Type3 extends RecyclerView.ViewHolder {
        public ImageView userPhoto;
        public TextView SNo;

        public Type3(View itemView) {
            super(itemView);
            // Padding is 15/1080 of the window width left and right, and four times that at the
            // bottom.
            itemView.setPadding(SetView.WindowsWidthMultiple(context, 15.0f / 1080.0f), 0, SetView.WindowsWidthMultiple(context, 15.0f / 1080.0f), SetView.WindowsWidthMultiple(context, 15.0f / 1080.0f) * 4);
            SNo = ((TextView) itemView.findViewById(R.id.SNo));
            userPhoto = (ImageView) itemView.findViewById(R.id.userPhoto);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SNo.getLayoutParams();
            layoutParams.topMargin = layoutParams.bottomMargin = SetView.WindowsWidthMultiple(context, 30.0f / 1080.0f);
            userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read at click time, so it reflects whichever user this recycled
                    // holder was last bound to.
                    JumptoHuiyuanYuandiHelper.jumpTo(context, SNo.getTag());
                }
            });

            // The caption stays hidden but still carries the jump tag set in onBindViewHolder.
            SNo.setVisibility(View.GONE);

        }
    }
}
