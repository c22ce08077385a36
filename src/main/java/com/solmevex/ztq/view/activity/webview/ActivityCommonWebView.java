package com.solmevex.ztq.view.activity.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.BaseActivity;

/**
 * 网页：标题（extra title）和地址（extra url）
 */
public class ActivityCommonWebView extends BaseActivity {

	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitleText(title);
		}
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本界面内打开
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

}
