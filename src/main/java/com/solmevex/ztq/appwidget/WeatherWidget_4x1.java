package com.solmevex.ztq.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.solmevex.ztq.tool.ToolUtils;

/**
 * 4x1 天气桌面插件(布局 widget_provider_4x1)。界面由 ServiceUpdateWeather 每分钟刷新，
 * 这里只负责开启定时广播并立即刷新一次。
 */
public class WeatherWidget_4x1 extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// 第一个插件放上桌面：开启每分钟一次的更新广播
		ToolUtils.startServiceUpdate(context, false);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// 立即发送更新广播，并重新开启定时广播
		ToolUtils.startServiceUpdate(context, true);
	}
}
