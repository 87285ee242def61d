// Stand-in for utilcode's ToastUtils (com.blankj.utilcode); the served utilcode is androidx only and
// lacks setMsgTextSize. Only the members that the app calls, written for this project on
// android.widget.Toast with the running Application as its Context.
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static int msgTextSizeSp = -1;

    private ToastUtils() {
    }

    /** Text size in sp for the toasts shown after this call (where the toast has a text view). */
    public static void setMsgTextSize(int textSizeSp) {
        msgTextSizeSp = textSizeSp;
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Context ctx = appContext();
                if (ctx == null) return;
                Toast toast = Toast.makeText(ctx, text == null ? "null" : text, duration);
                View v = toast.getView();
                if (msgTextSizeSp > 0 && v != null) {
                    TextView tv = v.findViewById(android.R.id.message);
                    if (tv != null) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgTextSizeSp);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** The running Application, from ActivityThread.currentApplication(). */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
