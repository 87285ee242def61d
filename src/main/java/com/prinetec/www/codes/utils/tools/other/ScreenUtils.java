/*
 * Pixel width taken from the display metrics of the context's resources.
 */
package com.prinetec.www.codes.utils.tools.other;

import android.content.Context;

public class ScreenUtils {
    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
