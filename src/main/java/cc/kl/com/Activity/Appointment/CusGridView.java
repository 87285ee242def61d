package cc.kl.com.Activity.Appointment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CusGridView extends GridView {

	public CusGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CusGridView(Context context) {
		super(context);
	}

	public CusGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two bits
	 * hold the mode.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an unbounded height so every row is shown inside a scrolling parent
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
