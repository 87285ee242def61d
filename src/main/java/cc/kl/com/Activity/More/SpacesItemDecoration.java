/*
 * Gives every item space px on its left, right and bottom, and adds a top offset only to adapter
 * position 0. In a vertical list, neighbours are therefore separated by exactly one space, because
 * only each item's bottom edge contributes.
 */
package cc.kl.com.Activity.More;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves space px around each item (top only for the first one). */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
