/*
 * Supplies the swipe stack with one card view for each PicUserBean in its public list; the hosting
 * screen fills that list through append and trims it directly. Each card shows a photo and a
 * one-line summary and carries two buttons. Next flings the top card left through the
 * SwipeFlingAdapterView given to setmOnFlingListener. The heart button calls the static
 * netRequest, which posts a like for that member and reports the reply in a dialog.
 */
package cc.kl.com.Activity.SelectKiss;

import RaldaTor.evnotec.online.PicUserBean;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData;
import cc.kl.com.CusView.flingswipe.SwipeFlingAdapterView;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.ArrayList;

public class TabChooseAdapter extends BaseAdapter {

    private Context mCtx;
    /**
     * The list is public so the hosting screen can remove cards directly; such changes must be
     * followed by notifyDataSetChanged.
     */
    public ArrayList<PicUserBean> mData = new ArrayList<>();
    private SwipeFlingAdapterView mOnFlingListener;

    public TabChooseAdapter(Context ctx) {
        mCtx = ctx;
    }

    /**
     * This must be called before any card's Next button is tapped, because that click handler
     * dereferences this view.
     */
    public void setmOnFlingListener(SwipeFlingAdapterView onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs shift whenever cards are removed from the front.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        ViewHolder holder;
        final PicUserBean picUserBean = mData.get(i);
        // A recycled view keeps its holder in its tag, so the findViewById lookups run only when a
        // view is first inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.item_xuanqi, viewGroup, false);
            holder = new ViewHolder();

            holder.iv_pic = ((ImageView) vi.findViewById(R.id.iv_pic));
            holder.iv_attention = ((ImageView) vi.findViewById(R.id.iv_attention));
            holder.iv_next = ((ImageView) vi.findViewById(R.id.iv_next));
            holder.tv_name = ((TextView) vi.findViewById(R.id.tv_name));

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        /* 加载在线图片 */
        ImageOptions.showImage(picUserBean.HeadPic, holder.iv_pic, ImageOptions.getMyOptionAdapt_Cache(), null);

        // For example, age 28, height 165 and no education give the name followed by "  28岁  165公分
        // ", with the missing Edu turned into an empty string.
        holder.tv_name.setText(picUserBean.UserName + "  " + picUserBean.Age + "岁  " +
                picUserBean.Height + "公分  " + (picUserBean.Edu == null ? "" : picUserBean.Edu));

        /* 下一个按钮 */
        holder.iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // '下一个'按钮
                //选中卡片左边划出去
                mOnFlingListener.getTopCardListener().selectLeft();
            }
        });

        /* 心动(attention) 按钮 */
        holder.iv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netRequest(mCtx, picUserBean.UserID);
            }
        });
        return vi;
    }

    /* 点击心动 UserLiked/Add */
    public static void netRequest(final Context ctx, int userId) {
        // The context is cast to Activity to show the dialogs, so callers must pass an Activity.
        GHttpTask<XXDtouxiangBeanIgnoreData> task = new GHttpTask<XXDtouxiangBeanIgnoreData>(ctx,
                HttpConstants.getNewHttpAddress("/api/app/UserLiked/Add"), XXDtouxiangBeanIgnoreData.class) {

            @Override
            protected void onErrorExecute() {
                super.onErrorExecute();
            }

            @Override
            public void postExecute(XXDtouxiangBeanIgnoreData xxDtouxiangBeanIgnoreData) {
                if (xxDtouxiangBeanIgnoreData != null) {
                    // Code A00004 shows the fixed success dialog, and any other code shows the
                    // server's OtherData text. A null reply shows nothing.
                    if (xxDtouxiangBeanIgnoreData.Code.equals("A00004")) {
                        DialogHelper.oneLineDialog((Activity) ctx, "\n点击「心动」成功了！");
                    } else {
                        DialogHelper.oneLineDialog((Activity) ctx, "\n" + xxDtouxiangBeanIgnoreData.OtherData);
                    }
                }
            }
        };

        // ByUserID is the signed-in user doing the liking, and UserID is the member being liked.
        task.addParam("ByUserID", UserInfor.getUserID(ctx));
        task.addParam("AuthCode", UserInfor.getAuthCode(ctx));
        task.addParam("UserID", userId);
        task.setGetOpost(GHttpTask.POST);
        task.excute();
    }

    public void append(ArrayList<PicUserBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv_pic;
        ImageView iv_attention;
        ImageView iv_next;
        TextView tv_name;

    }
}
