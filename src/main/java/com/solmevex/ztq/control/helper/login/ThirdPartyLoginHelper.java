package com.solmevex.ztq.control.helper.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录（QQ、新浪微博、微信）：通过友盟取平台的用户信息
 */
public class ThirdPartyLoginHelper {

	private final Context context;

	public ThirdPartyLoginHelper(Context context) {
		this.context = context;
	}

	/**
	 * 取平台用户信息，结果交给listener
	 */
	public void login(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
		UMShareAPI.get(context).getPlatformInfo(activity, media, listener);
	}

	/**
	 * 平台授权界面返回时交给友盟
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}
}
