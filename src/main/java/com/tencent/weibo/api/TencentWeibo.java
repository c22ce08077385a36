/*
 * Starts the weibo authorization flow by building an authorize URL from the app key, redirect URL
 * and response type, then passing it to a subclass's openWeiboDialog. The app key, redirect URL
 * and Wi-Fi flag are static, so every instance shares them and the latest constructor or
 * setupConsumerConfig call wins. authorize records the Wi-Fi state and creates the cookie sync
 * manager before building the request. The dialog opens only if the INTERNET permission is
 * granted.
 */
package com.tencent.weibo.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieSyncManager;

import com.tencent.weibo.util.Utility;

/**
 * 抽象类 <br>
 */
public abstract class TencentWeibo {
	/**
	 * When it is set and valid, its token is added to the authorize request as access_token.
	 */
	protected Oauth2AccessToken accessToken = null;
	protected static final String KEY_TOKEN = "access_token";
	protected static final String KEY_EXPIRES = "expires_in";
	protected static final String KEY_REFRESHTOKEN = "refresh_token";

	protected static String app_key = null;
	private String url_authorize = null;
	public static String redirecturl = null;
	private String responseType = null;
	/**
	 * Public and static, so it holds the Wi-Fi state from the most recent authorize call.
	 */
	public static boolean isWifi = false;

	public TencentWeibo(String appkey, String redirecturl, String url_auth, String responseType) {
		TencentWeibo.app_key = appkey;
		TencentWeibo.redirecturl = redirecturl;
		this.url_authorize = url_auth;
		this.responseType = responseType;
	}

	/**
	 * 
	 * 设置response_type
	 * 
	 */
	protected void setResponseType(String type) {
		this.responseType = type;
	}

	/**
	 * 设置consumer的app_key和回调地址
	 * 
	 */
	public void setupConsumerConfig(String consumer_app_key, String redirecturl) {
		TencentWeibo.app_key = consumer_app_key;
		TencentWeibo.redirecturl = redirecturl;
	}

	/**
	 * 开始认证，打开授权对话框
	 * 
	 */
	public void authorize(Context context, TencentWeiboAuthListener listener) {
		isWifi = Utility.isWifi(context);
		// Creates the CookieSyncManager singleton so that it exists before the dialog opens.
		CookieSyncManager.createInstance(context);
		startAuthDialog(context, listener);
	}

	/**
	 * 加载对话框
	 */
	private void startAuthDialog(Context context, TencentWeiboAuthListener listener) {
		WeiboParameters params = new WeiboParameters();
		startDialog(context, params, listener);
	}

	private void startDialog(Context context, WeiboParameters parameters, TencentWeiboAuthListener listener) {
		System.out.println("=====>>>> 腾讯微博_debug_client_id :" + app_key);
		System.out.println("=====>>>> 腾讯微博_debug_response_type :" + responseType);
		System.out.println("=====>>>> 腾讯微博_debug_redirect_uri :" + redirecturl);

		// 三个预定义变量
		parameters.add("client_id", app_key);
		parameters.add("response_type", responseType);
		parameters.add("redirect_uri", redirecturl);

		if (accessToken != null && accessToken.isSessionValid()) {
			parameters.add(KEY_TOKEN, accessToken.getToken());
		}
		// The query holds client_id, response_type and redirect_uri, plus access_token when a
		// valid token is held.
		String url = url_authorize + "?" + Utility.encodeParameters(parameters);
		// 只输出授权地址，不输出带access_token的参数
		System.out.println("======>>>腾讯微博_debug_url :" + url_authorize);
		// Without the INTERNET permission, an alert is shown and the dialog is never opened, so
		// the listener gets no callback.
		if (context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
			Utility.showAlert(context, "错误提示", "应用程序需要网络权限");
			return;
		}
		openWeiboDialog(context, url, listener);
	}

	/**
	 * 抽象方法 内部实现为各子类所有，有不同的实现
	 * 
	 */
	public abstract void openWeiboDialog(Context context, String url, TencentWeiboAuthListener listener);
}
