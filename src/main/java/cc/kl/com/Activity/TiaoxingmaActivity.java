/*
 * Shows the bitmap held in JinsheqiandaoActivity's static field, rotated by 90 degrees. A tap on
 * the image closes the screen.
 */
package cc.kl.com.Activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

public class TiaoxingmaActivity extends ActivityBase {
    ImageView tiaoxingma_iv;
    public Bitmap bitmap=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_tiaoxingma);
        // The static bitmap must already be set before this screen starts, because initView reads
        // its width and height.
        bitmap= JinsheqiandaoActivity.bitmap;
        findViewById();
        initView();

    }

    @Override
    protected void findViewById() {
        tiaoxingma_iv=(ImageView)findViewById(R.id.tiaoxingma_iv);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        Matrix matrix=new Matrix();
        matrix.setRotate(90);
        int widht=bitmap.getWidth();
        int height=bitmap.getHeight();
        // Rotation swaps the dimensions: a 600x200 source becomes 200x600. The filter flag smooths
        // the resampled pixels.
        Bitmap bm2 = Bitmap.createBitmap(bitmap, 0, 0, widht, height, matrix, true);
        BitmapDrawable bd = new BitmapDrawable(bm2);
        tiaoxingma_iv.setImageDrawable(bd);
        tiaoxingma_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }
}
