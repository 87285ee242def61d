/*
 * Draws a solid divider after each visible item of a RecyclerView. getItemOffsets reserves
 * mDividerHeight pixels below each item for HORIZONTAL, or to its right for VERTICAL. onDraw then
 * paints a rectangle of that thickness at the same edge, so both methods must branch on the same
 * orientation.
 */
package cc.kl.com.Activity.More;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleViewDivider(context, orientation, dividerHeight, dividerColor, margin): a solid line of
 * dividerHeight px between items. LinearLayoutManager.HORIZONTAL draws horizontal lines below each
 * row (a vertical list); VERTICAL draws vertical lines right of each item. margin insets the
 * start of the line (left for horizontal lines, top for vertical ones).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint;
    private final int mOrientation;
    private final int mDividerHeight;
    private final int mMargin;

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor, int margin) {
        // Any other value fails at construction instead of producing a list without dividers.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be LinearLayoutManager.VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mMargin = margin;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // The offset is applied to the last item as well, so the list ends with a gap and a
            // line after it.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so each frame paints lines for the items currently
        // laid out.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = parent.getPaddingLeft() + mMargin;
                int right = parent.getWidth() - parent.getPaddingRight();
                int top = child.getBottom() + lp.bottomMargin;
                // ItemDecoration.onDraw runs before the children are drawn, so item content covers
                // the line wherever they overlap.
                c.drawRect(left, top, right, top + mDividerHeight, mPaint);
            } else {
                int top = parent.getPaddingTop() + mMargin;
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, top, left + mDividerHeight, bottom, mPaint);
            }
        }
    }
}
