/*
 * Shows one relationship summary card per ContactInfo with four rows: the views for FollowMe,
 * IFollow, SeeMe and ISee. Each row has a label, a total in full-width brackets, and a dot view
 * that is made visible when the matching flag count is above zero. Taps on a row open
 * RelationshipList through ActivityUtils.activityJump, with a title made from a fixed label and
 * the row's total, and hide that row's dot. setData clears and rebuilds the cards, and a non-null
 * empty list leaves one spacer.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Activity.yuanquan.ContactInfo;
import cc.kl.com.Activity.yuanquan.RelationshipList;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.DensityUtils;
import valdaTor.SetView;

import java.util.List;

public class YuwoyouyuanderenSZZL extends ListBase {
    /**
     * Held as MyActivity so the click listeners can pass it to ActivityUtils.activityJump.
     */
    MyActivity context;
   public YuwoyouyuanderenSZZL(MyActivity context) {
        super(context);

        this.context=context;
    }

    @Override
    public void setData(List data) {
        this.data = data;
        // Any non-empty list replaces every existing card. A null list changes only the stored
        // data field and leaves the children as they are.
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data != null && data.size() <= 0) {
            removeAllViews();
            // Adds a single 1px-wide spacer whose height SetView.WindowsWidthMultiple derives from
            // the factor.
            addView(new View(getContext()),1, SetView.WindowsWidthMultiple(getContext(), 0.10191847f));
        }
    }

    @Override
    public void setr(BackCallback backCallback) {
        callback = backCallback;
    }

    @Override
    public void setBackOnClick(OnClickListener backOnClick) {
        BackOnClick = backOnClick;
    }

    private void setDataHandler(List list) {
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a ContactInfo, or this cast throws before any view for it is
            // added. info is final so the listeners below read its totals when tapped.
            final ContactInfo info = (ContactInfo) list.get(i);

            // getContext() must be an Activity. A fresh view is inflated per element, so each
            // card's dots start from the layout's own visibility.
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_huiyuanyuandi_yuwoyouyuanderen, null);
            TextView shuiguanzhuwo_tv=(TextView)view.findViewById(R.id.shuiguanzhuwo_tv);
            TextView woguanzhushui_tv=(TextView)view.findViewById(R.id.woguanzhushui_tv);
            TextView shuikanguowo_tv=(TextView)view.findViewById(R.id.shuikanguowo_tv);
            TextView wokanguoshui_tv=(TextView)view.findViewById(R.id.wokanguoshui_tv);

            TextView shuiguanzhuwo_zongshu_tv=(TextView)view.findViewById(R.id.shuiguanzhuwo_zongshu_tv);
            TextView woguanzhushui_zongshu_tv=(TextView)view.findViewById(R.id.woguanzhushui_zongshu_tv);
            TextView shuikanguowo_zongshu_tv=(TextView)view.findViewById(R.id.shuikanguowo_zongshu_tv);
            TextView wokanguoshui_zongshu_tv=(TextView)view.findViewById(R.id.wokanguoshui_zongshu_tv);

            // These dot views are final because each listener hides its row's dot after the jump
            // starts.
            final TextView shuiguanzhuwo_yuandian_tv=(TextView)view.findViewById(R.id.shuiguanzhuwo_yuandian_tv);
            final TextView woguanzhushui_yuandian_tv=(TextView)view.findViewById(R.id.woguanzhushui_yuandian_tv);
            final TextView shuikanguowo_yuandian_tv=(TextView)view.findViewById(R.id.shuikanguowo_yuandian_tv);
            final TextView wokanguoshui_yuandian_tv=(TextView)view.findViewById(R.id.wokanguoshui_yuandian_tv);
            // Totals show as the number in full-width brackets; for example, a FollowMePNum of 3
            // reads "（3）".
            shuiguanzhuwo_zongshu_tv.setText("（"+info.getFollowMePNum()+"）");
            woguanzhushui_zongshu_tv.setText("（"+info.getIFollowPNum()+"）");
            shuikanguowo_zongshu_tv.setText("（"+info.getSeeMePNum()+"）");
            wokanguoshui_zongshu_tv.setText("（"+info.getISeePNum()+"）");

            // The code only ever turns the dot on, and only when the flag count is positive. A
            // count of zero or below leaves the layout's initial visibility.
            if (info.getFollowMe()>0){
                shuiguanzhuwo_yuandian_tv.setVisibility(View.VISIBLE);
            }
            if (info.getIFollow()>0){
                woguanzhushui_yuandian_tv.setVisibility(View.VISIBLE);
            }
            if (info.getSeeMe()>0){
                shuikanguowo_yuandian_tv.setVisibility(View.VISIBLE);
            }
            if (info.getISee()>0){
                wokanguoshui_yuandian_tv.setVisibility(View.VISIBLE);
            }

            // Both the label and the total of the IFollow row open the same list. With IFollowPNum
            // 12 the title becomes "我关注的人（12人）".
            woguanzhushui_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"我关注的人（"+info.getIFollowPNum()+"人）");
                    woguanzhushui_yuandian_tv.setVisibility(View.GONE);
                }
            });
            woguanzhushui_zongshu_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"我关注的人（"+info.getIFollowPNum()+"人）");
                    // Clicking hides the dot at once, whether or not the target screen has loaded.
                    // Rebuilding the card through setData shows it again if the flag is still
                    // positive.
                    woguanzhushui_yuandian_tv.setVisibility(View.GONE);
                }
            });
            // On the FollowMe row the listeners go on the label and on the dot view, and its total
            // view gets none.
            shuiguanzhuwo_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"关注我的人（"+info.getFollowMePNum()+"人）");
                    shuiguanzhuwo_yuandian_tv.setVisibility(View.GONE);
                }
            });
            shuiguanzhuwo_yuandian_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"关注我的人（"+info.getFollowMePNum()+"人）");
                    shuiguanzhuwo_yuandian_tv.setVisibility(View.GONE);
                }
            });
            // The ISee row follows the same pattern: label and total both jump with "我看过的人" and
            // the ISeePNum total.
            wokanguoshui_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"我看过的人（"+info.getISeePNum()+"人）");
                    wokanguoshui_yuandian_tv.setVisibility(View.GONE);
                }
            });
            wokanguoshui_zongshu_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"我看过的人（"+info.getISeePNum()+"人）");
                    wokanguoshui_yuandian_tv.setVisibility(View.GONE);
                }
            });
            // The SeeMe row uses "看过我的人" with SeeMePNum, and both its label and total hide the
            // SeeMe dot.
            shuikanguowo_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"看过我的人（"+info.getSeeMePNum()+"人）");
                    shuikanguowo_yuandian_tv.setVisibility(View.GONE);
                }
            });
            shuikanguowo_zongshu_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.activityJump(context, RelationshipList.class,false,true,"看过我的人（"+info.getSeeMePNum()+"人）");
                    shuikanguowo_yuandian_tv.setVisibility(View.GONE);
                }
            });
            setViewHandler(list.get(i), view);
            addView(view);
            // A 10dp-high, 1px-wide spacer goes after every card, including the last.
            addView(new View(getContext()),1,DensityUtils.dip2px(getContext(),10.0f));
        }
    }

    private void setViewHandler(Object addUserInfo, View view) {
    }
}
