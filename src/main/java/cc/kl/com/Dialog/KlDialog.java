/*
 * Provides a reusable dialog shell made from one inflated layout. The shell has a full-window
 * background, a content box (stopOnClick) holding an optional title row, a middle area, and OK and
 * cancel buttons. The constructor sizes the root child to the window and the box to a fraction of
 * the window width. Clicks on the background dismiss the dialog, while clicks on the box are
 * absorbed. The public lp field is the same params object the box uses, so the title and sizing
 * methods all change one shared width and height, and the last call decides.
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

public class KlDialog extends Dialog {

    public TextView OK;
    public TextView cancle;
    public LinearLayout middle;
    public TextView title;
    public LinearLayout stopOnClick;
    public LinearLayout titleLayout;
    public FrameLayout.LayoutParams lp;

    /**
     * The layout must have a FrameLayout root and a stopOnClick whose parent is a FrameLayout;
     * otherwise the casts below throw ClassCastException.
     */
    public KlDialog(Activity context) {

        super(context, R.style.GLightDialog);
        FrameLayout mParentFrame = (FrameLayout) context.getLayoutInflater().inflate(R.layout.dialog_tongyongxuxianbantouming, null);
        stopOnClick = mParentFrame.findViewById(R.id.stopOnClick);
        // Because the root child fills the whole window, this full-frame listener acts as the
        // tap-outside-to-close behaviour.
        mParentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KlDialog.this.dismiss();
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
        // The first child is sized by SetView.getWindowsWidth and SetView.getWindowsHeight, so the
        // dim background covers the whole window rather than wrapping the box.
        child.setLayoutParams(new FrameLayout.LayoutParams(SetView.getWindowsWidth(context), SetView.getWindowsHeight(context)));
        // getLayoutParams returns the box's own params object, so later edits to lp reach the box
        // on its next layout.
        lp = (FrameLayout.LayoutParams) stopOnClick.getLayoutParams();
        // The box width uses factor 0.8541667, and its height wraps the title, middle and buttons
        // until a title is shown.
        lp.width = SetView.WindowsWidthMultiple(getContext(), 0.8541667f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        title = mParentFrame.findViewById(R.id.title);
        titleLayout = mParentFrame.findViewById(R.id.titleLayout);
        title.getPaint().setFakeBoldText(true);
        SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.05f),title);
        LinearLayout.LayoutParams title_lp = (LinearLayout.LayoutParams) title.getLayoutParams();
        // This edits the title's own params in place; the fixed height applies once the title row
        // is visible.
        title_lp.height = SetView.WindowsWidthMultiple(context, 0.15277778f);

        // The Dialog's built-in outside cancel is turned off; closing on a background tap comes
        // from the frame listener instead.
        setCanceledOnTouchOutside(false);
        setContentView(mParentFrame);
    }

    public void addMiddleContentView(View v) {
        middle.addView(v);
    }

    /**
     * This removes every child of the middle area, including any the layout placed there, before
     * adding v.
     */
    public void setMiddleContentView(View v) {
        middle.removeAllViews();
        middle.addView(v);
    }

    public LinearLayout getMiddleContentView() {
        return middle;
    }

    /**
     * Calling the getter also shows the title row and resizes the box, just as setTitle does.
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
     * Showing the title fixes the box height from factor 1.0916667 instead of wrapping. It edits
     * lp without calling setLayoutParams, so the new size depends on a later layout pass.
     */
    private void titleLayoutVisible() {
        titleLayout.setVisibility(View.VISIBLE);
        lp.width = SetView.WindowsWidthMultiple(getContext(), 0.8541667f);
        lp.height = SetView.WindowsWidthMultiple(getContext(), 1.0916667f);
    }

    /**
     * This overrides any size set by the constructor or the title methods, and setLayoutParams
     * asks for a new layout.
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
     * Shows the button and makes a click dismiss the dialog; setOK(text, ok) replaces this action.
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
     * The tag lets a shared listener find and dismiss this dialog through v.getTag().
     */
    public void setOK(String text, View.OnClickListener ok) {
        setOK(text);
        OK.setOnClickListener(ok);
        OK.setTag(this);
    }

    /**
     * No click listener is set here, so the cancel button keeps whatever listener it already had.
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
     * Moves the box to the top centre with the given margin in pixels. It edits the same params
     * object as lp.
     */
    public void setTopmargin(int topmargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stopOnClick.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.topMargin = topmargin;
    }

    /**
     * Swaps the box background for a fixed drawable resource; setBackGround can replace it later.
     */
    public void setRightAngle() {
        stopOnClick.setBackgroundResource(R.drawable.bg_dialog_xuxianbantouming_0dp);
    }
    public void setBackGround(Drawable backGround) {
        stopOnClick.setBackground(backGround);
    }
}
