/*
 * Provides a reusable dialog shell with the same layout and background-tap dismissal as KlDialog.
 * It differs in one way: its content box starts wrapping its content in both directions. Showing
 * the title row fixes only the box width and leaves the height wrapping. The box's params live in
 * the public lp field, which the title and sizing methods share, so the last call decides the box
 * size.
 */
package cc.kl.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

public class ZsgdDialog extends Dialog {

    public TextView OK;
    public TextView cancle;
    public LinearLayout middle;
    public TextView title;
    public LinearLayout stopOnClick;
    public LinearLayout titleLayout;
    public FrameLayout.LayoutParams lp;

    /**
     * The casts require a FrameLayout root, and a stopOnClick whose parent is a FrameLayout.
     */
    public ZsgdDialog(Activity context) {

        super(context, R.style.GLightDialog);
        FrameLayout mParentFrame = (FrameLayout) context.getLayoutInflater().inflate(R.layout.dialog_tongyongxuxianbantouming, null);
        stopOnClick = mParentFrame.findViewById(R.id.stopOnClick);
        // The root child is sized to the window, so this listener acts as a tap-outside-to-close.
        mParentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZsgdDialog.this.dismiss();
            }
        });
        // swallow clicks on the content so they don't reach the dismissing background
        stopOnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        OK = mParentFrame.findViewById(R.id.queding);
        cancle = mParentFrame.findViewById(R.id.quxiao);
        middle = mParentFrame.findViewById(R.id.middle);
        View child = mParentFrame.getChildAt(0);
        // SetView window width and height make the dim background cover the whole window.
        child.setLayoutParams(new FrameLayout.LayoutParams(SetView.getWindowsWidth(context), SetView.getWindowsHeight(context)));
        // lp is the box's live params object, so edits to it take effect on the box's next layout.
        lp = (FrameLayout.LayoutParams) stopOnClick.getLayoutParams();
        // Both dimensions start wrapping, so the box is only as large as its contents until a
        // title is set.
        lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        title = mParentFrame.findViewById(R.id.title);
        titleLayout = mParentFrame.findViewById(R.id.titleLayout);
        title.getPaint().setFakeBoldText(true);
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.05f),title);
        LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) title.getLayoutParams();
        // The title height is set in place from factor 0.15277778 and only matters once the title
        // row is shown.
        title_lp.height = SetView.WindowsWidthMultiple(context, 0.15277778f);

        // The Dialog's own outside cancel is off; background taps close the dialog through the
        // frame listener instead.
        setCanceledOnTouchOutside(false);
        setContentView(mParentFrame);
    }

    public void addMiddleContentView(View v) {
        middle.addView(v);
    }

    /**
     * All middle children are removed first, including any that the layout itself placed there.
     */
    public void setMiddleContentView(View v) {
        middle.removeAllViews();
        middle.addView(v);
    }

    public LinearLayout getMiddleContentView() {
        return middle;
    }

    /**
     * Reading the title has the side effect of showing the title row and widening the box.
     */
    public TextView getTitle() {
        titleLayoutVisible();
        return title;
    }

    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        titleLayoutVisible();
    }


    public void setTitle(CharSequence text, int color) {
        title.setText(text);
        title.setTextColor(color);
        titleLayoutVisible();
    }


    /**
     * Sets the width from factor 0.8541667 but leaves the height as it was, so a wrapping box
     * stays wrapping. No setLayoutParams call follows.
     */
    private void titleLayoutVisible() {
        titleLayout.setVisibility(View.VISIBLE);
        lp.width = SetView.WindowsWidthMultiple(getContext(), 0.8541667f);
    }

    /**
     * Overrides the size set by the constructor or the title methods and asks for a new layout.
     */
    public void setContextView_WRAP_CONTENT() {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        stopOnClick.setLayoutParams(lp);
    }

    public void setContextView_MATCH_PARENT() {
        lp.width =  ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        stopOnClick.setLayoutParams(lp);
    }


    /**
     * Shows the button with a click action that only dismisses; the two-argument overload replaces
     * that action.
     */
    public void setOK(String text) {
        OK.setText(text);
        OK.setVisibility(View.VISIBLE);
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The dialog is stored as the button tag, so a listener can reach it through v.getTag().
     */
    public void setOK(String text, View.OnClickListener ok) {
        setOK(text);
        OK.setOnClickListener(ok);
        OK.setTag(this);
    }

    /**
     * No listener is attached, so any earlier listener on the cancel button stays.
     */
    public void setCancle(String text) {
        cancle.setText(text);
        cancle.setVisibility(View.VISIBLE);
    }

    public void setCancle(String text, View.OnClickListener cancle) {
        setCancle(text);
        this.cancle.setOnClickListener(cancle);
    }

    public void setCancle(String text, View.OnClickListener cancle,Drawable background) {
        setCancle(text);
        this.cancle.setOnClickListener(cancle);
        this.cancle.setBackground(background);
    }

    /**
     * Pins the box to the top centre with a pixel margin, using the same params object as lp.
     */
    public void setTopmargin(int topmargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stopOnClick.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.topMargin = topmargin;
    }

    /**
     * Replaces the box background with a fixed drawable resource.
     */
    public void setRightAngle() {
        stopOnClick.setBackgroundResource(R.drawable.bg_dialog_xuxianbantouming_0dp);
    }
    public void setBackGround(Drawable backGround) {
        stopOnClick.setBackground(backGround);
    }
}
