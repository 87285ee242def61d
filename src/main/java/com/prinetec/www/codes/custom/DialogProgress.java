/*
 * Builds two kinds of dialog. One is a progress dialog from a fixed style and layout that stays
 * open when the user touches outside it; it is returned to the caller without being shown. The
 * other is an alert with a title and a message, shown at once with one confirm button.
 */
package com.prinetec.www.codes.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.dreamsxuan.www.R;
import com.prinetec.www.codes.utils.tools.other.ScreenUtils;

public class DialogProgress {

    public static Dialog creatRequestDialog(Context context, String message) {
        Dialog customProgressDialog = new Dialog(context, R.style.dialog);
        customProgressDialog.setContentView(R.layout.dialog_progress_main);
        WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
        lp.width = (int) (0.6 * ScreenUtils.getScreenWidth(context));
        customProgressDialog.setCanceledOnTouchOutside(false);

        return customProgressDialog;

    }

    /**
     * The null click listener means the confirm button only closes the alert.
     */
    public static void ToastDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定",null)
                .create()
                .show();
    }

}
