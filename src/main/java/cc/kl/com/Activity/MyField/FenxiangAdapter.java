/*
 * Adapter for a list of shared posts. Unless the launching intent's "mode" extra is 2, the list
 * starts with a header row. The header's prompt text depends on the activity's ShareTyp, and it
 * has two buttons that start a new post. Each post row holds its own nested RecyclerView, driven
 * by a FenxiangItemAdapter that gets one YuanQuanInfo. getItemViewType, getItemCount and
 * onBindViewHolder all read the same mode extra, so the one-row header offset stays consistent
 * across them.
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

public class FenxiangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private RecyclerView mRecyclerView;
    private FenxiangActivity context;
    private List<YuanQuanInfo> mDatas;

    public FenxiangAdapter(FenxiangActivity activity, RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;//通过构造方法获取当前适配器对应的RecycleView
        context = activity;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)//公共方法创建ViewHolder
    {
        // View type 0 is the header. Any other type is a post row.
        if (viewType == 0)
        {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_fenxiang_head, parent, false));
        }
        return new item(LayoutInflater.from(context).inflate(R.layout.item_liuyingitem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof Head)
        {
            // ShareTyp values 1 to 6 each pick a prompt. Any other value leaves the text as it was
            // inflated.
            switch (context.ShareTyp)
            {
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
        } else
        {
            ((item) holder).mAdapter.onDateChange(mDatas.get(context.getIntent().getIntExtra("mode", 0) == 2?position:position-1));
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Mode 2 hides the header, so every position is a post row.
        if (context.getIntent().getIntExtra("mode", 0) == 2)return 1;
        if (position == 0)
        {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount()
    {
        if (context.getIntent().getIntExtra("mode", 0) == 2)return mDatas.size();
        // The extra slot is the header, so an empty list still shows one row.
        return mDatas.size() + 1;
    }

    public void onDateChange(List<YuanQuanInfo> list)
    {
        // Adds to the end of the list rather than replacing it. To reload the list, call
        // removeAllData first.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAllData()
    {
        // Takes the size up front and then removes index 0 that many times, which empties the
        // list. No notify call is made here, so the display refreshes on the next onDateChange.
        int size = mDatas.size();
        for (int i = 0; i < size; i++)
        {
            mDatas.remove(0);
        }
    }

    /**
     * Post row holder. It keeps one nested adapter, which onBindViewHolder refills each time the
     * row is rebound.
     */
    class item extends RecyclerView.ViewHolder
    {
        private View fengxi;
        private RecyclerView itemrecycleView;
        private FenxiangItemAdapter mAdapter;

        public item(View view)
        {
            super(view);
            // At the end of the constructor, the fengxi view's height is set to a fraction of the
            // window width. The cast requires fengxi's parent to be a LinearLayout.
            fengxi = view.findViewById(R.id.fengxi);
            itemrecycleView = (RecyclerView) view.findViewById(R.id.itemrecycleView);
            // The nested list gets the activity as its context and a vertical LinearLayoutManager.
            mAdapter = new FenxiangItemAdapter(context, itemrecycleView);
            itemrecycleView.setAdapter(mAdapter);
            itemrecycleView.setLayoutManager(new LinearLayoutManager(context));
            ((LinearLayout.LayoutParams) fengxi.getLayoutParams()).height =
                    SetView.WindowsWidthMultiple(context, 0.003378897f);
        }
    }

    /**
     * Header holder. Its two buttons either start a text post or an image post, or send the user
     * to login.
     */
    class Head extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView fenxiang_tishi;
        private ImageView fenxiang_wenzi, fenxiang_zhaopian;

        public Head(View view)
        {
            super(view);
            fenxiang_tishi = (TextView) view.findViewById(R.id.fenxiang_tishi);
            fenxiang_wenzi = (ImageView) view.findViewById(R.id.fenxiang_wenzi);
            fenxiang_zhaopian = (ImageView) view.findViewById(R.id.fenxiang_zhaopian);
            fenxiang_zhaopian.setOnClickListener(this);
            fenxiang_wenzi.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == R.id.fenxiang_wenzi)
            {
                // A user id of -1 means no one is logged in, so LoginActivity opens instead.
                if (UserInfor.getUserID(context) != -1)
                {
                    context.jumpSendYuanQuanActivity();
                } else
                {
                    ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                }
            } else if (id == R.id.fenxiang_zhaopian)
            {
                if (UserInfor.getUserID(context) != -1)
                {
                    // Opens image selection anchored to the tapped view, with the argument 2.
                    // Login is required first, as for the text button.
                    context.showSelectImage(view, 2);
                } else
                {
                    ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                }
            }
        }
    }
}
