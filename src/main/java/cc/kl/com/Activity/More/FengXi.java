/*
 * Adds the same bottom gap under every RecyclerView item. The gap is computed once from the
 * context with a width factor.
 */
package cc.kl.com.Activity.More;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import valdaTor.SetView;

public class FengXi extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    public FengXi(Context con) {
        // Computed once when the decoration is built and reused for every item. It will not change
        // later unless a new FengXi is created.
        dividerHeight = SetView.WindowsWidthMultiple(con, 0.026378896f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call zeroes outRect, so only the bottom gap is set here.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }
}
