/*
 * Collects a caption for a share, optionally showing a local image named by the imagePath extra,
 * and returns the caption to the calling activity. On send, empty text brings up a dialog.
 * Otherwise line breaks are inserted after punctuation and the text goes back under msg, with
 * result code 1 when the image is shown and 2 when it is hidden.
 */
package cc.kl.com.Activity.yuanquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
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

/**
 * 写文字信息
 */
public class UploadingFXActivity extends ActivityBase {

    private ImageView img;
    private TextView sendTv;
    private EditText edittext1;


    private View.OnClickListener OnClickMenu = new View.OnClickListener() {
        public void onClick(View v) {
            // Text is trimmed first, so whitespace-only input counts as empty.
            String msg = edittext1.getText().toString().trim();
            if (ObjectUtils.isEmpty(msg)) {
                DialogHelper.oneLineDialog(UploadingFXActivity.this, "\n" + "请填写文字说明 ！");
                return;
            }
            Intent intent = new Intent();
            // A newline goes after each ASCII or full-width comma, period, exclamation mark, colon
            // and semicolon. The period is escaped because replaceAll takes a regular expression,
            // where a bare dot would match every character.
            msg = msg.replaceAll(",", ",\n").replaceAll("，", "，\n");
            msg = msg.replaceAll("\\.", ".\n").replaceAll("。", "。\n");
            msg = msg.replaceAll("!", "!\n").replaceAll("！", "！\n");
            msg = msg.replaceAll(":", ":\n").replaceAll("：", "：\n");
            msg = msg.replaceAll(";", ";\n").replaceAll("；", "；\n");
            // Splitting and rejoining drops trailing empty pieces, so a break added after final
            // punctuation disappears: "a,b." becomes "a,\nb.\n", splits into "a," and "b.", and
            // rejoins as "a,\nb.".
            String[] ms = msg.split("\n");
            msg = "";
            for (int i = 0; i < ms.length; i++) {
                msg += ms[i];
                if (i != ms.length - 1) {
                    msg += "\n";
                }
            }
            intent.putExtra("msg", msg);
            // The image's visibility, set in onCreate from imagePath, picks the result code.
            if (img.getVisibility() == View.GONE) {
                setResult(2, intent);
            } else {
                setResult(1, intent);
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added before findViewById, or the lookups return null.
        addViewFillInRoot(R.layout.activity_uploading_qunzu_fayan);
        setNavTitleText("共享");
        setNavBackButton();
        findViewById();
        initView();


        String imagePath = getIntent().getStringExtra("imagePath");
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
        // The cast requires img's parent to be a LinearLayout; both sizes come from
        // SetView.WindowsWidthMultiple with fixed factors.
        LinearLayout.LayoutParams imgPar = (LinearLayout.LayoutParams) img.getLayoutParams();
        imgPar.width = SetView.WindowsWidthMultiple(this, 0.6064748f);
        imgPar.height = SetView.WindowsWidthMultiple(this, 0.40431654f);
        sendTv.setOnClickListener(OnClickMenu);
        edittext1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text box has content to scroll, the parent is told not to intercept
                // touches, so the box scrolls itself; the request is lifted on ACTION_UP.
                if (edittext1.canScrollVertically(1) || edittext1.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);//可以滚动
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal EditText touch handling, such as cursor placement,
                // running.
                return false;
            }
        });
    }


}
