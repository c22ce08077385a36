// Stand-in for the Sina Weibo Android SDK 2.x, which is not served: the error of the sign-in page.
package com.weibo.sdk.android;

/**
 * 授权页面的错误
 */
public class WeiboDialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
