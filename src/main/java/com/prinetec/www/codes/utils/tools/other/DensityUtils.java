package com.prinetec.www.codes.utils.tools.other;

import android.content.Context;

public class DensityUtils {
    /**
     * dp to px, rounded: 48 dp at density 2.0 gives 96.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
