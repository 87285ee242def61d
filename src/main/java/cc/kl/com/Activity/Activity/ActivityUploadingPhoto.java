/*
 * Screen that previews a picture chosen elsewhere and lets the user type a caption for it, then
 * hands the caption back to the calling activity. The image path arrives in the "imagePath" extra.
 * onCreate inflates the layout, binds the views in findViewById, and only then resizes them in
 * initView, which needs those fields already set. Every size, margin and text size is a fraction
 * of the window width from SetView.WindowsWidthMultiple, so the layout scales with the screen.
 * Tapping 保存 returns the trimmed caption under the "说明" key with result code 1 and closes the
 * screen.
 */
package cc.kl.com.Activity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

public class ActivityUploadingPhoto extends ActivityBase implements View.OnClickListener {
    private LinearLayout marginLayout1;
    private LinearLayout edittextLayout1;
    private TextView text1;
    private EditText edittext1;
    private TextView 保存;
    private ImageView img;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_fabiaoliuying);
        setNavTitleText("传照");
        setNavBackButton();
        findViewById();
        initView();
        ImageOptions.showImage("file://"+getIntent().getStringExtra("imagePath"),img, ImageOptions.getMyOptionAdapt(),null);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Trimming drops surrounding spaces; an empty caption is still returned.
        intent.putExtra("说明",edittext1.getText().toString().trim());
        setResult(1, intent);
        finish();

    }
    @Override
    protected void findViewById() {
        img = (ImageView) findViewById(R.id.img);
        text1 = (TextView) findViewById(R.id.text1);
        edittext1 = (EditText) findViewById(R.id.edittext1);
        edittextLayout1 = (LinearLayout) findViewById(R.id.edittextLayout1);
        marginLayout1 = (LinearLayout) findViewById(R.id.marginLayout1);
        保存 = (TextView) findViewById(R.id.保存);
        保存 .setOnClickListener(this);

        // Text sizes follow the window width, so on a window 1080 wide the caption field gets
        // roughly 41 (1080 × 0.038369305).
        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.038369305f),edittext1);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.02957314f),text1);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this,0.04556355f),保存);
    }
    @Override
    protected void initView() {
        // The casts rely on each of these views sitting inside a LinearLayout. The params are
        // edited in place during onCreate, before the first layout pass.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) img.getLayoutParams();
        // Width 0.9064748 and height 0.60431653 of the window width keep the image at about 3:2
        // (0.906 / 0.604 ≈ 1.5) on any screen.
        layoutParams1.width = SetView.WindowsWidthMultiple(this,0.9064748f);
        layoutParams1.height =  SetView.WindowsWidthMultiple(this,0.60431653f);
        layoutParams1.topMargin = SetView.WindowsWidthMultiple(this,0.04796163f);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) edittext1.getLayoutParams();
        layoutParams2.width =  SetView.WindowsWidthMultiple(this,0.7386091f);
        layoutParams2.height =  SetView.WindowsWidthMultiple(this,0.17505994f);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) edittextLayout1.getLayoutParams();
        layoutParams3.width =  SetView.WindowsWidthMultiple(this,0.8393285f);
        layoutParams3.height =  SetView.WindowsWidthMultiple(this,0.21822542f);
        layoutParams3.topMargin = SetView.WindowsWidthMultiple(this,0.06714629f);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) marginLayout1.getLayoutParams();
        layoutParams4.topMargin = SetView.WindowsWidthMultiple(this,0.06714629f);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) 保存.getLayoutParams();
        layoutParams5.width =  SetView.WindowsWidthMultiple(this,0.9064748f);
        layoutParams5.height =  SetView.WindowsWidthMultiple(this,0.107913665f);
        layoutParams5.topMargin = SetView.WindowsWidthMultiple(this,0.09832134f);

    }
}
