/*
 * Shows a snackbar tinted with R.color.maincolor through one static Snackbar shared by all calls,
 * so setBackgroundColor, getSnackbar and getView act on the latest make and need make to have run
 * first.
 */
package evnotec.online.gViews;

import android.support.design.widget.Snackbar;
import android.view.View;

import evnotec.online.R;

public class GSnackBar {

    private static Snackbar snackbar;

    /**
     * Changes through setDuration apply only to later make calls.
     */
    private static int duration = Snackbar.LENGTH_SHORT;

    public static GSnackBar make(View view,String hind) {
        snackbar = Snackbar.make(view, hind, duration);
        int color = view.getContext().getResources().getColor(R.color.maincolor);
        setBackgroundColor(color);
        snackbar.show();
        return null;
    }

    public static void setDuration(int duration1) {
        duration = duration1;
    }

    public Snackbar getSnackbar() {
        return snackbar;
    }

    public View getView() {
        return snackbar.getView();
    }

    public static void setBackgroundColor(int color) {
        snackbar.getView().setBackgroundColor(color);
    }

}
