/*
 * On any broadcast it reads three push preferences, each defaulting to true, and starts the push
 * service if at least one is on, otherwise stops it.
 */
package com.solmevex.ztq.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.solmevex.ztq.tool.ToolUtils;

public class MainReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 读取推送设置
		boolean setWarn = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("set_warn", true);
		boolean setAD = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("set_ad", true);
		boolean setNotice = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("set_notice", true);

		// Unlike LoadingActivity.init, set_ad counts here too, so with warn and notice off but ad
		// on the service is started here while the splash stops it. The non-short-circuit | gives
		// the same result as || because all three values are already read.
		if (setWarn | setAD | setNotice) {
			// 启用消息推送服务
			ToolUtils.startPushService(context);
		} else {
			// 禁用消息推送服务
			ToolUtils.stopPushService(context);
		}
		if ("ZTQ_SHARE".equals(intent.getAction())) {

		}
	}
}
