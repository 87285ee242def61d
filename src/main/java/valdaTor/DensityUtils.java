package valdaTor;

import android.content.Context;

public class DensityUtils {
    /**
     * dp to px, rounded: 10 dp at density 1.5 gives 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
