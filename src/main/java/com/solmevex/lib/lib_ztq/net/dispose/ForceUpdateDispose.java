package com.solmevex.lib.lib_ztq.net.dispose;

import android.app.Activity;
import android.content.Context;

/**
 * 强制升级的数据拦截器（错误码-200）：提示同 UpdateDispose，关闭提示后退出当前界面
 */
public class ForceUpdateDispose extends UpdateDispose {

	public ForceUpdateDispose(Context context) {
		super(context);
	}

	/**
	 * 不升级就不能继续使用
	 */
	@Override
	protected void onClose() {
		if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
	}
}
