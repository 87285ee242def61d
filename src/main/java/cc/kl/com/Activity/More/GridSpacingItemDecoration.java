package cc.kl.com.Activity.More;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
 
	private int spanCount;
	private int spacing;
	private boolean includeEdge;

    /**
     * 构造函数
     *
     * @param spanCount   列数
     * @param spacing     间隔大小
     * @param includeEdge 是否包含外边缘
     */
	public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

    /**
     * 按所在列计算每个item的左右偏移，并设置上下间隔
     */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// column = position % spanCount, which assumes every item spans one column. spanCount must
		// be above 0.
		int position = parent.getChildPosition(view);
		int column = position % spanCount;

		if (includeEdge) {
			//第一格参考 spacing - column * spacing / spanCount
            //第二格参考 (column + 1) * spacing / spanCount
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

			// top edge 第一行设置顶部间隔
			if (position < spanCount) {
                outRect.top = spacing;
            }
			outRect.bottom = spacing;    // item bottom
		} else {
            //第一格参考
            outRect.left = column * spacing / spanCount;
			//第二格参考
            outRect.right = spacing - (column + 1) * spacing / spanCount;
			if (position >= spanCount) {
                outRect.top = spacing;    // item top
            }
		}
	}
}
