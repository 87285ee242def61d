/*
 * A screen that shows a page of images whose title comes from the intent. An integer extra chooses
 * which images to make visible. onCreate puts the layout into the base frame, then looks up the
 * four ImageViews, then applies the choice. That order matters, because initView uses the fields
 * that findViewById fills.
 */
package cc.kl.com.Activity.More;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

public class Guanyuwomenjieshao extends ActivityBase{
    @Override
    protected void findViewById() {
        gywmjs_ljkl_iv =(ImageView) findViewById(R.id.gywmjs_ljkl_iv);
        gywmjs_gshj1_iv =(ImageView) findViewById(R.id.gywmjs_gshj1_iv);
        gywmjs_gshj2_iv =(ImageView) findViewById(R.id.gywmjs_gshj2_iv);
        gywmjs_mrtz_iv =(ImageView) findViewById(R.id.gywmjs_mrtz_iv);

    }

    @Override
    protected void initView() {
        // The extra under key "1" selects the image group. When it is absent it defaults to 0.
        int num=getIntent().getIntExtra("1",0);
         // 1 shows one image, 2 shows both images of the second group, and 3 shows the last image.
         // Any other value, including the default 0, changes no visibility.
         switch (num){
             case 1:
                 gywmjs_ljkl_iv.setVisibility(View.VISIBLE);
                 break;
             case 2:
                 gywmjs_gshj1_iv.setVisibility(View.VISIBLE);
                 gywmjs_gshj2_iv.setVisibility(View.VISIBLE);
                 break;
             case 3:
                 gywmjs_mrtz_iv.setVisibility(View.VISIBLE);
                 break;

         }
    }



    ImageView gywmjs_ljkl_iv,gywmjs_gshj1_iv,gywmjs_gshj2_iv,gywmjs_mrtz_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title text comes from the string extra under key "0".
        setNavTitleText(getIntent().getStringExtra("0"));
        setNavBackButton();
        // The layout must be added before findViewById() runs, or the ImageViews could not be
        // found in it.
        addViewFillInRoot(R.layout.activity_guanyuwomenjiaoshao);
        setbackgroundColor(getResources().getColor(R.color.white));
        findViewById();
        initView();
    }
}
