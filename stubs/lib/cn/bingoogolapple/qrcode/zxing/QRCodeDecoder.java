// Stand-in for BGAQRCode-Android's QRCodeDecoder (cn.bingoogolapple.qrcode.zxing), which no registry
// serves. Only the member that the app calls, written for this project; the decoding is done by the
// served com.google.zxing:core.
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public final class QRCodeDecoder {
    private QRCodeDecoder() {
    }

    /** Decodes the code in the picture file at path; null if the file is no picture or holds no code. Blocking. */
    public static String syncDecodeQRCode(String picturePath) {
        if (picturePath == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result r = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return r.getText();
        } catch (Exception e) {
            try {
                // A light code on a dark ground: try the inverted image.
                Result r = reader.decode(new BinaryBitmap(new HybridBinarizer(source.invert())), hints);
                return r.getText();
            } catch (Exception e2) {
                return null;
            }
        } finally {
            reader.reset();
        }
    }
}
