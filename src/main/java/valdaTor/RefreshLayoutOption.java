package valdaTor;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Common look of the pull-to-refresh spinners.
 */
public class RefreshLayoutOption {

    /**
     * With a null listener the pull gesture is turned off; setRefreshing still shows the spinner.
     */
    public static void init(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#3F51B5"),
                Color.parseColor("#FF9800"), Color.parseColor("#4CAF50"));
        if (listener == null) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
            refreshLayout.setOnRefreshListener(listener);
        }
    }
}
