/*
 * Shows the invitation page for the signed-in member in a WebView, with a button that opens the
 * invite screen. onCreate puts the layout into the base screen, then binds the views before
 * initView uses them.
 */
package cc.kl.com.Activity.yuanquan;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.Activity.invite.InvitePeople;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.HttpConstants;

/**
 * Invite-friends rules (邀友规则), opened by the "邀请好友" buttons: the invitation page for this
 * member in a WebView, and a button on to the invite screen (InvitePeople). No extras.
 */
public class YygzActivity extends ActivityBase {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_yygz);
        setNavTitleText("邀请好友");
        setNavBackButton();
        findViewById();
        // findViewById must run before initView, which dereferences webview and would otherwise
        // throw a NullPointerException.
        initView();
    }

    @Override
    protected void findViewById() {
        webview = (WebView) findViewById(R.id.yygz_web);
    }

    @Override
    protected void initView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        // With a plain WebViewClient, links on the page load inside this WebView instead of going
        // out to a browser.
        webview.setWebViewClient(new WebViewClient());
        // The member's ID is appended unchanged to the address built for /about/InviteRegIntro/,
        // so the page depends on who is signed in.
        webview.loadUrl(HttpConstants.getNewHttpAddress("/about/InviteRegIntro/") + UserInfor.getUserID(this));
        findViewById(R.id.yygz_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitePeople.start(YygzActivity.this);
            }
        });
    }
}
