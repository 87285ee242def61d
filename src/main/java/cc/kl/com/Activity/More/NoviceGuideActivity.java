package cc.kl.com.Activity.More;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

/** Novice guide (新手引导): the guide page in a WebView. No extras. */
public class NoviceGuideActivity extends ActivityBase {
    public static final String URL = "http://cdn.dating.example/StaticF/guide.html";
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_news);
        setNavTitleText("新手引导");
        setNavBackButton();
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        webview = (WebView) findViewById(R.id.news);
    }

    @Override
    protected void initView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(URL);
    }
}
