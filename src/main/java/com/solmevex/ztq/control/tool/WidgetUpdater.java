package com.solmevex.ztq.control.tool;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.solmevex.ztq.view.service.TimeTickService;

import java.util.List;

/**
 * Widget刷新：每分钟（TimeTickService）和屏幕唤醒时刷新本应用的各个Widget
 */
public class WidgetUpdater {

	private static WidgetUpdater instance = null;

	private WidgetUpdater() {
	}

	public static WidgetUpdater getInstance() {
		if (instance == null) {
			instance = new WidgetUpdater();
		}
		return instance;
	}

	/**
	 * 启动分钟计时服务，Widget的时间随之刷新
	 */
	public void init(Context context) {
		TimeTickService.launch(context);
	}

	/**
	 * 刷新本应用的全部Widget：向每个Widget接收器发送更新广播
	 */
	public void update(Context context) {
		Intent query = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		query.setPackage(context.getPackageName());
		List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(query, 0);
		for (ResolveInfo info : list) {
			ComponentName provider = new ComponentName(info.activityInfo.packageName,
					info.activityInfo.name);
			Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.setComponent(provider);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
					AppWidgetManager.getInstance(context).getAppWidgetIds(provider));
			context.sendBroadcast(intent);
		}
	}

	/**
	 * 每分钟一次；休眠（屏幕关闭）时不刷新
	 */
	public void onTick(Context context) {
		if (!DataSleepController.getInstance().isSleep()) {
			update(context);
		}
	}
}
