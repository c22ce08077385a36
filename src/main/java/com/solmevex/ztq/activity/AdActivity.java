/*
 * Shows a web page whose url, title and fx arrive as intent extras, with JavaScript enabled. The
 * back button first steps back through the page history and leaves the activity only when no
 * earlier page exists.
 */
package com.solmevex.ztq.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solmevex.ztq.R;

import unnamed.AdBackButtonListener;
import unnamed.AdWebChromeClient;
import unnamed.AdWebViewClient;

/**
 * 广告页
 * 
 */
public class AdActivity extends BaseActivity {

	private WebView webView;

	public static void accessLoadPage(AdActivity activity, String url) {
		activity.loadPage(url);
	}

	/**
	 * 初始化浏览器
	 */
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// Both the chrome client and the view client are constructed with this activity.
		webView.setWebChromeClient(new AdWebChromeClient(this));
		webView.setWebViewClient(new AdWebViewClient(this));
	}

	/**
	 * 加载页面
	 */
	private void loadPage(String url) {
		webView.loadUrl(url);
		resetPageState();
	}

	/**
	 * 重置页面状态
	 */
	private void resetPageState() {

	}

	@Override
	protected boolean handleBack() {
		// Returns true after going back one page inside the web view; otherwise returns whatever
		// BaseActivity.handleBack decides.
		boolean isBack = true;
		// 网页可后退时先在网页内后退
		if (webView.canGoBack()) {
			webView.goBack();
			resetPageState();
		} else {
			isBack = super.handleBack();
		}
		return isBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 顶部栏
		setTitleBarBackground(R.drawable.bg_ab);

		setContentView(R.layout.activity_ad);

		// Any of the three extras may be null; title is applied only when present, and fx goes
		// only to the back button listener.
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");
		String fx = getIntent().getStringExtra("fx");
		if (TextUtils.isEmpty(url)) {
			finish();
		}

		// 返回事件
		setBackButton(R.drawable.ztq_title_bar_back_btn, new AdBackButtonListener(this, title,fx));
		// 标题显示
		if (title != null)
			setTitle(title);

		// 初始化浏览器
		initWebView();
		// 加载页面
		loadPage(url);
	}
}
