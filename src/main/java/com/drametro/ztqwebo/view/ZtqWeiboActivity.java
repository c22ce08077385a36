package com.drametro.ztqwebo.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weibo.sdk.android.SinaWeiboAuthListener;
import com.weibo.sdk.android.SinaWeiboException;
import com.weibo.sdk.android.WeiboDialogError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 微博授权页面：在WebView中打开extra "url"给出的授权地址，当页面跳转到该地址中的
 * redirect_uri时，把跳转地址的参数(查询串和#后的部分)交给mListener，然后关闭页面。
 */
public class ZtqWeiboActivity extends Activity {

	/**
	 * 授权结果的接收者，由打开本页面的一方在startActivity之前设置；结果只交一次，交出后置空
	 */
	public static SinaWeiboAuthListener mListener = null;

	private String mRedirectUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String url = getIntent().getStringExtra("url");
		mRedirectUrl = Uri.parse(url).getQueryParameter("redirect_uri");

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WeiboWebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// 用户返回，视为取消授权
		if (mListener != null) {
			mListener.onCancel();
			mListener = null;
		}
		super.onBackPressed();
	}

	/**
	 * 处理跳转到回调地址的结果：没有error为成功，access_denied为用户取消，其它为错误
	 */
	private void handleRedirect(String url) {
		Uri uri = Uri.parse(url);
		Bundle values = new Bundle();
		putParams(values, uri.getEncodedQuery());
		putParams(values, uri.getEncodedFragment());
		String error = values.getString("error");
		if (error == null) {
			error = values.getString("error_code");
		}
		if (mListener != null) {
			if (error == null) {
				mListener.onComplete(values);
			} else if (error.equals("access_denied")) {
				mListener.onCancel();
			} else {
				mListener.onWeiboException(new SinaWeiboException(error));
			}
			mListener = null;
		}
		finish();
	}

	/**
	 * 把 key1=value1&key2=value2 形式的参数解码后放入values
	 */
	private static void putParams(Bundle values, String params) {
		if (TextUtils.isEmpty(params)) {
			return;
		}
		for (String param : params.split("&")) {
			String[] kv = param.split("=", 2);
			try {
				values.putString(URLDecoder.decode(kv[0], "UTF-8"),
						kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private final class WeiboWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 跳转到回调地址时不再加载，取出授权结果
			if (mRedirectUrl != null && url.startsWith(mRedirectUrl)) {
				view.stopLoading();
				handleRedirect(url);
				return;
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (mListener != null) {
				mListener.onError(new WeiboDialogError(description));
				mListener = null;
			}
			finish();
		}
	}
}
