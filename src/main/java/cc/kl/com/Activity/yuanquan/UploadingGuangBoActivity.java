/*
 * Lets the user write a broadcast message with an optional image from the imagePath extra, and
 * returns it to the caller. The navigation bar's right button and sendTv run the same send steps:
 * empty text brings up a dialog; otherwise line breaks go in after punctuation, msg and checkGroup
 * extras are set, and the screen finishes with result code 1 if the image is shown or 2 if it is
 * hidden. The image is sized in initView before it is loaded, and the text box keeps scroll
 * gestures for itself while it has content to scroll.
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
 * 广播发言
 */
public class UploadingGuangBoActivity extends ActivityBase {

    private ImageView img;
    private TextView sendTv;
    private EditText edittext1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_uploading_guang_bo);
        setNavTitleText("广播");
        setNavBackButton();
        // Set up before findViewById; the listener reads edittext1 and img only when clicked, by
        // which time both are assigned.
        setNavRightButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed, so whitespace-only input is rejected like empty input.
                String msg = edittext1.getText().toString().trim();
                StringBuffer checkGroup = new StringBuffer();
                if (ObjectUtils.isEmpty(msg)) {
                    DialogHelper.oneLineDialog(UploadingGuangBoActivity.this, "\n" + "请填写文字说明 ！");
                    return;
                }
                Intent intent = new Intent();
                // Each ASCII or full-width comma, period, exclamation mark, colon and semicolon
                // gets a newline after it; the period is escaped because replaceAll treats its
                // pattern as a regular expression.
                msg = msg.replaceAll(",", ",\n").replaceAll("，", "，\n");
                msg = msg.replaceAll("\\.", ".\n").replaceAll("。", "。\n");
                msg = msg.replaceAll("!", "!\n").replaceAll("！", "！\n");
                msg = msg.replaceAll(":", ":\n").replaceAll("：", "：\n");
                msg = msg.replaceAll(";", ";\n").replaceAll("；", "；\n");
                // The split drops trailing empty strings, so rejoining removes a final added
                // break: "ok;go!" becomes "ok;\ngo!\n", then "ok;" and "go!", then "ok;\ngo!".
                String[] ms = msg.split("\n");
                msg = "";
                for (int i = 0; i < ms.length; i++) {
                    msg += ms[i];
                    if (i != ms.length - 1) {
                        msg += "\n";
                    }
                }
                intent.putExtra("msg", msg);
                // The caller receives checkGroup as a second extra next to msg.
                intent.putExtra("checkGroup", checkGroup.toString());
                // Result code 2 means no image was shown and 1 means one was, as set from
                // imagePath in onCreate.
                if (img.getVisibility() == View.GONE) {
                    setResult(2, intent);
                } else {
                    setResult(1, intent);
                }
                finish();
            }
        }, 0, "  发表  ");
        setNavRightButtonBackground(R.drawable.textview_border_redbg, 1);
        // Views are looked up and sized before the image visibility and the touch listener below
        // use them.
        findViewById();
        initView();


        String imagePath = getIntent().getStringExtra("imagePath");
        if (ObjectUtils.isEmpty(imagePath)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageOptions.showImage("file://" + imagePath, img, ImageOptions.getMyOptionAdapt(), null);
        }

        // While the text can scroll either way, the parent may not intercept touches until
        // ACTION_UP; returning false keeps the EditText's own handling.
        edittext1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittext1.canScrollVertically(1) || edittext1.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);//可以滚动
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }


    @Override
    protected void findViewById() {
        img = findViewById(R.id.addImg);
        sendTv = findViewById(R.id.sendTv);
        edittext1 = findViewById(R.id.edittext1);
    }

    @Override
    protected void initView() {
        // The cast needs a LinearLayout parent; width and height both come from
        // SetView.WindowsWidthMultiple with fixed factors.
        LinearLayout.LayoutParams imgPar = (LinearLayout.LayoutParams) img.getLayoutParams();
        imgPar.width = SetView.WindowsWidthMultiple(this, 0.6064748f);
        imgPar.height = SetView.WindowsWidthMultiple(this, 0.40431654f);
        // Same steps as the navigation button's listener; a change to one send path has to be
        // repeated in the other to keep them alike.
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = edittext1.getText().toString().trim();
                StringBuffer checkGroup = new StringBuffer();

                if (ObjectUtils.isEmpty(msg)) {
                    DialogHelper.oneLineDialog(UploadingGuangBoActivity.this, "\n" + "请填写文字说明 ！");
                    return;
                }

                Intent intent = new Intent();
                msg = msg.replaceAll(",", ",\n").replaceAll("，", "，\n");
                msg = msg.replaceAll("\\.", ".\n").replaceAll("。", "。\n");
                msg = msg.replaceAll("!", "!\n").replaceAll("！", "！\n");
                msg = msg.replaceAll(":", ":\n").replaceAll("：", "：\n");
                msg = msg.replaceAll(";", ";\n").replaceAll("；", "；\n");
                String[] ms = msg.split("\n");
                msg = "";
                for (int i = 0; i < ms.length; i++) {
                    msg += ms[i];
                    if (i != ms.length - 1) {
                        msg += "\n";
                    }
                }
                intent.putExtra("msg", msg);
                intent.putExtra("checkGroup", checkGroup.toString());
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
