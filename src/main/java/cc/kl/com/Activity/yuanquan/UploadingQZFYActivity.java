/*
 * Collects a text post with an optional local image from the imagePath extra and returns the
 * trimmed text to the caller under msg, with result code 1 when the image is shown and 2 when it
 * is hidden. Unlike the share and broadcast screens, it inserts no line breaks after punctuation.
 */
package cc.kl.com.Activity.yuanquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

public class UploadingQZFYActivity extends ActivityBase {

    private ImageView img;
    private TextView sendTv;
    private EditText edittext1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the share screen, so the addImg, sendTv and edittext1 ids must
        // exist in it.
        addViewFillInRoot(R.layout.activity_uploading_qunzu_fayan);
        setNavTitleText("发言");
        setNavBackButton();
        findViewById();
        initView();


        String imagePath = getIntent().getStringExtra("imagePath");
        // An empty or absent path hides the image; that visibility later picks the result code.
        if (ObjectUtils.isEmpty(imagePath)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageOptions.showImage("file://" + imagePath, img, ImageOptions.getMyOptionAdapt(), null);
        }

    }


    @Override
    protected void findViewById() {
        img = findViewById(R.id.addImg);
        sendTv = findViewById(R.id.sendTv);
        edittext1 = findViewById(R.id.edittext1);
    }

    @Override
    protected void initView() {
        // The cast requires img's parent to be a LinearLayout; both sizes are set here, before
        // onCreate loads the image.
        LinearLayout.LayoutParams imgPar = (LinearLayout.LayoutParams) img.getLayoutParams();
        imgPar.width = SetView.WindowsWidthMultiple(this, 0.6064748f);
        imgPar.height = SetView.WindowsWidthMultiple(this, 0.40431654f);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so whitespace-only text counts as empty and is rejected.
                String msg = edittext1.getText().toString().trim();
                if (ObjectUtils.isEmpty(msg)) {
                    DialogHelper.oneLineDialog(UploadingQZFYActivity.this, "\n" + "请填写文字说明 ！");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("msg", msg);
                // Code 2 tells the caller no image came with the text, code 1 that one did.
                if (img.getVisibility() == View.GONE) {
                    setResult(2, intent);
                } else {
                    setResult(1, intent);
                }
                finish();

            }
        });
    }


}
