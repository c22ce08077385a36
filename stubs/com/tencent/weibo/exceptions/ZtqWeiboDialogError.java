// Stand-in for the Tencent Weibo Android SDK v2, which is not served: the error of the sign-in page.
package com.tencent.weibo.exceptions;

/**
 * 授权页面的错误
 */
public class ZtqWeiboDialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public ZtqWeiboDialogError(String message) {
		super(message);
	}
}
