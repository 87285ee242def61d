/*
 * Wraps Toast.makeText using the application context of whatever Context is passed, with a global
 * on/off switch shared through Constants.
 */
package com.prinetec.www.codes.utils.tools.other;

import android.content.Context;
import android.widget.Toast;

import com.prinetec.www.codes.utils.value.Constants;

public class NoticeUtils{

    /**
     * 忽略提示开关
     *      1.toast() 仅在 Constants.notice_print 为 true 时显示
     *      2.mustToast() 总是显示
     */

    public static void mustToast(Context context , String info){
        try{
            // Exceptions, such as one from a null context, are printed and dropped.
            Toast.makeText(context.getApplicationContext(), info,Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void toast(Context context, String info) {
        if (Constants.notice_print) {
            // The switch is checked again in the three-argument overload, so both checks must
            // pass.
            toast(context, info, Toast.LENGTH_SHORT);
        }
    }

    public static void toast(Context context, String info, int duration) {
        if (Constants.notice_print) {
            Toast.makeText(context.getApplicationContext(), info, duration).show();
        }
    }
}
