/*
 * Shows a fixed web page titled "本周活动" inside the base activity's content area, with an invite
 * button in the navigation bar. The button opens YygzActivity when UserInfor reports a stored user
 * ID other than -1, and opens LoginActivity otherwise. onCreate fills the root with the layout
 * before calling initView, which looks up the WebView in it.
 */
package cc.kl.com.Activity.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.UserInfor;

public class Zhaopaihuodong extends ActivityBase implements View.OnClickListener {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("本周活动");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_zhaopaihuodong);

        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value -1 marks that no user is signed in, so the invite flow is gated behind
                // login.
                if (UserInfor.getUserID(Zhaopaihuodong.this)!= -1) {
                    ActivityUtils.activityJump(Zhaopaihuodong.this,YygzActivity.class,false,true);
                } else {
                    startActivity(new Intent(Zhaopaihuodong.this,LoginActivity.class));
                }
            }
        }, 0,"   邀请好友   ");
        setNavRightButtonBackground2(R.drawable.textview_border);

        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void initView() {
        // The WebView is looked up in the base class's view, not the activity window.
        webView = (WebView) view.findViewById(R.id.webview);
        webView.loadUrl("http://www.app-site.example/club/partyact");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links the page opens load inside this WebView instead of
        // starting an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result callbacks only pass through to ActivityBase.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
