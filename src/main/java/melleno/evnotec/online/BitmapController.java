package melleno.evnotec.online;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads picked or captured photos and makes them small enough to crop, show and upload.
 */
public class BitmapController {
    /**
     * Longest side a decoded photo keeps; larger photos are sampled down by powers of two.
     */
    private static final int MAX_SIDE = 2048;
    /**
     * smallTwo halves a bitmap only while its longest side is above this.
     */
    private static final int SMALL_SIDE = 1280;

    /**
     * Decodes the image behind a content or file Uri, or returns null if it can't be read.
     */
    public static Bitmap U2B(Uri uri, Context context) {
        if (uri == null || context == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Halves width and height while the longest side is above 1280 px, e.g. 4000x3000 becomes
     * 1000x750. A bitmap that was scaled is recycled; null stays null.
     */
    public static Bitmap smallTwo(Bitmap bitmap) {
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        while (Math.max(width, height) > SMALL_SIDE) {
            width /= 2;
            height /= 2;
        }
        if (width == bitmap.getWidth()) return bitmap;
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(width, 1), Math.max(height, 1), true);
        if (small != bitmap) bitmap.recycle();
        return small;
    }

    /**
     * Writes a smaller JPEG copy of the photo next to the capture file and returns its Uri, for
     * the crop screen. As in ProviderUtil, API 24 and above get a FileProvider content Uri. If the
     * photo can't be read or written the original Uri comes back.
     */
    public static Uri getSmallerUri(Uri uri, Activity activity) {
        Bitmap bitmap = smallTwo(U2B(uri, activity));
        if (bitmap == null) return uri;
        File small = new File(ProviderUtil.getOutputMediaFile().getParentFile(), "androidtemp_small.jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(small);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return uri;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(activity, "evnotec.online.camera", small);
        }
        return Uri.fromFile(small);
    }
}
