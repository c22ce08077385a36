// Stand-in for the Sina Weibo Android SDK 2.x, which is not served (its sign-in service is closed):
// authorize cannot sign in, so it reports an error to the listener.
package com.weibo.sdk.android;

import android.content.Context;

/**
 * 新浪微博授权入口
 */
public abstract class SinaWeibo {

	/**
	 * 是否需要重新登录授权
	 */
	public boolean isForcelogin = false;

	public SinaWeibo(String appKey, String redirectUrl) {
	}

	/**
	 * 开始认证；登录服务不可用，直接以错误回调
	 */
	public void authorize(Context context, SinaWeiboAuthListener listener) {
		listener.onError(new WeiboDialogError("新浪微博登录服务不可用"));
	}

	/**
	 * 打开授权页面，由子类实现
	 */
	protected abstract void openSinaWeiboAuthorActvity(Context context,
			String url, SinaWeiboAuthListener listener);
}
