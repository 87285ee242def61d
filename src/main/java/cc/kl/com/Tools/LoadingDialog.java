/*
 * Wraps one progress dialog per instance, made at construction for the given context. show and
 * dismiss check isShowing first, so repeated calls are harmless.
 */
package cc.kl.com.Tools;

import android.app.Dialog;
import android.content.Context;

import com.prinetec.www.codes.custom.DialogProgress;

/**
 * Modal "loading" dialog of a screen, built on the project's DialogProgress.
 */
public class LoadingDialog {
    private Dialog dialog;

    private LoadingDialog(Context context) {
        dialog = DialogProgress.creatRequestDialog(context, "加载中...");
        // Not cancelable, so only dismiss() closes it, not the back key.
        dialog.setCancelable(false);
    }

    public static LoadingDialog newInstance(Context context) {
        return new LoadingDialog(context);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
