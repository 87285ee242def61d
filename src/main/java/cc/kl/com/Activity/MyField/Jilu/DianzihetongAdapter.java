/*
 * A RecyclerView adapter that shows one fixed header row followed by one image row for each URL
 * string in mDatas. Position 0 always maps to view type 0 and the Head holder; a position n above
 * 0 maps to mDatas.get(n - 1), so getItemCount is the list size plus one. Strings are appended
 * through onDateChange. Tapping an image opens it enlarged through ImageShowHelper, and tapping
 * the header's OnClick view opens the contract page in WebActivity, or LoginActivity when the user
 * id is -1.
 */
package cc.kl.com.Activity.MyField.Jilu;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

public class DianzihetongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds image paths only; the header has no entry here, which is why every lookup subtracts
     * one from the position.
     */
    private List<String> mDatas;
    private Dianzihetong context;
    private RecyclerView mRecyclerView;

    public DianzihetongAdapter(Dianzihetong context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充条目布局：第0项为头部，其余为合同图片
        RecyclerView.ViewHolder holder = null;
        // The type comes from getItemViewType: 0 for the header, 1 for every other row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_dianzihetong_head, parent, false);

            holder = new Head(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_hetongjilu, parent, false);
            holder = new MyViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int postion) {

        // The header needs no binding; its text, sizes and click handler are all set once in the
        // Head constructor.
        if (postion == 0) {

        } else {
            // Example: with two paths, position 1 binds mDatas.get(0) and position 2 binds
            // mDatas.get(1).
            String da = mDatas.get(postion - 1);
            MyViewHolder myholder = (MyViewHolder) viewholder;
            ImageOptions.showImage(da, myholder.imag, ImageOptions.getMyOptionAdapt_Cache(), null);
            // The path is kept on the holder so that the click listener, created once in the
            // constructor, opens the image this row was last bound to, even after the holder has
            // been recycled.
            myholder.path = mDatas.get(postion-1);
        }
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty list still shows the header row.
        return mDatas.size() + 1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imag;
        private String path;

        public MyViewHolder(View itemView) {
            super(itemView);
            imag = (ImageView) itemView.findViewById(R.id.imag);
            LinearLayout.LayoutParams imagParams = (LinearLayout.LayoutParams) imag.getLayoutParams();
            // The width is taken as a fraction of the window width through
            // SetView.WindowsWidthMultiple, overriding the width from the item layout.
            imagParams.width = SetView.WindowsWidthMultiple(context, 0.83055556f);

            imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShowHelper.showBigImage(context,path);
                }
            });

        }
    }

    class Head extends RecyclerView.ViewHolder {
        private View 缝隙;
        private TextView zi;
        private ImageView jiahao;

        public Head(View itemView) {
            super(itemView);
            缝隙 = itemView.findViewById(R.id.缝隙);
            zi = (TextView) itemView.findViewById(R.id.zi);
            zi.setText("网签电子合同");
            zi.setTextColor(Color.parseColor("#000000"));
            // The text size is derived from the window width in the same way, so it scales with
            // the screen rather than using a fixed size.
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.042767387f), zi);

            jiahao = (ImageView) itemView.findViewById(R.id.jiahao);
            LinearLayout.LayoutParams jiaparam = (LinearLayout.LayoutParams) jiahao.getLayoutParams();
            jiaparam.width = SetView.WindowsWidthMultiple(context, 0.069904074f);
            // The icon is made square, and below its top and bottom margins are each set to half
            // its width.
            jiaparam.height = jiaparam.width;
            jiaparam.leftMargin = SetView.WindowsWidthMultiple(context, 0.09592326f);
            jiaparam.topMargin = jiaparam.width / 2;
            jiaparam.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165468f);
            jiaparam.bottomMargin = jiaparam.topMargin;

            LinearLayout.LayoutParams fenggap = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();

            // The divider's height and right margin are also fractions of the window width.
            fenggap.height = SetView.WindowsWidthMultiple(context, 0.0023980816f);
            fenggap.rightMargin = SetView.WindowsWidthMultiple(context, 0.033573143f);
            View OnClick = itemView.findViewById(R.id.OnClick);
            OnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the activity's navigation button: an id of -1 leads to
                    // LoginActivity instead of the contract page.
                    if (UserInfor.getUserID(context) != -1) {

                        WebActivity.start(context, "网签电子合同", HttpConstants.getNewHttpAddress("/EContract/")+UserInfor.getUserID(context));

                    } else {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    }
                }
            });

        }
    }

    /**
     * Appends the String.valueOf form of each element, so JSON values that are not strings are
     * stored as their text. Existing entries are kept, and the whole list is redrawn afterwards.
     */
    public void onDateChange(JSONArray contract_img) {
        for (Object a : contract_img) {
            mDatas.add(String.valueOf(a));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first element size times, which leaves the list empty. It does not notify the
     * RecyclerView, so a caller has to do that afterwards.
     */
    public void removeAllData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; this must agree with the minus-one indexing in
        // onBindViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
