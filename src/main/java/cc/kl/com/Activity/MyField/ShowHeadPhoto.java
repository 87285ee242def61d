/*
 * Previews a cropped picture and reports the user's choice back to the caller. The picture's file
 * path arrives in the imagePath extra and is loaded into the large image view. initView sizes both
 * image views from the window width. The two buttons end the activity with result code 1 or
 * RESULT_OK.
 */
package cc.kl.com.Activity.MyField;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

/**
 * 显示裁剪后的图片
 *
 */
public class ShowHeadPhoto extends ActivityBase {
    /**
     * Large preview that shows the picture; ashp_fbtx_iv is only sized here and gets no image.
     */
    ImageView ashp_bztx_iv ;
    ImageView ashp_fbtx_iv ;

    TextView ashp_fq_tv ;
    TextView ashp_qd_tv ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_show_headphoto_set);
        setNavTitleText("设置头像");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        ashp_bztx_iv = (ImageView) findViewById(R.id.ashp_bztx_iv);
        ashp_fbtx_iv = (ImageView) findViewById(R.id.ashp_fbtx_iv);

        ashp_fq_tv = (TextView) findViewById(R.id.ashp_fq_tv);
        ashp_qd_tv = (TextView) findViewById(R.id.ashp_qd_tv);
    }

    @Override
    protected void initView() {
        RelativeLayout.LayoutParams lp_bztx_iv = (RelativeLayout.LayoutParams) ashp_bztx_iv.getLayoutParams();
        // Width is a fraction of the window width; the height keeps a fixed ratio, e.g. width 393
        // gives 393 × 1.2994 ≈ 510.7, truncated to 510.
        lp_bztx_iv.width = SetView.WindowsWidthMultiple(getBaseContext(),0.3638889f);
        lp_bztx_iv.height = (int)(lp_bztx_iv.width*1.29940119760479);
        RelativeLayout.LayoutParams lp_fbtx_iv = (RelativeLayout.LayoutParams) ashp_fbtx_iv.getLayoutParams();
        // Both sides use the same fraction, so this view is square.
        lp_fbtx_iv.width = SetView.WindowsWidthMultiple(getBaseContext(),0.13429257f);
        lp_fbtx_iv.height = SetView.WindowsWidthMultiple(getBaseContext(),0.13429257f);

        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("imagePath");
        String filePath = "file://"+imagePath;
        ImageOptions.showImage(filePath,ashp_bztx_iv,ImageOptions.getMyOptionAdapt(),null);
        ashp_fq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller tells the buttons apart by result code; Back returns RESULT_CANCELED.
                setResult(1);
                finish();
            }
        });
        ashp_qd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK (-1) differs from both 1 and RESULT_CANCELED (0), so all three
                // outcomes can be told apart.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
