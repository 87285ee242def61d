// Stand-in for utilcode's LogUtils (com.blankj.utilcode); the served utilcode is androidx only.
// Only the members that the app calls, written for this project on android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        dTag(DEFAULT_TAG, contents);
    }

    public static void dTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents == null) {
            sb.append("null");
        } else {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) sb.append(' ');
                sb.append(String.valueOf(contents[i]));
            }
        }
        Log.d(tag == null || tag.isEmpty() ? DEFAULT_TAG : tag, sb.toString());
    }
}
