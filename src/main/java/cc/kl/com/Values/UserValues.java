/*
 * Holds one app-wide SharedPreferences handle for the private "user" file; initSp must run before
 * sp is read.
 */
package cc.kl.com.Values;

import android.content.Context;
import android.content.SharedPreferences;

//用户
public class UserValues {
    public static SharedPreferences sp;

    public static String initSp(Context context) {
        sp = context.getSharedPreferences("user", context.MODE_PRIVATE);
        sp.edit().commit();
        return null;
    }



}
