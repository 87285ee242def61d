/*
 * An activity with a back button that fills its root with a WebView and loads one fixed address.
 * JavaScript is enabled, and a plain WebViewClient keeps navigation from that page inside the view
 * instead of handing links to an external browser.
 */
package cc.kl.com.Activity.YueBa;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

public class OutsiderExperience extends ActivityBase {
    private WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_news);
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        webview = (WebView) this.findViewById(R.id.news);
    }
    @Override
    protected void initView() {
        // The address is fixed in code, so this screen takes no input from the intent.
        webview.loadUrl("http://www.app.example/tuiguang");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
    }
}
