/*
 * Feeds the Ziliaobiangeng list. Row 0 is a fixed header, and each later row shows one image whose
 * path comes from mDatas. The activity empties the list with removeAllData and then appends fresh
 * strings with onDateChange, which also triggers the redraw. Tapping the header opens a web page
 * built from the user id, or sends a signed-out user to login. Tapping an image row opens that
 * image full size.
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

public class ZiliaobiangengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds paths only. The header has no entry here, so row n maps to mDatas.get(n - 1).
     */
    private List<String> mDatas;
    private RecyclerView mRecyclerView;
    private Ziliaobiangeng context;

    public ZiliaobiangengAdapter(Ziliaobiangeng context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        this.context = context;
        mDatas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 only ever comes from position 0; see getItemViewType.
        if (viewType == 0) {
            return new Head(LayoutInflater.from(context).inflate(R.layout.item_ziliaobiangeng_head, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hetongjilu, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and binds nothing. Example: with three paths there are four
        // rows, and position 2 shows mDatas.get(1).
        if (position != 0) {
            String path = mDatas.get(position - 1);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            ImageOptions.showImage(path, myViewHolder.imag, ImageOptions.getMyOptionAdapt_Cache(), null);
            // The path is stored on the holder at every bind because holders are reused for other
            // rows, and the click listener reads it at tap time.
            myViewHolder.path = mDatas.get(position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the header, so one row still shows when the server sends no paths.
        return mDatas.size() + 1;
    }

    /**
     * Appends without clearing; callers that replace the list call removeAllData first. Each
     * element becomes text through String.valueOf, so a JSON null becomes the text "null".
     */
    public void onDateChange(JSONArray datas) {
        for (Object o : datas) {
            mDatas.add(String.valueOf(o));
        }
        notifyDataSetChanged();
    }

    //  移除所有数据
    public void removeAllData() {
        // Removing index 0 length times empties the list. No notify is sent here, so the view
        // refreshes only at the next onDateChange.
        int length = mDatas.size();
        for (int i = 0; i < length; i++) {
            mDatas.remove(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Header row: the text size, plus icon and gap line are all sized from the window width so the
     * header scales with the screen.
     */
    class Head extends RecyclerView.ViewHolder {

        private TextView zi;
        private ImageView jiahao;
        private View 缝隙;

        public Head(View root) {
            super(root);
            缝隙 = root.findViewById(R.id.缝隙);
            zi = (TextView) root.findViewById(R.id.zi);
            zi.setText("资料变更");
            zi.setTextColor(Color.parseColor("#000000"));
            SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.0427673879443585f), zi);
            jiahao = (ImageView) root.findViewById(R.id.jiahao);
            LinearLayout.LayoutParams jiahaoParams = (LinearLayout.LayoutParams) jiahao.getLayoutParams();
            jiahaoParams.width = SetView.WindowsWidthMultiple(context, 0.069904076738609112709832134292566f);
            jiahaoParams.height = jiahaoParams.width;
            jiahaoParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.09592326139088729016786570743405f);
            // Top and bottom margins are both half the icon width, giving equal space above and
            // below it.
            jiahaoParams.topMargin = jiahaoParams.width / 2;
            jiahaoParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165467625899280575539568345324f);
            jiahaoParams.bottomMargin = jiahaoParams.topMargin;
            LinearLayout.LayoutParams fengxiParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
            fengxiParams.height = SetView.WindowsWidthMultiple(context, 0.0023980815347721822541966426858513f);
            fengxiParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.033573141486810551558752997601918f);

            root.findViewById(R.id.OnClick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 marks that no user is signed in, and only then does login open instead of
                    // the page. The URL is the server address for /UserCInfoChg/ followed by the
                    // numeric id, so user 42 gets an address ending in /UserCInfoChg/42.
                    if (UserInfor.getUserID(context) != -1) {
                        WebActivity.start(context, "资料设置", HttpConstants.getNewHttpAddress("/UserCInfoChg/") + UserInfor.getUserID(context));
                    } else {
                        ActivityUtils.activityJump(context, LoginActivity.class, false, true);
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imag;
        private String path;

        public MyViewHolder(View itemView) {
            super(itemView);
            imag = (ImageView) itemView.findViewById(R.id.imag);
            LinearLayout.LayoutParams imagParams = (LinearLayout.LayoutParams) imag.getLayoutParams();
            imagParams.width = SetView.WindowsWidthMultiple(context, 0.83055555555555555555555555555556f);
            imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // path is read at tap time, so it holds whatever the last bind stored.
                    ImageShowHelper.showBigImage(context, path);
                }
            });
        }
    }
}
