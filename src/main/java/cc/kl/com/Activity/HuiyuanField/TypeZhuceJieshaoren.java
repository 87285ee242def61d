/*
 * Shows one card naming the registration introducer of the user held in the list's first element,
 * a MyYuandi. setData clears all children, and when the list is non-empty setDataHandler inflates
 * a card with the introducer's head picture and a text. The text is built from the user name, the
 * introducer's name and the registration time. If getByRegUser() is null, it logs a warning and
 * returns before adding anything, so the view stays empty. Tapping the picture opens
 * HuiyuanActivity for the introducer unless that id equals the signed-in user's id.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WoDeLiuyingAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.List;

public class TypeZhuceJieshaoren extends ListBase {
    private WoDeLiuyingAdapter mAdapter;
    private RecyclerView recyclerView;
    public TypeZhuceJieshaoren(Context context) {
        super(context);
    }
    @Override
    public void setData(List list) {
        data = list;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(list);
        }
        if (list == null || list.size() <= 0) {
            removeAllViews();
        }
    }
    private void setViewHandler(Object bean, View view) {
    }
    @Override
    public void setCallback(BackCallback callback) {
        this.callback = callback;
    }
    @Override
    public void setBackOnClick(OnClickListener l) {
        this.BackOnClick = l;
    }
    private void setDataHandler(List list) {
        for (int i = 0; i < list.size(); i++) {
            final MyYuandi myYuandi = (MyYuandi) list.get(0);
            // The check comes before any inflation; because setData already removed all children,
            // returning here leaves nothing on screen.
            if (myYuandi.getByRegUser() == null) {
                Evnotec.w("没有注册介绍人");
                return;
            }
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_zhucejieshaoren, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            //设置Tag 
            view.setTag(list.get(i));
            //文字
            TextView textView = (TextView) view.findViewById(R.id.文字);
            //图片
            ImageView imageView = (ImageView) view.findViewById(R.id.图片);
            // The introducer's user id rides on the image's tag; the click handler reads it back
            // and casts it to Integer for the jump.
            imageView.setTag(myYuandi.getByRegUser().getUserID());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!view.getTag().equals(UserInfor.getUserID(getContext())))  //如果点击的不是自己
                        ActivityUtils.activityJump((Activity) getContext(), HuiyuanActivity.class, false, true, (Integer) view.getTag());
                }
            });
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width, height and top margin come from SetView.WindowsWidthMultiple with these
            // fractions; the side margins are a fixed 15 dp, with left copied from right.
            layoutParams.width = SetView.WindowsWidthMultiple(getContext(), 0.20277777F);
            layoutParams.height = SetView.WindowsWidthMultiple(getContext(), 0.27083334F);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 15.0F);
            layoutParams.topMargin = SetView.WindowsWidthMultiple(getContext(), 0.0033333334F);
            layoutParams.leftMargin = layoutParams.rightMargin;

            String hyDanhao = myYuandi.getUserName();
            String hypengyou = myYuandi.getByRegUser().getUserName();
            String time = myYuandi.getRegDTime();
            // The fixed parts alone are 21 characters (2 + 6 + 11 + two newlines), so the length
            // test below always passes.
            String text = "我是" + hyDanhao + "的注册介绍人" + hypengyou + "，欢迎访问我的空间 ！" + "\n\n" + time;
            if (text.length() > 14) {
                StringBuffer buffer = new StringBuffer(text);
                // A newline is forced after the 14th character: with user name abc and introducer
                // xyz, characters 0–13 are 我是abc的注册介绍人xyz, so the break falls just before the
                // full-width comma.
                buffer.insert(14, "\n");
                text = buffer.toString();
            }
            textView.setText((text));
            // Text size is also derived through WindowsWidthMultiple, here with fraction 0.0411.
            SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.04111111F), textView);
            //头像
            ImageOptions.showImage(myYuandi.getByRegUser() == null ? "" : myYuandi.getByRegUser().getHeadPic(), imageView, ImageOptions.getMyOptionAdapt(), null);

            switch (type) {
                case 0:
                    break;
            }
            setViewHandler(list.get(i), view);
            // The card sits between two blank spacers, each 1 px wide and 15 dp tall.
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15.0F));
            addView(view);
            addView(new View(getContext()), 1, DensityUtils.dip2px(getContext(), 15.0F));
        }
    }
}
