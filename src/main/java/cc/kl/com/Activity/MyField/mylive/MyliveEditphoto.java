/*
 * Shows a local image, named by the imagePath extra, above a caption field, and returns the
 * trimmed caption when the save button is tapped, as result code 1 under the extra key 说明.
 * onCreate inflates the layout, looks up and sizes the views, loads the image and starts a
 * KeyboardHelper. That helper's listener moves the layout while the soft keyboard is open. The
 * listener relies on bottomHeight, which is filled in only after the bottom bar's first layout,
 * and on the content view having margin layout params.
 */
package cc.kl.com.Activity.MyField.mylive;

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

public class MyliveEditphoto extends ActivityBase implements View.OnClickListener {
    private ImageView img;
    private TextView text1;
    private EditText edittext1;
    private LinearLayout edittextLayout1;
    private LinearLayout marginLayout1;
    private TextView 保存;


    private View layout_content;
    private View layoutBottom;

    /**
     * Pixel height of layoutBottom; stays 0 until the posted measurement runs.
     */
    private int bottomHeight;

    private KeyboardHelper keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addViewFillInRoot(R.layout.activity_myliveeditphoto);
        if (this.getIntent().getStringExtra("title") != null) {
            this.setNavTitleText(this.getIntent().getStringExtra("title"));
        } else {
            this.setNavTitleText("编辑照片");
        }

        setNavBackButton();
        layoutBottom =  findViewById(R.id.layout_bottom);
        // Must run before initView, which reads the view fields assigned here.
        this.findViewById();
        this.initView();

        ImageOptions.showImage("file://" + this.getIntent().getStringExtra("imagePath"), img, ImageOptions.getMyOptionAdapt(), null);

        layout_content = findViewById(R.id.layout_content);

        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.onCreate();
        keyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
        // Measure the bottom bar once it has been laid out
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
        // Releases the helper started in onCreate.
        keyboardHelper.onDestroy();
    }

    private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {
        @Override
        public void onKeyboardPop(int keyboardHeight) {
            // Hides the bar when it is taller than the keyboard; otherwise pulls the content up
            // with a negative top margin. Example: bottomHeight 150 and keyboardHeight 700 give a
            // margin of -550. Before the bar is measured bottomHeight is 0, so the margin is the
            // full -700.
            if (bottomHeight > keyboardHeight) {
                layoutBottom.setVisibility(View.GONE);
            } else {
                int margin = bottomHeight - keyboardHeight;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout_content.getLayoutParams();
                layoutParams.topMargin = margin;
                layout_content.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void onKeyboardClose(int oldKeyboardheight) {
            // Undoes onKeyboardPop: the bar reappears 50 ms later, and the margin is reset only
            // when it is nonzero, which skips a needless relayout.
            if(layoutBottom.getVisibility() != View.VISIBLE){
                layoutBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutBottom.setVisibility(View.VISIBLE);
                    }
                },50);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout_content.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                layout_content.setLayoutParams(layoutParams);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only 保存 registers this listener, so every click here means save.
        Intent intent = new Intent();
        intent.putExtra("说明", edittext1.getText().toString().trim());
        setResult(1, intent);
        finish();
    }

    @Override
    protected void findViewById() {
        img = (ImageView) this.findViewById(R.id.img1);
        text1 = (TextView) this.findViewById(R.id.text1);
        edittext1 = (EditText) this.findViewById(R.id.edittext1);
        edittextLayout1 = (LinearLayout) this.findViewById(R.id.edittextLayout1);
        marginLayout1 = (LinearLayout) this.findViewById(R.id.marginLayout1);
        保存 = (TextView) this.findViewById(R.id.保存);
        保存.setOnClickListener(this);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.04731415f), text1);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.038369305f), edittext1);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.04556355f), 保存);
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) img.getLayoutParams();
        imgParams.width = SetView.WindowsWidthMultiple(this, 0.9064748f);
        imgParams.topMargin = SetView.WindowsWidthMultiple(this, 0.04796163f);

        LinearLayout.LayoutParams edittext1Params = (LinearLayout.LayoutParams) edittext1.getLayoutParams();
        edittext1Params.width = SetView.WindowsWidthMultiple(this, 0.8057554f);
        edittext1Params.height = SetView.WindowsWidthMultiple(this, 0.17505994f);

        LinearLayout.LayoutParams edittextLayout1Params = (LinearLayout.LayoutParams) edittextLayout1.getLayoutParams();
        edittextLayout1Params.width = SetView.WindowsWidthMultiple(this, 0.9064748f);
        edittextLayout1Params.height = SetView.WindowsWidthMultiple(this, 0.21822542f);
        edittextLayout1Params.topMargin = SetView.WindowsWidthMultiple(this, 0.06714629f);

        LinearLayout.LayoutParams marginLayout1Params = (LinearLayout.LayoutParams) marginLayout1.getLayoutParams();
        marginLayout1Params.topMargin = SetView.WindowsWidthMultiple(this, 0.06714629f);

        LinearLayout.LayoutParams 保存Params = (LinearLayout.LayoutParams) 保存.getLayoutParams();
        保存Params.width = SetView.WindowsWidthMultiple(this, 0.9064748f);
        保存Params.height = SetView.WindowsWidthMultiple(this, 0.107913665f);
        保存Params.topMargin = SetView.WindowsWidthMultiple(this, 0.09832134f);
    }
}
