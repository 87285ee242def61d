/*
 * Shows a web page for the current user in a WebView. initView loads the address built from
 * HttpConstants.getNewHttpAddress("/EContract/") with the user id appended. A right-hand
 * navigation button opens a second address, "/EContract/show/" plus the user id, in WebActivity,
 * or opens LoginActivity when the user id is -1. The back key first steps back through the
 * WebView's history and closes the screen only when no history is left.
 */
package cc.kl.com.Activity.MyField.Jilu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.WebActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.UserInfor;

import http.evnotec.online.HttpConstants;

/**
 *  办卡记录 电子合同
 */
public class Dianzihetong extends ActivityBase implements View.OnClickListener {
    /**
     * Looked up in initView through the inherited view field; findViewById is left empty.
     */
    private WebView imag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("电子合同");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_dianzihetongxiangqing);
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An id of -1 is treated as not logged in, so the user is sent to LoginActivity
                // instead of the record page.
                if (UserInfor.getUserID(Dianzihetong.this) != -1) {
                    WebActivity.start(Dianzihetong.this, "电子合同记录", HttpConstants.getNewHttpAddress("/EContract/show/")+UserInfor.getUserID(Dianzihetong.this));
                } else {
                    ActivityUtils.activityJump(Dianzihetong.this, LoginActivity.class, false, true);
                }
            }
        },0, "   合同记录   ");
        // Called after setNavRightButton, so the button it styles already exists.
        setNavRightButtonBackground(R.drawable.textview_border);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {
        imag= (WebView) view.findViewById(R.id.imag);
        imag.loadUrl(HttpConstants.getNewHttpAddress("/EContract/")+UserInfor.getUserID(Dianzihetong.this));
        imag.getSettings().setJavaScriptEnabled(true);

        imag.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app, which is what gives onKeyDown a history to step back through.
        imag.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回上一页面而不是退出浏览器
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The title extra is read from the intent that started this screen; when it equals
            // "防骗警示", history is ignored and back always closes the screen. Calling equals on the
            // literal keeps a missing extra, which reads as null, from throwing.
            if (imag.canGoBack() && !"防骗警示".equals(getIntent().getStringExtra("title"))) {
                imag.goBack();
            } else {
                finish();
            }
            // Returning true consumes the back key so it is not handled a second time; every other
            // key returns false and is left unhandled here.
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
