/*
 * Shows a list with an optional header row followed by one row per YuanQuanInfo, and each data row
 * hosts its own nested RecyclerView driven by FenxiangZJDItemAdapter. The hosting activity's
 * "mode" intent extra decides the layout: with mode 2 there is no header, and otherwise position 0
 * is the header and data positions shift by one. getItemCount, getItemViewType and
 * onBindViewHolder each re-read that extra, so they stay consistent only while it does not change.
 * The header's prompt comes from the static FenxiangActivity.ShareTyp, and its two buttons check
 * login before calling back into FenxiangZJDActivity.
 */
package cc.kl.com.Activity.MyField;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class FenxiangZJDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView mRecyclerView;
    /**
     * Backing list for the data rows; only onDateChange adds to it and only removeAllData empties
     * it.
     */
    private List<YuanQuanInfo> mDatas;
    private FenxiangZJDActivity context;

    public FenxiangZJDAdapter(FenxiangZJDActivity context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns 0 only for the header, so any other
        // value inflates a data row.
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_fenxiang_head, parent, false));
        } else
            return new FenxiangZJDAdapter.item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Head) {
            // ShareTyp is read on every bind, so a value outside 1 to 6 leaves whatever text the
            // layout or an earlier bind put there.
            switch (FenxiangActivity.ShareTyp) {
                case 1:
                    ((Head) holder).fenxiang_tishi.setText("你听了什么歌曲？分享一下吧，也许这会带来缘分呢！");
                    break;
                case 2:
                    ((Head) holder).fenxiang_tishi.setText("你看了什么电影和电视剧？分享一下吧，也许这会带来缘分呢！");
                    break;
                case 3:
                    ((Head) holder).fenxiang_tishi.setText("你看了什么书或文章？分享一下吧，也许这会带来缘分呢！");
                    break;
                case 4:
                    ((Head) holder).fenxiang_tishi.setText("你买了什么好东西？分享一下吧，也许这会带来缘分呢！");
                    break;
                case 5:
                    ((Head) holder).fenxiang_tishi.setText("你在哪儿吃了什么美食？分享一下吧，也许这会带来缘分呢！");
                    break;
                case 6:
                    ((Head) holder).fenxiang_tishi.setText("你去了哪里游玩？分享一下吧，也许这会带来缘分呢！");
                    break;
            }
        } else {
            // mode 2 has no head row, so positions map directly to data
            ((FenxiangZJDAdapter.item) holder).mAdapter.onDateChange(mDatas.get(context.getIntent().getIntExtra("mode", 0) == 2 ? position : position - 1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mode 2 makes every position a data row; otherwise only position 0 is the header.
        if (context.getIntent().getIntExtra("mode", 0) == 2 || position != 0) {
            return 1;
        } else
            return 0;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 6 rows outside mode 2 and 5 rows in mode 2; with no items and no
        // mode 2 the header still shows on its own.
        int n = 0;
        if (context.getIntent().getIntExtra("mode", 0) != 2)
            n = 1;
        return mDatas.size() + n;
    }

    /**
     * Appends rather than replaces, so a reload without removeAllData first keeps the old items;
     * notifyDataSetChanged rebinds every row, header included.
     */
    public void onDateChange(List<YuanQuanInfo> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list by removing index 0 once per original item; it sends no notification
     * itself, so a following onDateChange is what refreshes the view.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    /**
     * Data row holder: each one creates its own FenxiangZJDItemAdapter once, and onBindViewHolder
     * then feeds it the YuanQuanInfo for the bound position.
     */
    class item extends RecyclerView.ViewHolder {
        private View fengxi;
        private RecyclerView itemrecycleView;
        private FenxiangZJDItemAdapter mAdapter;

        public item(View itemView) {
            super(itemView);
            fengxi = itemView.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) itemView.findViewById(R.id.itemrecycleView);
            mAdapter = new FenxiangZJDItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));

            // Scales the fengxi view's height from the window width through
            // SetView.WindowsWidthMultiple; the cast requires fengxi's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fengxi.getLayoutParams();
            lp.height = SetView.WindowsWidthMultiple(context, 0.003378897f);
        }
    }

    /**
     * Header row; its title bar is hidden as soon as it is created, and both image buttons route
     * through onClick below.
     */
    class Head extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView fenxiang_tishi;
        private ImageView fenxiang_wenzi;
        private ImageView fenxiang_zhaopian;
        private LinearLayout fenxiang_titel_ll;

        public Head(View itemView) {
            super(itemView);
            fenxiang_titel_ll = (LinearLayout) itemView.findViewById(R.id.fenxiang_titel_ll);
            fenxiang_titel_ll.setVisibility(View.GONE);
            fenxiang_tishi = (TextView) itemView.findViewById(R.id.fenxiang_tishi);
            fenxiang_wenzi = (ImageView) itemView.findViewById(R.id.fenxiang_wenzi);
            fenxiang_zhaopian = (ImageView) itemView.findViewById(R.id.fenxiang_zhaopian);
            fenxiang_zhaopian.setOnClickListener(this);
            fenxiang_wenzi.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fenxiang_zhaopian:
                    // A user ID of -1 means nobody is logged in, so either button sends such a
                    // user to LoginActivity instead of acting.
                    if (UserInfor.getUserID(context) != -1)
                        context.showSelectImage(view, 2);
                    else
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    break;
                case R.id.fenxiang_wenzi:
                    if (UserInfor.getUserID(context) != -1)
                        context.jumpSendYuanQuanActivity();
                    else
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    break;
            }
        }
    }
}
