/*
 * Lets the user caption the image named by the imagePath extra. Tapping 保存 returns the trimmed
 * text under the 说明 key with result code 1. Sizes are set as fractions of the window width. A
 * KeyboardHelper reports when the keyboard opens and closes: the bottom layout is hidden, or the
 * content is shifted up, and both are restored on close. bottomHeight is measured only after the
 * first layout pass.
 */
package cc.kl.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.KeyboardHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

public class UploadingLiuying extends ActivityBase implements View.OnClickListener {

    private ImageView img;
    private EditText edittext1;
    private TextView text1;
    private LinearLayout edittextLayout1, marginLayout1;
    private TextView 保存;
    private int bottomHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addViewFillInRoot(R.layout.activity_fabiaoliuying);
        // Without a title extra the screen falls back to the 发表留影 title.
        if (getIntent().getStringExtra("title") != null) {
            setNavTitleText(getIntent().getStringExtra("title"));
        } else {
            setNavTitleText("发表留影");
        }

        setNavBackButton();
        layoutBottom = findViewById(R.id.layout_bottom);
        findViewById();
        initView();
        String imagePath = "file://" + this.getIntent().getStringExtra("imagePath");
        ImageOptions.showImage(imagePath, img, ImageOptions.getMyOptionAdapt(), null);

        // layout_content is assigned before the helper is created and its listener attached,
        // because the listener changes its margins.
        layout_content = findViewById(R.id.layout_content);
        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.onCreate();
        keyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
        // post runs after layout, so the measured height is real. Before then bottomHeight is 0,
        // and a keyboard opening that early takes the shift branch with margin -keyboardHeight.
        layoutBottom.post(new Runnable() {

            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard helper created in onCreate.
        keyboardHelper.onDestroy();
    }

    /**
     * Only 保存 uses this listener. The text is trimmed, so "  hi " returns "hi" to the caller with
     * result code 1.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("说明", edittext1.getText().toString().trim());
        setResult(1, intent);
        finish();
    }

    @Override
    protected void findViewById() {
        img = (ImageView) findViewById(R.id.img);

        text1 = (TextView) findViewById(R.id.text1);
        // The null check comes first so that equals is never called on a missing title. The 传照
        // title changes the prompt text.
        if (this.getIntent().getStringExtra("title") != null && this.getIntent().getStringExtra("title").equals("传照")) {
            text1.setText("说点什么吗？");
        }

        edittext1 = (EditText) findViewById(R.id.edittext1);
        edittextLayout1 = (LinearLayout) findViewById(R.id.edittextLayout1);
        marginLayout1 = (LinearLayout) findViewById(R.id.marginLayout1);
        保存 = (TextView) findViewById(R.id.保存);
        保存.setOnClickListener(this);

        // Text sizes scale with the window width, so the fonts keep the same proportion on any
        // screen.
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.038369305f), edittext1);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.04731415f), text1);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.04556355f), 保存);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        // The fractions use a 695-unit design width: 630/695 ≈ 0.906 for width and 420/695 ≈ 0.604
        // for height, which gives the image a 3:2 shape.
        params.width = SetView.WindowsWidthMultiple(this, 630f / 695);
        params.height = SetView.WindowsWidthMultiple(this, 420f / 695);
        params.topMargin = SetView.WindowsWidthMultiple(this, 0.04796163f);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) edittext1.getLayoutParams();
        params1.width = SetView.WindowsWidthMultiple(this, 560f / 695);
        params1.height = SetView.WindowsWidthMultiple(this, 0.17505994f);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) edittextLayout1.getLayoutParams();
        // The edit frame uses the same 630/695 width as the image and 保存, so all three line up.
        params5.width = SetView.WindowsWidthMultiple(this, 630f / 695);
        params5.height = SetView.WindowsWidthMultiple(this, 0.21822542f);
        params5.topMargin = SetView.WindowsWidthMultiple(this, 0.06714629f);
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) marginLayout1.getLayoutParams();
        params6.topMargin = SetView.WindowsWidthMultiple(this, 0.06714629f);
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) 保存.getLayoutParams();
        params7.width = SetView.WindowsWidthMultiple(this, 630f / 695);
        params7.height = SetView.WindowsWidthMultiple(this, 75f / 695);
        params7.topMargin = SetView.WindowsWidthMultiple(this, 0.09832134f);
    }

    private KeyboardHelper keyboardHelper;
    private View layoutBottom;
    private View layout_content;

    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {

        @Override
        public void onKeyboardPop(int keyboardHeight) {
            // With bottom 900 and keyboard 800 the bottom bar is hidden. With bottom 150 and
            // keyboard 800 the content margin becomes -650. Equal heights give margin 0.
            if (bottomHeight > keyboardHeight) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                // 键盘不低于底部布局时，把内容上移
                int margin = bottomHeight - keyboardHeight;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout_content.getLayoutParams();
                layoutParams.topMargin = margin;
                layout_content.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onKeyboardClose(int keyboardHeight) {
            if (layoutBottom.getVisibility() != View.VISIBLE) {
                // The bottom bar reappears 50 ms after the keyboard closes, and only if it was
                // hidden.
                layoutBottom.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout_content.getLayoutParams();
            // The margin is reset only when it is non-zero, so a close event without an earlier
            // shift triggers no extra layout.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                layout_content.setLayoutParams(layoutParams);
            }
        }
    };

}
