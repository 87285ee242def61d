/*
 * Caches one private SharedPreferences file named "share" in a static field and offers string read
 * and write helpers on it; getSp opens the file on first use, so callers need not call init first.
 */
package valdaTor;

import android.content.Context;
import android.content.SharedPreferences;

public class GSP {
    private static SharedPreferences sp;

    public static SharedPreferences init(Context context) {
        sp = context.getSharedPreferences("share", Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * 获得数据
     *
     * @return
     */
    public static SharedPreferences getSp(Context context) {
        if (sp == null) {
            return init(context);
        } else {
            return sp;
        }
    }

    /**
     * 存储String数据
     *
     * @param context
     * @param key
     * @param VS
     */
    public static void setString(Context context, String key, String VS) {
        SharedPreferences.Editor editor = getSp(context).edit();
        editor.putString(key, VS);
        // apply writes asynchronously, so getString sees the value at once while the disk write
        // may finish later.
        editor.apply();
    }

    /**
     * 获取string 类型的数据
     *
     * @param context
     * @param key
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }
}
