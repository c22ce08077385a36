/*
 * Callbacks for one authorization attempt: success with a Bundle of values, an API exception, a
 * dialog error, or cancellation.
 */
package com.tencent.weibo.api;

import android.os.Bundle;

import com.tencent.weibo.exceptions.TencentWeiboException;
import com.tencent.weibo.exceptions.ZtqWeiboDialogError;

/**
 * 腾讯微博认证回调
 */
public interface TencentWeiboAuthListener {

	/**
	 * @param values
	 *            Bundle参数
	 */
	public void onComplete(Bundle values);

	public void onWeiboException(TencentWeiboException e);

	public void onError(ZtqWeiboDialogError e);

	public void onCancel();
}
