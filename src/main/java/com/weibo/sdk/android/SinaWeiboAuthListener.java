/*
 * Authorization callbacks: a result Bundle on success, or an exception, dialog error or
 * cancellation.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * 微博授权监听器
 *
 */
public interface SinaWeiboAuthListener {
	
    public void onComplete(Bundle values);
    
    public void onWeiboException(SinaWeiboException e);
    
    public void onError(WeiboDialogError e);
    
    public void onCancel();
}
