/*
 * Shows a fixed-layout popup with a centred panel: an image loaded by Glide from uri, a text block
 * with a close button, and spacer views above and below. The constructor does all of the setup: it
 * sizes the spacers and the panel from window-width factors, pads and sizes the text, and wires
 * close to dismiss. The image request starts only after the content view is set.
 */
package cc.kl.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;

import valdaTor.SetView;

public class MyliveDialog extends Dialog {

    public LinearLayout middle;
    public LinearLayout titleLayout;
    public LinearLayout.LayoutParams lp;

    public MyliveDialog(Activity context,String uri,String text) {

        super(context, R.style.GLightDialog);
        // The root must be a FrameLayout, and middle's parent must be a LinearLayout, for the
        // casts here and below to hold.
        FrameLayout mParentFrame = (FrameLayout) context.getLayoutInflater().inflate(R.layout.dialog_mylive, null);
        ScrollView scrollview = mParentFrame.findViewById(R.id.scrollviewwww);
        View margin1 = mParentFrame.findViewById(R.id.margin1);
        // Both spacers get the same height from SetView.WindowsWidthMultiple with factor 0.25,
        // placing equal space around the panel.
        margin1.getLayoutParams().height = SetView.WindowsWidthMultiple(context,0.25f);
        View margin2 = mParentFrame.findViewById(R.id.margin2);
        margin2.getLayoutParams().height = SetView.WindowsWidthMultiple(context,0.25f);

        middle = mParentFrame.findViewById(R.id.middle);
        View child = mParentFrame.getChildAt(0);
        // The root's first child takes the full window size, so the panel is positioned against
        // the whole window.
        child.setLayoutParams(new FrameLayout.LayoutParams(SetView.getWindowsWidth(context), SetView.getWindowsHeight(context)));
        lp = (LinearLayout.LayoutParams) middle.getLayoutParams();
        // Only the width is fixed here, from factor 0.8541667; the panel height comes from the
        // layout.
        lp.width = SetView.WindowsWidthMultiple(getContext(), 0.8541667f);
        titleLayout = mParentFrame.findViewById(R.id.titleLayout);

        // The text gets equal left and right padding and equal top and bottom padding, each from
        // its own window-width factor.
        middle.findViewById(R.id.text).setPadding(SetView.WindowsWidthMultiple(context, 0.041666668f),SetView.WindowsWidthMultiple(context, 0.07638889f),SetView.WindowsWidthMultiple(context, 0.041666668f),SetView.WindowsWidthMultiple(context, 0.07638889f));
        middle.findViewById(R.id.close).setPadding(0, 0, SetView.WindowsWidthMultiple(context, 0.055555556f), 0);
        // close is the only control wired in code to dismiss the dialog;
        // setCanceledOnTouchOutside(false) below stops taps outside the dialog from closing it.
        middle.findViewById(R.id.close).setOnClickListener(view -> dismiss());

        ((TextView)(middle.findViewById(R.id.text))).setText(text);
        // Text size uses the float variant WindowsWidthMultipleF with factor 0.041666668.
        SetView.setTextSize(SetView.WindowsWidthMultipleF(context, 0.041666668f),((TextView)middle.findViewById(R.id.text)));

        setCanceledOnTouchOutside(false);
        setContentView(mParentFrame);
        // Glide.with(view) ties the request to the host of that view, and the image loads
        // asynchronously into the left ImageView.
        Glide.with(middle.findViewById(R.id.left)).load(uri).into((ImageView) middle.findViewById(R.id.left));
    }

    public void addMiddleContentView(View v) {
        middle.addView(v);
    }

    /**
     * The text, close and left views are looked up inside middle, so this call removes them as
     * well as any other children.
     */
    public void setMiddleContentView(View v) {
        middle.removeAllViews();
        middle.addView(v);
    }

    public LinearLayout getMiddleContentView() {
        return middle;
    }


    private void titleLayoutVisible() {
        titleLayout.setVisibility(View.VISIBLE);
        lp.width = SetView.WindowsWidthMultiple(getContext(), 0.8541667f);
        lp.height = SetView.WindowsWidthMultiple(getContext(), 1.0916667f);
    }
}
