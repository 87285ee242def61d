/*
 * Displays the URL from the "url" extra in a WebView with JavaScript enabled, titled by the
 * "title" extra. The static start method builds that intent. The navigation back button and the
 * hardware back key share one rule. They step back through the WebView history, except when the
 * title equals "防骗警示" or no history remains, in which case they close the activity.
 */
package cc.kl.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

public class WebActivity extends ActivityBase{
	private WebView webview;
	/**
	 * Both extras are read again in onCreate and initView, so callers should launch through this
	 * method.
	 */
	public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addViewFillInRoot(R.layout.activity_news);
		setNavBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title extra must be non-null here, because equals is called on it.
				if(webview.canGoBack()&&!getIntent().getStringExtra("title").equals("防骗警示"))webview.goBack();
				else finish();
			}
		},0);
		setNavTitleText(getIntent().getStringExtra("title"));
		findViewById();
		initView();
	}
	@Override
	protected void findViewById() {
		webview=(WebView)findViewById(R.id.news);
	}
	@Override
	protected void initView() {
		String fileName =getIntent().getStringExtra("url");
		webview.loadUrl(fileName);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient makes clicked links load inside this WebView instead of being
		// handed to another app.
		webview.setWebViewClient(new WebViewClient());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){  
	    // Only the back key is consumed; every other key returns false.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	if(webview.canGoBack()&&!getIntent().getStringExtra("title").equals("防骗警示"))webview.goBack();
			else finish();  
	        return true;  
	    }
	    return false;  
	}
}
