package cc.kl.com.Activity.MyField.mylive;

import android.widget.ImageView;

/**
 * A callback to be invoked when the area outside the Photo is tapped.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive a tap outside the photo.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
