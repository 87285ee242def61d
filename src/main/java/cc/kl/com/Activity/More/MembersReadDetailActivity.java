package cc.kl.com.Activity.More;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import RaldaTor.evnotec.online.MemberReadBean;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

/** One member-reading item (extra "data", a MemberReadBean.Body): its Title as the title, its Url in a WebView. */
public class MembersReadDetailActivity extends ActivityBase {
    private WebView webview;
    private MemberReadBean.Body data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_news);
        setNavBackButton();
        data = (MemberReadBean.Body) getIntent().getSerializableExtra("data");
        setNavTitleText(data == null ? "会员必读" : data.Title);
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
        if (data != null && data.Url != null) {
            webview.loadUrl(data.Url);
        }
    }
}
