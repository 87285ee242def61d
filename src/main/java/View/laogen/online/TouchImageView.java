package View.laogen.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be pinched to zoom (0.5x to 4x) and, while zoomed in, dragged. The zoom is
 * the view's own scale around its centre, so the scale type still decides how the picture fits.
 * Taps and long presses reach the click listeners as usual.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 4f;

    private float zoom = 1f;
    private float lastRawX, lastRawY;
    private boolean dragging;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        setClickable(true);
    }

    /** Sets the zoom (1 = the picture as the scale type fits it). Back at 1 or less the picture is centred again. */
    public void setZoom(float scale) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        setScaleX(zoom);
        setScaleY(zoom);
        if (zoom <= 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            dragging = true;
            cancelLongPress();
            lastRawX = Float.NaN;
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(lastRawX)) {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    return true;
                }
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                if (zoom > 1f && (dragging || Math.abs(dx) + Math.abs(dy) > 10)) {
                    dragging = true;
                    cancelLongPress();
                    float maxX = getWidth() * (zoom - 1) / 2f;
                    float maxY = getHeight() * (zoom - 1) / 2f;
                    setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
                    setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
