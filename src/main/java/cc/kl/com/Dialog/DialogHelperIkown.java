/*
 * Shows a popup with one message and a single acknowledge button, built the same way as
 * DialogHelper.oneLineDialog. Every overload fills in defaults and ends in the five-argument
 * method. That method puts a centred TextView into a KlDialog, wires the button and shows it. The
 * only difference is the fixed default button label passed by the four-argument overload.
 */
package cc.kl.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import valdaTor.SetView;

public class DialogHelperIkown {

    /**
     * 显示一行内容的提示语
     *
     * @param activity
     * @param tishi
     * @param queding
     */
    public static void oneLineDialog(Activity activity, String tishi, View.OnClickListener queding) {
        // No dismiss listener is passed, so only queding runs on a click.
        oneLineDialog(activity, tishi, queding, (DialogInterface.OnDismissListener) null);
    }


    public static void oneLineDialog(Activity activity, String tishi) {
        // The fallback listener just dismisses; it finds the dialog through the button tag that
        // KlDialog.setOK(text, listener) sets.
        oneLineDialog(activity, tishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        });
    }

    /**
     * The caller's text replaces the fixed label, and the click still only closes the dialog.
     */
    public static void oneLineDialog(Activity activity, String tishi, String text) {
        oneLineDialog(activity, tishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        }, (DialogInterface.OnDismissListener) null, text);
    }

    /**
     * Passing a plain null here is ambiguous with the OnClickListener and String overloads and
     * will not compile without a cast.
     */
    public static void oneLineDialog(Activity activity, String tishi, DialogInterface.OnDismissListener onDismissListener) {
        oneLineDialog(activity, tishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        }, onDismissListener);
    }

    /**
     * 显示一行内容的提示语
     *
     * @param activity
     * @param tishi      提示内容内容
     * @param queding    当用户点击确定时执行
     * @param onDismiss  当提示框消失时执行
     */
    public static void oneLineDialog(Activity activity, String tishi, View.OnClickListener queding, DialogInterface.OnDismissListener onDismiss) {
        // This is the single place where the default acknowledge label is chosen for this helper.
        oneLineDialog(activity, tishi, queding, onDismiss, "知道了");
    }


    public static void oneLineDialog(Activity activity, String tishi, View.OnClickListener queding, DialogInterface.OnDismissListener onDismiss, String text) {
        try {

            // The dialog must be constructed first because its constructor inflates the middle
            // area and the button this method fills.
            KlDialog dialog = new KlDialog(activity);
            TextView TextView = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView.setLayoutParams(layoutParams);
            TextView.setPadding((int) SetView.DP2PX(activity,25), 0, (int) SetView.DP2PX(activity,25), 0);
            TextView.setLineSpacing(0, 1.3f);
            // The minimum height uses SetView.WindowsWidthMultiple with factor 0.23333333, so the
            // text block keeps that height however short the message is.
            TextView.setMinHeight(SetView.WindowsWidthMultiple(activity, 0.23333333f));
            TextView.setGravity(Gravity.CENTER);
            TextView.setTextColor(activity.getResources().getColor(R.color.black));
            TextView.setText(tishi);
            TextView.setTextColor(activity.getResources().getColor(R.color.black));

            // Any earlier middle content is cleared, leaving only the message view.
            dialog.setMiddleContentView(TextView);
            // Tags the OK button with the dialog, so listeners that cast v.getTag() to Dialog
            // work.
            dialog.setOK(text, queding);
            dialog.setOnDismissListener(onDismiss);
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }
}
