package cc.kl.com.Activity.MyField.mylive;

/**
 * Callback for drag, fling and scale gestures.
 */
interface OnGestureListener {

    /**
     * Package-private: only types in this package can implement or use it.
     */
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
