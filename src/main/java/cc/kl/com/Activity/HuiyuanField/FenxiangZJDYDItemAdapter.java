/*
 * Shows at most one header row for a shared post held in a YuanQuanInfo: its message text and its
 * big picture. getItemCount gives one row only when the data and its getInfoShareRs list are
 * non-null. onDateChange swaps in new data and redraws, and onBindViewHolder fills the row. The
 * picture URL is stored on the holder, so the click listener set once in the holder's constructor
 * opens whichever image is currently bound.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import valdaTor.SetView;

import java.util.ArrayList;

public class FenxiangZJDYDItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean isSelf = false;
    private HuiyuanYuandiList context;
    private YuanQuanInfo mDatas;
    private RecyclerView mRecyclerView;

    public FenxiangZJDYDItemAdapter(HuiyuanYuandiList context, RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.context = context;
        // Placeholder data with an empty entity list, so the adapter holds a non-null object
        // before onDateChange supplies real data.
        mDatas = new YuanQuanInfo(1, 1);
        mDatas.setEntity(new ArrayList<>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder1(LayoutInflater.from(context.getContext()).inflate(R.layout.item_yuanquan_yuandiitem_head, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        // Any exception during binding is printed and swallowed, and the row keeps whatever was
        // set before it.
        try {

            MyViewHolder1 holders = (MyViewHolder1) holder;
            // The text view is only made visible here when there is text; this method never hides
            // it.
            if (mDatas.getMsgText() != null && mDatas.getMsgText().length() > 0) {
                holders.info2.setVisibility(View.VISIBLE);
            }
            if (mDatas.getPic() != null) {
                holders.photoPath = mDatas.getPic().getBigPic();
                // The listener hides the picture while it loads and shows it on completion, so a
                // failed or cancelled load leaves it hidden.
                ImageOptions.showImage(mDatas.getPic().getBigPic(), holders.Photo, ImageOptions.getAdapt_double_Cache(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else {
                // With no picture the image view is hidden, and only a later completed load makes
                // it visible again.
                holders.Photo.setVisibility(View.GONE);
            }
            holders.info2.setText(mDatas.getMsgText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.getInfoShareRs() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    public void onDateChange(YuanQuanInfo mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void removeAllData() {
        if (mDatas.getInfoShareRs() == null) {
            return;
        }
        // The size is read once before the loop, so removing index 0 that many times empties the
        // list even as it shrinks. No change is notified, so the caller must refresh the view.
        for (int i = 0, count = mDatas.getInfoShareRs().size(); i < count; i++) {
            mDatas.getInfoShareRs().remove(0);
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {


        private TextView info2;
        private ImageView Photo;
        private String photoPath;

        public MyViewHolder1(View itemView) {
            super(itemView);
            info2 = (TextView) itemView.findViewById(R.id.info2);
            Photo = (ImageView) itemView.findViewById(R.id.Photo);
            //控件设置大小
            SetView.setTextSize(SetView.WindowsWidthMultiple(context.getContext(), 0.040767387F), info2);
            // The cast requires Photo's parent in the layout to be a RelativeLayout. The width is
            // a fixed share of the window width and the height wraps, so the picture's own
            // proportions set the height.
            RelativeLayout.LayoutParams photo_Params = ((RelativeLayout.LayoutParams) Photo.getLayoutParams());
            photo_Params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            photo_Params.width = SetView.WindowsWidthMultiple(context.getContext(), 0.3673611F);
            Photo.setLayoutParams(photo_Params);
            Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageShowHelper.showBigImage(context.getActivity(), photoPath);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 0 and any other position type 1, but onCreateViewHolder ignores
        // the type and inflates the same header layout for both.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

}
