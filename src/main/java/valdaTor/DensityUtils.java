package valdaTor;

import android.content.Context;

public class DensityUtils {
    /**
     * dp to px, rounded, as com.prinetec.www.codes.utils.tools.other.DensityUtils does it.
     */
    public static int dip2px(Context context, float dpValue) {
        return com.prinetec.www.codes.utils.tools.other.DensityUtils.dip2px(context, dpValue);
    }
}
