package cc.kl.com.CusView.flingswipeUp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card stack of {@link cc.kl.com.CusView.flingswipe.SwipeFlingAdapterView}, swiped up and
 * down instead of sideways: up reports onLeftCardExit, down onRightCardExit.
 */
public class SwipeFlingAdapterView extends cc.kl.com.CusView.flingswipe.SwipeFlingAdapterView {

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
