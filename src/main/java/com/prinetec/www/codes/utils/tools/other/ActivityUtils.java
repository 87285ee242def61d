/*
 * Builds explicit Intents from a source Activity or Fragment to a target class and starts them,
 * optionally finishing the caller and applying the platform fade transition. Vararg extras are
 * stored under their position as string keys ("0", "1", …), with Integer and Long kept typed and
 * anything else sent as its string form. The result-jump variants repeat that keying inline and
 * pass a request code so the answer returns to the caller's onActivityResult.
 */
package com.prinetec.www.codes.utils.tools.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ActivityUtils {

     /**
     * Activity 跳转工具类
     * 该工具类的功能：
     *      A->B
     * @param activity A 发起跳转的activity
     * @param targetClass  B  目标跳转对象
     * @param finish    是否finish发起跳转的Activity
     * @param animate   是否需要切换动画
     * @param extraData   传递参数
     *      1.标准型
     *          无参数:  ActivityUtils.activityJump(this,SampleActivity.class, true, true);
     *          有参数:  ActivityUtils.activityJump(this,SampleActivity.class, true, true, "参数1", 2);
     */

    // 标准型
    public static void activityJump(Activity activity, Class<?> targetClass, boolean finish, boolean animate, Object... extraData) {
        Intent intent = new Intent(activity, targetClass);
        //*******添加传递的数据
        addData(intent, null, extraData);

        // Finishing and the transition override run before startActivity, so the caller is already
        // finishing when the new Activity is launched.
        action(activity, finish, animate);
        activity.startActivity(intent);
    }

    // 传bundle型
    public static void activityJump(Activity activity, Class<?> targetClass, boolean finish, boolean animate, Bundle bundle, Object... extraData) {
        Intent intent = new Intent(activity, targetClass);
        //*******添加传递的数据
        addData(intent, bundle, extraData);

        action(activity, finish, animate);
        activity.startActivity(intent);
    }

    /**
     * Shared by both public activityJump forms and the Fragment result jump; each flag is handled
     * on its own, so false/false does nothing.
     */
    private static void action(Activity activity, boolean finish, boolean animate) {
        if (finish) {
            activity.finish();
        }
        if (animate) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Bundle entries are copied first, so an indexed extra replaces a bundle entry named "0", "1"
     * and so on. Example: extras ("a", 2, 5L) become "0" -> String "a", "1" -> int 2, "2" -> long
     * 5, read back with getStringExtra("0"), getIntExtra("1", d) and getLongExtra("2", d). Each
     * element must be non-null because toString is called on it.
     */
    private static void addData(Intent intent, Bundle bundle, Object... extraData) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 键从0号开始
        if (extraData.length > 0) {
            for (int i = 0; i < extraData.length; i++) {
                Object data = extraData[i];
                if (data instanceof Integer) {
                    intent.putExtra(i + "", Integer.valueOf(data.toString()));
                    continue;
                }
                if (data instanceof Long) {
                    intent.putExtra(i + "", Long.valueOf(data.toString()));
                    continue;
                }
                // Any other type, such as Boolean or Double, arrives as a string and must be read
                // with getStringExtra.
                intent.putExtra(i + "", data.toString());
            }
        }
    }

    /**
     * Instance variant with no extras, using the same finish, transition, start order as the
     * static forms.
     */
    protected void activityJump(Activity activity, Class<?> targetClass, boolean finish, boolean animate) {
        Intent intent = new Intent(activity, targetClass);

        if (finish) {
            activity.finish();
        }
        if (animate) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        activity.startActivity(intent);
    }

    /**
     * 需要回调到 onActivityResult()函数里处理后的数据
     *
     * @param activity
     * @param targetClass
     * @param requestCode
     * @param finish
     * @param animate
     * @param extraData
     */
    public static void activityResultJump(Activity activity, Class<?> targetClass, int requestCode, boolean finish, boolean animate, Object... extraData) {
        Intent intent = new Intent(activity, targetClass);

        // 键从0号开始
        if (extraData.length > 0) {
            // Same index-as-key scheme as addData, but without a Bundle.
            for (int i = 0; i < extraData.length; i++) {
                Object data = extraData[i];
                if (data instanceof Integer) {
                    intent.putExtra(i + "", Integer.valueOf(data.toString()));
                    continue;
                }
                if (data instanceof Long) {
                    intent.putExtra(i + "", Long.valueOf(data.toString()));
                    continue;
                }
                intent.putExtra(i + "", data.toString());
            }
        }
        if (finish) {
            activity.finish();
        }
        if (animate) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // requestCode comes back with the result to this Activity's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void activityResultJump(Fragment fragment , Class<?> targetClass, int requestCode, boolean finish, boolean animate, Object... extraData) {
        Intent intent = new Intent(fragment.getContext(), targetClass);

        // 键从0号开始
        if (extraData.length > 0) {
            for (int i = 0; i < extraData.length; i++) {
                Object data = extraData[i];
                if (data instanceof Integer) {
                    intent.putExtra(i + "", Integer.valueOf(data.toString()));
                    continue;
                }
                if (data instanceof Long) {
                    intent.putExtra(i + "", Long.valueOf(data.toString()));
                    continue;
                }
                intent.putExtra(i + "", data.toString());
            }
        }
        // Started through the Fragment so the result reaches the Fragment's onActivityResult;
        // finish and the transition are applied to the host Activity only after starting, the
        // reverse of the Activity variants.
        fragment.startActivityForResult(intent, requestCode);
        action(fragment.getActivity(), finish, animate);
    }
}
