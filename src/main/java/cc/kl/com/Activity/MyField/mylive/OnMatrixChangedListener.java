package cc.kl.com.Activity.MyField.mylive;

import android.graphics.RectF;

/**
 * Allows a listener to be set that will be called whenever the Matrix displayed in the View changes.
 */
public interface OnMatrixChangedListener {
    /**
     * Callback for when the Matrix displayed by this view changes.
     *
     * @param rect - Rectangle displaying the Matrix's bounds
     */
    void onMatrixChanged(RectF rect);
}
