// Stand-in for the Sina Weibo Android SDK 2.x, which is not served: the callback of an API request.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.SinaWeiboException;

import java.io.IOException;

/**
 * 接口请求的回调，在请求线程中调用
 */
public interface RequestListener {

	public void onComplete(String response);

	public void onIOException(IOException e);

	public void onError(SinaWeiboException e);
}
