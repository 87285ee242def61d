/*
 * Glide bitmap transformation that crops the source to a square whose side is the source's shorter
 * edge, then paints that square as an anti-aliased disc. The crop type set at construction decides
 * which vertical band of a tall image is kept. The Context constructors take Glide's shared bitmap
 * pool, and the one-argument form picks TOP.
 */
package cc.kl.com.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    /**
     * 可选的裁剪类型
     */
    public enum CropType {
        TOP,      //上侧裁剪
        CENTER,   //居中裁剪
        BOTTOM,   //底部裁剪
    }

    /**
     * Pool that transform takes its output bitmap from; it comes from the constructor, not from
     * transform's own pool argument.
     */
    private BitmapPool mBitmapPool;
    /**
     * The CENTER initializer is replaced by whatever value each constructor passes.
     */
    private CropType mCropType = CropType.CENTER;        // 默认居中裁剪

    public CircleTransformation(BitmapPool pool, CropType cropType) {
        this.mBitmapPool = pool;
        this.mCropType = cropType;
    }

    public CircleTransformation(Context mContext) {
        this(Glide.get(mContext).getBitmapPool(), CropType.TOP);
    }

    public CircleTransformation(Context mContext, CropType cropType) {
        this(Glide.get(mContext).getBitmapPool(), cropType);
    }

    /**
     * The output side equals the source's shorter edge, whatever outWidth and outHeight ask for.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int sourceWidth = toTransform.getWidth();
        int sourceHeight = toTransform.getHeight();

        // Take the smaller size to crop from the original.
        int size = Math.min(sourceWidth, sourceHeight);

        // Compute the left and top positions of the cropped bitmap.
        int x = (sourceWidth - size) / 2;
        // short_size is the whole vertical surplus, which BOTTOM uses; y is half of it, which
        // CENTER uses. For a 200x300 source: size 200, x 0, short_size 100, y 50.
        int short_size = sourceHeight - size;
        int y = short_size / 2;

        // A new bitmap is created only when the pool has none of this size and config.
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 创建一个默认 Shader.TileMode.CLAMP:超过边界显示边界颜色
        BitmapShader shader =
                new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // This is skipped for square sources, where the shader already lines up with the canvas
        // origin.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // 以源图左上角为坐标系原点
            switch (mCropType) {
                case TOP: matrix.setTranslate(-x, 0);//以顶部为中心裁剪
                    break;
                case CENTER: matrix.setTranslate(-x, -y);//以中心为中心裁剪
                    break;
                case BOTTOM: matrix.setTranslate(-x, -short_size);//以底部为中心裁剪
                    break;
            }
            // 对应位移
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A circle centred at (r,r) with radius r fits the square exactly, so size 200 gives r
        // 100.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //do nothing
    }
}
