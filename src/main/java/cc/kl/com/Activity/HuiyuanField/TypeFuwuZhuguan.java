/*
 * Builds a vertical run of cards, one per MyYuandi item, each showing the item's service manager.
 * A card has a staff photo sized as fractions of the screen width, and a text whose last line is a
 * tappable link. Tapping the photo opens that staff member's HuiyuanActivity. Tapping the link
 * calls 约见() on the first fragment of the hosting FragmentActivity. setData discards all earlier
 * cards before building new ones.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.WoDeLiuyingAdapter;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.CustomLinkMovementMethod;
import valdaTor.DensityUtils;
import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.List;

public class TypeFuwuZhuguan extends ListBase {


    private RecyclerView recyclerView;

    private WoDeLiuyingAdapter mAdapter;

    public TypeFuwuZhuguan(Context context) {
        super(context);
    }

    @Override
    public void setData(List data) {

        this.data = data;
        // A non-empty list replaces every existing child view with freshly built cards.
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        // An empty list just clears the view.
        if (data.size() <= 0) {
            removeAllViews();
        }
    }


    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackOnClick(OnClickListener backOnClick) {
        BackOnClick = backOnClick;
    }


    private void setDataHandler(List list) {

        for (int i = 0; i < list.size(); i++) {
            MyYuandi model = (MyYuandi) list.get(i);

            // This returns rather than skipping, so an item with no staff ends the loop: earlier
            // cards stay and later items are not shown.
            if (model.getMyStaff() == null) {
                Evnotec.i("这人没主管");
                return;
            }
            // 为子View填充数据
            final View layout = ((Activity) getContext()).getLayoutInflater().inflate(
                    R.layout.item_huiyuanyuandi_fuwuzhuguan, null);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // The card is tagged with its own list item.
            layout.setTag(list.get(i));


            TextView v = (TextView) layout.findViewById(R.id.文字);
            ImageView iv = (ImageView) layout.findViewById(R.id.图片);

            // The photo is tagged with the staff ID, which its click handler reads back.
            iv.setTag(model.getMyStaff().getStaffID());
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No jump happens when the staff ID equals the signed-in user's ID; otherwise
                    // HuiyuanActivity opens with that ID.
                    if (!v.getTag().equals(UserInfor.getUserID(getContext())))
                        ActivityUtils.activityJump(((Activity) getContext()),
                                HuiyuanActivity.class, false, true,
                                ((Integer) (v.getTag())));


                }
            });
            //图片
            ViewGroup.LayoutParams p = iv.getLayoutParams();
            ((LinearLayout.LayoutParams) p)
                    .width = SetView.WindowsWidthMultiple(getContext(),
                    0.20277777f);
            ((LinearLayout.LayoutParams) p)
                    .height = SetView
                    .WindowsWidthMultiple(getContext(), 0.27083334f);


            ((LinearLayout.LayoutParams) p)
                    .rightMargin = DensityUtils.dip2px(this.getContext(), 20);

            ((LinearLayout.LayoutParams) p)
                    .topMargin = (SetView.WindowsWidthMultiple(
                    getContext(), 0.0033333334f));
            ((LinearLayout.LayoutParams) p)
                    .leftMargin = ((LinearLayout.LayoutParams) p).rightMargin;

            // The link text is kept as its own string so indexOf can find where it sits in the
            // full text.
            String linkSt = "【 我想认识你的会员" + model.getUserName() + " 】";
            // Lines are joined with "\r\n": the user name, then the store and staff name, then the
            // prompt, with the link last.
            String text = "我是" + model.getUserName() +
                    "的服务主管 \r\n" + model.getMyStaff().getStore() + model.getMyStaff().getStaffName()
                    + " \r\n如果你想认识" + model.getUserName() + " \r\n请点击下面 \r\n" + linkSt;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // The span drops the underline and uses a fixed color, so the link reads as colored
            // text.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);    //设置文本是否有下划线
                    ds.setColor(Color.parseColor("#95b5db"));  //设置字体颜色
                }

                // The tap assumes fragment 0 of the host activity is a HuiyuanYuandiFragment; any
                // other type fails the cast.
                @Override
                public void onClick(View widget) {
                    ((HuiyuanYuandiFragment) ((FragmentActivity) getContext()).getSupportFragmentManager().getFragments().get(0)).约见();
                }
            };
            // The span runs from the first match of linkSt to its end. For a 10-character link
            // starting at 40, it covers indices 40 to 49.
            int linkStart = text.indexOf(linkSt);
            spannableStringBuilder.setSpan(clickableSpan, linkStart, linkSt.length() + linkStart,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            v.setText(spannableStringBuilder);
            // The span only reacts to taps once a movement method is set on the TextView.
            v.setMovementMethod(CustomLinkMovementMethod.getInstance());

            // The font size is a fixed fraction of the window width, so it scales with the screen.
            SetView.setTextSize(
                    SetView
                            .WindowsWidthMultiple(getContext(), 0.036111113f),
                    v);
            ImageOptions.showImage(model.getMyStaff().getHeadPic(), iv,
                    ImageOptions.getMyOptionAdapt(), null);


            // setViewHandler is an empty hook, so this call changes nothing.
            setViewHandler(list.get(i), layout);
            // Each card sits between two 1-pixel-wide, 15dp-high spacer views.
            addView(new View(getContext()), 1, DensityUtils.dip2px(this.getContext(), 15));
            addView(layout);
            addView(new View(getContext()), 1, DensityUtils.dip2px(this.getContext(), 15));
        }
    }

    private void setViewHandler(Object od, View layout) {
    }


}
