/*
 * Shows the renewal contract in a WebView. Its URL is "/EContract/Renew/" resolved by
 * HttpConstants.getNewHttpAddress, with the user ID appended. The right nav button opens the
 * contract records in WebActivity. If the user ID is -1, it goes to the login screen instead. The
 * back key first steps back through the WebView's history and only then closes the activity.
 */
package cc.kl.com.Activity.MyField.Jilu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.UserInfor;

import http.evnotec.online.HttpConstants;

public class Xukahetong extends ActivityBase implements View.OnClickListener {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("续卡合同");
        setNavBackButton();
        // The layout has to be added before initView runs, since initView looks up the WebView
        // through view.findViewById.
        addViewFillInRoot(R.layout.activity_dianzihetongxiangqing);
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user ID of -1 is the signed-out case here, so the user is sent to log in
                // instead of to the records page.
                if (UserInfor.getUserID(Xukahetong.this) == -1) {
                    ActivityUtils.activityJump(Xukahetong.this, LoginActivity.class, false, true);
                } else {
                    // The records URL is the resolved "/EContract/RenewRec/" path with the numeric
                    // user ID appended directly, with no separator added.
                    WebActivity.start(Xukahetong.this, "续卡合同记录", HttpConstants.getNewHttpAddress("/EContract/RenewRec/") + UserInfor.getUserID(Xukahetong.this));
                }
            }
        }, 0, "   合同记录   ");
        setNavRightButtonBackground(R.drawable.textview_border);
        findViewById();
        initView();
    }

    /**
     * imag stays null until initView runs. onKeyDown dereferences it, so initView must have run
     * before any key press.
     */
    private WebView imag;

    // 初始化视图
    @Override
    protected void findViewById() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        imag = (WebView) view.findViewById(R.id.imag);
        imag.loadUrl(HttpConstants.getNewHttpAddress("/EContract/Renew/") + UserInfor.getUserID(this));
        // 启用支持javascript
        WebSettings settings = imag.getSettings();
        settings.setJavaScriptEnabled(true);

        imag.setWebChromeClient(new WebChromeClient());

        // With a WebViewClient set, links clicked in the page load inside this WebView and are not
        // handed to an external browser.
        imag.setWebViewClient(new WebViewClient());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // If the activity was started with a "title" extra equal to "防骗警示", back closes it at
            // once, even when the WebView has history.
            if (imag.canGoBack() && !"防骗警示".equals(getIntent().getStringExtra("title"))) {
                imag.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        // Keys other than back return false, so the system handles them as usual.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
