package com.solmevex.ztq.control.helper.login;

import android.app.Activity;
import android.content.Intent;

import com.solmevex.ztq.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ登录：QQ的授权结果交给listener，取登录用户的openid
 */
public class QqLoginHelper {

	private final Tencent tencent;
	private final IUiListener listener;

	public QqLoginHelper(Activity activity, IUiListener listener) {
		this.tencent = Tencent.createInstance(activity.getString(R.string.qq_app_id), activity.getApplicationContext());
		this.listener = listener;
	}

	public String getOpenId() {
		return tencent.getOpenId();
	}

	/**
	 * QQ授权界面返回时交给QQ SDK
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}
}
