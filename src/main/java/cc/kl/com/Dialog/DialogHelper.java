/*
 * Builds and shows a popup that holds one message and a single confirm button inside a KlDialog.
 * Every overload fills in defaults and ends in the five-argument oneLineDialog. That method
 * creates a centred TextView for the message, puts it in the dialog's middle area, labels and
 * wires the OK button, attaches the dismiss listener and shows the dialog. The default button
 * listeners close the dialog by reading it back from the button's tag, which
 * KlDialog.setOK(String, listener) stores. The oneLineDialog2 overloads differ only in the fixed
 * button label they pass.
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

public class DialogHelper {

    /**
     * No dismiss listener is passed, so after the dialog closes nothing runs beyond what queding
     * itself does.
     */
    public static void oneLineDialog2(Activity activity, String tishi, View.OnClickListener queding) {
        oneLineDialog2(activity, tishi, queding, null);
    }

    public static void oneLineDialog2(Activity activity, String tishi) {
        // The default action only closes the dialog; v.getTag() yields the KlDialog because
        // setOK(text, listener) tags the button with it before show.
        oneLineDialog2(activity, tishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        });
    }

    /**
     * 显示一行内容的提示语
     *
     * @param activity
     * @param tishi
     * @param queding
     */
    public static void oneLineDialog(Activity activity, String tishi, View.OnClickListener queding) {
        oneLineDialog(activity, tishi, queding, (DialogInterface.OnDismissListener) null);
    }


    public static void oneLineDialog(Activity activity, String tishi) {
        oneLineDialog(activity, tishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).dismiss();
            }
        });
    }

    /**
     * text replaces the fixed default label, and the button still just closes the dialog.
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
     * A bare null as the third argument would not compile, because it fits this overload, the
     * View.OnClickListener one and the String one equally; callers must cast it.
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
        // Supplies the default confirm label that every plain oneLineDialog chain ends up using.
        oneLineDialog(activity, tishi, queding, onDismiss, "确定");
    }

    public static void oneLineDialog2(Activity activity, String tishi, View.OnClickListener queding, DialogInterface.OnDismissListener onDismiss) {
        // Every oneLineDialog2 chain ends here and reuses the five-argument oneLineDialog with its
        // own fixed label.
        oneLineDialog(activity, tishi, queding, onDismiss, "退出");
    }


    public static void oneLineDialog(Activity activity, String tishi, View.OnClickListener queding, DialogInterface.OnDismissListener onDismiss, String text) {
        try {

            // The KlDialog constructor inflates and sizes the layout, so the dialog must exist
            // before its middle area can be filled.
            KlDialog dialog = new KlDialog(activity);
            TextView TextView = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView.setLayoutParams(layoutParams);
            // The SetView.DP2PX results are cast to int. Only the sides get padding; vertical
            // space comes from the minimum height and the centred gravity.
            TextView.setPadding((int) SetView.DP2PX(activity,25), 0, (int) SetView.DP2PX(activity,25), 0);
            TextView.setLineSpacing(0, 1.3f);
            // The minimum height comes from SetView.WindowsWidthMultiple with factor 0.23333333,
            // so even a one-word message gets a block of that fixed height.
            TextView.setMinHeight(SetView.WindowsWidthMultiple(activity, 0.23333333f));
            TextView.setGravity(Gravity.CENTER);
            TextView.setTextColor(activity.getResources().getColor(R.color.black));
            TextView.setText(tishi);
            TextView.setTextColor(activity.getResources().getColor(R.color.black));

            // setMiddleContentView removes whatever the middle area held before adding the
            // message, so only this TextView shows.
            dialog.setMiddleContentView(TextView);
            // This must run before show: it labels the button and tags it with the dialog, and the
            // default listeners depend on that tag.
            dialog.setOK(text, queding);
            dialog.setOnDismissListener(onDismiss);
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }
}
