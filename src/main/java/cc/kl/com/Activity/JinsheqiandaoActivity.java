/*
 * Shows the member's user ID as text and as a CODE_128 barcode. initView builds the bitmap into
 * the static field, and tapping the image opens TiaoxingmaActivity, which reads that same field to
 * show it large.
 */
package cc.kl.com.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.UserInfor;

/**
 * Club check-in (进社签到): the member's ID as a barcode, shown at the door. Tapping the barcode
 * opens it large (TiaoxingmaActivity reads the static bitmap).
 */
public class JinsheqiandaoActivity extends ActivityBase {
    /**
     * Static, so it outlives this activity and is replaced each time initView runs. It is null
     * before then, or when encoding failed.
     */
    public static Bitmap bitmap = null;

    private ImageView barcode;
    private TextView number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_jinsheqiandao);
        setNavTitleText("进社签到");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        barcode = (ImageView) findViewById(R.id.jsqd_tiaoxingma);
        number = (TextView) findViewById(R.id.jsqd_number);
    }

    @Override
    protected void initView() {
        String content = String.valueOf(UserInfor.getUserID(this));
        number.setText(content);
        bitmap = createBarcode(content, 600, 200);
        barcode.setImageBitmap(bitmap);
        barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed encoding leaves bitmap null, and the tap then opens nothing.
                if (bitmap != null) {
                    ActivityUtils.activityJump(JinsheqiandaoActivity.this, TiaoxingmaActivity.class, false, true);
                }
            }
        });
    }

    /** A CODE_128 barcode of content, width x height px, black on white; null if it cannot be encoded. */
    static Bitmap createBarcode(String content, int width, int height) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
            // The bitmap is sized from the matrix's own width and height, not from the requested
            // ones.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row, so column x of row y sits at y * w + x. For
                    // example, x 5 and y 2 with w 600 give index 1205.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, w, 0, 0, w, h);
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
