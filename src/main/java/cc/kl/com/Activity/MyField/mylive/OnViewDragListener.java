package cc.kl.com.Activity.MyField.mylive;

/**
 * Callback when the user drags a view around
 */
public interface OnViewDragListener {

    /**
     * Callback when the user drags a view around
     * @param dx How much the user has dragged in the X plane
     * @param dy How much the user has dragged in the Y plane
     */
    void onDrag(float dx, float dy);

}
