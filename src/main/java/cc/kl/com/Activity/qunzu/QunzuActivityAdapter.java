/*
 * Shows a list of groups in a RecyclerView, one row per group with the owner's head picture, the
 * group name and an HTML text block of code, owner, optional secretary and admin, and member
 * count. Data enters through onDateChange, which appends to mDatas and refreshes. onBindViewHolder
 * reads mDatas by position and stores the group's id as a tag on the detail view, and the row's
 * click handler reads that tag back to open QunDetail. Row spacing and text sizes are set once per
 * holder from SetView.WindowsWidthMultiple. A header holder sends keyword searches to the listener
 * given to setSearchListener.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.QGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

public class QunzuActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list for the rows, and getItemCount returns its size.
     */
    private List<QGroup.Entity> mDatas;
    private RecyclerView mRecyclerView;
    /**
     * Called only by HeaderHolder's keyword button, so it has to be set before a header can be
     * clicked.
     */
    private View.OnClickListener searchListener;

    public QunzuActivityAdapter(Context context, RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 1 for every position, so this branch is not reached and every
        // row is inflated as a list item.
        if (viewType == 0) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_qunzu_head, parent, false));
        }
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qunzu_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The first item gets no top spacing
        int margin = position == 0 ? 0 : SetView.WindowsWidthMultiple(context, 0.029333333f);

            // The cast works because onCreateViewHolder only ever builds MyViewHolder for view
            // type 1.
            MyViewHolder realH = ((MyViewHolder) holder);
            if (mDatas.size() != 0) {
                QGroup.Entity group = mDatas.get(position);
                // The id goes on the view, not into a field, so the click listener created once in
                // the constructor still opens the group now bound after the holder is recycled.
                realH.LookDetail.setTag(group.GrpID);
                Glide.with(context)
                        .load(group.Grp1stUser.HeadPic)
                        .into(realH.img);
                // Set on every bind, because a holder last used at position 0 (height 0) may be
                // reused at another position and needs its spacer back.
                realH.topMarginLp.height = margin;
                StringBuilder sb = new StringBuilder();
                // Only the values are wrapped in this grey font, so the labels keep the default
                // color, and Html.fromHtml turns each <br/> into a line break.
                String color = "<font color='#8C9193'>";
                String colorend = "</font>";
                sb.append("群    号：" + color + group.GrpCode + colorend);
                sb.append("<br/>群    主：" + color + group.Grp1stUser.UserName + "（"
                        + group.Grp1stUser.UserMob + "）" + colorend);
                // A group with no secretary and no staff user gets three lines: code, owner and
                // member count.
                if (group.Grp3rdUser != null) {
                    sb.append("<br/>群    秘：" + color + group.Grp3rdUser.UserName + "（"
                            + group.Grp3rdUser.UserMob + "）" + colorend);
                }
                if (group.GrpStaff != null) {
                    sb.append("<br/>管理员：" + color + group.GrpStaff.UserName + "（"
                            + group.GrpStaff.UserMob + "）" + colorend);
                }
                sb.append("<br/>群成员：" + color + group.PNum + "人" + colorend);
                realH.text.setText(Html.fromHtml(sb.toString()));
                realH.title.setText(group.Name);
            }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Appends instead of replacing, so passing the same list twice shows each group twice; call
     * removeAllData first to replace the contents.
     */
    public void onDateChange(List<QGroup.Entity> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        // The size is read once before the loop because each removal shrinks the list. Removing
        // index 0 that many times empties it. There is no notify call here, so the shown rows
        // update on the next onDateChange.
        int length = mDatas.size();
        for (int i = 0; i < length; i++) {
            mDatas.remove(0);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View topMargin;
        public LinearLayout.LayoutParams topMarginLp;
        public LinearLayout contentLayout;
        public ImageView img;
        public TextView text;
        public TextView title;
        public View LookDetail;
        public MyViewHolder(View view) {
            super(view);
            topMargin = view.findViewById(R.id.topMargin);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            img = (ImageView) view.findViewById(R.id.img);
            text = (TextView) view.findViewById(R.id.text);
            title = (TextView) view.findViewById(R.id.title);
            LookDetail = view.findViewById(R.id.LookDetail);

            //设置样式
            LinearLayout marginLeft = (LinearLayout) view.findViewById(R.id.marginLeft);

            // Kept as a field so onBindViewHolder can change the spacer height without looking up
            // the view again.
            topMarginLp = (LinearLayout.LayoutParams) topMargin.getLayoutParams();
            contentLayout.setPadding(SetView.WindowsWidthMultiple(context, 0.043165468f), 0, SetView.WindowsWidthMultiple(context, 0.043165468f), 0);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.039333332f), text);
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.049333334f), title);
            LinearLayout.LayoutParams marginLeftLp = (LinearLayout.LayoutParams) marginLeft.getLayoutParams();
            marginLeftLp.leftMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            marginLeftLp.topMargin = SetView.WindowsWidthMultiple(context, 0.056666667f);
            marginLeftLp.gravity = Gravity.TOP;
            LinearLayout.LayoutParams textLp = (LinearLayout.LayoutParams) text.getLayoutParams();
            textLp.topMargin = SetView.WindowsWidthMultiple(context, 0.043333333f);
            textLp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.027777778f);
            LinearLayout.LayoutParams LookDetailLp = (LinearLayout.LayoutParams) LookDetail.getLayoutParams();
            LookDetailLp.bottomMargin = SetView.WindowsWidthMultiple(context, 0.063888889f);
            LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) img.getLayoutParams();
            imgLp.topMargin = SetView.WindowsWidthMultiple(context, 0.066666667f);
            imgLp.width = SetView.WindowsWidthMultiple(context, 0.201388889f);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unboxes the GrpID tag that onBindViewHolder set, so a row opens only the
                    // group it currently shows.
                    int groupId = (int) LookDetail.getTag();
                    Intent intent = new Intent(context, QunDetail.class);
                    intent.putExtra("id", groupId);
                    context.startActivity(intent);
                }
            });
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public EditText numberEt,keyEt,tagEt;
        public TextView numberSearchTv,keySearchTv,tagSearchTv;
        public HeaderHolder(View itemView) {
            super(itemView);
            numberEt = (EditText) itemView.findViewById(R.id.numberEt);
            keyEt = (EditText) itemView.findViewById(R.id.keyEt);
            tagEt = (EditText) itemView.findViewById(R.id.tagEt);
            numberSearchTv = (TextView) itemView.findViewById(R.id.numberSearchTv);
            keySearchTv = (TextView) itemView.findViewById(R.id.keySearchTv);
            tagSearchTv = (TextView) itemView.findViewById(R.id.tagSearchTv);
            keySearchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trimmed keyword is passed as the clicked view's tag, so the listener
                    // reads the search text with view.getTag().
                    view.setTag(keyEt.getText().toString().trim());
                    searchListener.onClick(view);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener, and header clicks after this call use the new one.
     */
    public void setSearchListener(View.OnClickListener searchListener) {
        this.searchListener = searchListener;
    }
}
