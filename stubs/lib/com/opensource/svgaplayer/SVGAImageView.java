// Stand-in for SVGAPlayer (com.opensource.svgaplayer), an animation renderer that no registry serves.
// Only the members that the app calls; it renders nothing. Written for this project.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that would play an SVGA animation; here startAnimation only records that it was asked. */
public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        animating = getDrawable() instanceof SVGADrawable;
    }

    public boolean isAnimating() {
        return animating;
    }
}
