package cc.kl.com.Activity.MyField.mylive;

import android.view.MotionEvent;

/**
 * A callback to be invoked when the ImageView is
 * flung with a single touch
 */
public interface OnSingleFlingListener {

    /**
     * A callback to receive a callback when a fling event has occurred
     * @param e1 - First down motion event that started the fling.
     * @param e2 - The move motion event that triggered the current onFling
     * @param velocityX - The velocity of this fling in pixels per second along the x axis.
     * @param velocityY - The velocity of this fling in pixels per second along the y axis.
     * @return boolean - true if the event is consumed, else false
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
