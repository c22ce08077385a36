package com.solmevex.ztq.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmevex.ztq.R;

/**
 * 网页界面：打开 extra "url"，标题取 extra "title"
 */
public class WebActivity extends BaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_web);
		setTitle(getIntent().getStringExtra("title"));
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 页内链接仍在本界面打开，加载中显示转圈
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				startProBar();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				stopProBar();
			}
		});
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * 网页能后退时先后退，否则关闭界面
	 */
	@Override
	protected boolean onGoBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}
}
