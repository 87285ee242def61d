/*
 * Static helpers for dp/px conversion using the display density of the context held in
 * initinitImageLoader, for sending a follow request and for formatting a date. netRequest passes
 * an accepted follow to FocusAddHelper.success and reports known failures in one-line dialogs.
 */
package cc.kl.com.Tools;

import RaldaTor.evnotec.online.PlusGuanzhu;

import android.app.Activity;
import android.content.Context;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.initinitImageLoader;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper {
    /**
     * PX转DP
     */
    public static int px2dp(float pxValue) {
        // Adding 0.5 before truncating rounds to the nearest integer: 100 px at density 3 gives
        // 33.33 + 0.5, so 33.
        final float scale = initinitImageLoader.mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    //传入DP，返回像素（px）
    public static int dp2px(float dpValue) {
        final float scale = initinitImageLoader.mContext.getResources().getDisplayMetrics().density;
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * ctx is cast to Activity for every dialog, so callers must pass an Activity.
     */
    public static void netRequest(final Context ctx, final int OtherUserID) {
        GHttpLoad<PlusGuanzhu> httpLoad = new GHttpLoad<PlusGuanzhu>("/HuDong/AddFocusOn", ctx, PlusGuanzhu.class) {
            @Override
            public void onError(String msg) {
                // Error codes are matched by substring: A00016 means already followed and A00017
                // means the follow limit was passed; other errors show nothing.
                if (msg.contains("A00016")){
                    DialogHelper.oneLineDialog((Activity) ctx,"\n"+
                            "已关注过了 ！");
                }
                if (msg.contains("A00017")){
                    DialogHelper.oneLineDialog((Activity) ctx,"\n"+
                            "超过最大关注数目 ！");
                }
            }

            @Override
            public void postExecute(PlusGuanzhu msg) {
                // A St containing F03 leads to the mutual-follow notice in FocusAddHelper.success;
                // any other status shows the server's Msg.
                if (msg.getSt().contains("F03")) {
                    FocusAddHelper.success((Activity) ctx,OtherUserID);
                }
                else {
                    DialogHelper.oneLineDialog((Activity) ctx,"\n"+ msg.getMsg());
                }

            }
        };
        httpLoad.addParam("UserID1", UserInfor.getUserID(ctx));
        httpLoad.addParam("UserID2", OtherUserID);
        httpLoad.addParam("AuthCode", UserInfor.getAuthCode(ctx));
        httpLoad.parallel();
    }

    public static String getCurrentTime(Date date, String pattern) {
        // Returns an empty string instead of throwing when date or pattern is null.
        String strDate = "";
        if (date != null && pattern != null) {
            DateFormat sdf = new SimpleDateFormat(pattern);
            strDate = sdf.format(date);

        }
        return strDate;
    }
}
