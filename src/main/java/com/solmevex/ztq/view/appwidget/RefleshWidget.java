/*
 * When the NAME_STR extra contains gz_tridwt_index, sends explicit broadcasts to the 5x2 and 4x2
 * widget providers. Their onReceive repaints on any broadcast.
 */
package com.solmevex.ztq.view.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 刷新Widget的Broadcast
 */
public class RefleshWidget extends BroadcastReceiver {

	// 广播中名称的key
	private static final String WIDGET_EXTRA_KEY = "NAME_STR";

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra(WIDGET_EXTRA_KEY);

		// A missing or empty name is ignored, and the substring test also matches longer names.
		if (!TextUtils.isEmpty(name) && name.contains("gz_tridwt_index")) {
			context.sendBroadcast(
					new Intent(context, WeatherWidget_5x2.class));
			context.sendBroadcast(
					new Intent(context, WeatherWidget_4x2.class));
		}
	}
}
