/*
 * Draws a divider between RecyclerView items using the theme's list divider drawable. The
 * constructor reads that drawable and checks the orientation. getItemOffsets reserves the
 * divider's intrinsic height below every item, or its intrinsic width to the right of every item.
 * onDraw then paints the drawable into exactly that gap, choosing drawVertical or drawHorizontal
 * by the stored orientation.
 */
package cc.kl.com.Activity.Appointment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	// 分割线的属性
	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};
	public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
	public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
	// 分割线的取向
	private int mOrientation;

	private Drawable mDivider;

	public DividerItemDecoration(Context context, int orientation) {
		// 得到分割线的图片
		final TypedArray a = context.obtainStyledAttributes(ATTRS);
		// Index 0 is the only entry of ATTRS, android.R.attr.listDivider, resolved against the
		// context's theme; the TypedArray is recycled right after.
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	/**
	 * 设置取向
	 */
	public void setOrientation(int orientation) {
		// Any value other than the two LinearLayoutManager constants is rejected, so onDraw and
		// getItemOffsets only ever see one of those.
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		}
		else {
			drawHorizontal(c, parent);
		}

	}

	/**
	 * 绘制垂直分割线
	 */
	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView v = new RecyclerView(parent.getContext());
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts below the child's bottom margin: a child bottom of 200, a bottom
			// margin of 8 and a 2-pixel drawable give bounds from 208 to 210, spanning the
			// parent's width inside its padding.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	/**
	 * 绘制水平分割线
	 */
	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Same scheme sideways: the strip starts after the right margin, is as wide as the
			// drawable's intrinsic width and spans the padded height.
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicWidth();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		}
		else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
