/*
 * Forces a square ImageView by measuring it with the width spec in both directions.
 */
package cc.kl.com.Activity.More;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CusImageView extends ImageView {

    public CusImageView(Context context) {
        super(context);
    }

    public CusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The height spec from the layout is never passed on. An exact 300px width spec is therefore
     * measured as 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /**
         * 高度和宽度都使用宽度参数，实现正方形
         */
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
