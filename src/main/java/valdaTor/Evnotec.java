/*
 * Thin wrappers over android.util.Log that write only while G_contants.isTest is true; each level
 * has an overload that uses the shared tag "Lzg".
 */
package valdaTor;

import android.util.Log;

public class Evnotec {

    private static final String TAG = "Lzg";

    public static void i(String tag, String Value) {
        // The flag is read on every call, so changing it at runtime takes effect at once.
        if (G_contants.isTest)
            Log.i(tag, Value);
    }

    public static void i(String Value) {
        i(TAG, Value);
    }

    public static void d(String tag, String Value) {
        if (G_contants.isTest)
            Log.d(tag, Value);
    }

    public static void d(String Value) {
        d(TAG, Value);
    }

    public static void w(String tag, String Value) {
        if (G_contants.isTest)
            Log.w(tag, Value);
    }

    public static void w(String Value) {
        w(TAG, Value);
    }

    public static void e(String tag, String Value) {
        if (G_contants.isTest)
            Log.e(tag, Value);
    }

    public static void e(String Value) {
        e(TAG, Value);
    }
}
