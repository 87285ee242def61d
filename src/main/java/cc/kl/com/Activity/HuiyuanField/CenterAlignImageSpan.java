/*
 * Draws an ImageSpan's drawable centred on the middle of the text line instead of on the baseline,
 * by shifting the canvas before drawing.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的 ImageSpan
 **/
public class CenterAlignImageSpan extends ImageSpan {

    /**
     * @param drawable 图片
     */
    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * @param b 图片
     */
    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Midpoint of the glyph box (baseline+ascent to baseline+descent) minus half the drawable
        // height. E.g. y=100, ascent=-40, descent=10: (110+60)/2=85; bounds bottom 30 gives
        // 85-15=70, so the image spans 70..100 around centre 85.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 -
                b.getBounds().bottom / 2);
        // The save/restore pair undoes the translate, so text drawn after the span is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
