/*
 * Vertical scroll container that takes over a touch stream only when the drag is mostly vertical,
 * so horizontal swipes stay with its children; fading edges are switched off in the constructor.
 */
package cc.kl.com.Activity.Appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CusScrollView extends ScrollView {

	public CusScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setFadingEdgeLength(0);
	}

	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	View.OnTouchListener mGestureListener;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both tests must pass; because of short-circuiting, the detector sees only events the
		// ScrollView itself would intercept.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
			return false;
		}
	}
}
