/*
 * Schedules and cancels the repeating wall-clock alarms that drive weather refresh and push
 * polling, and packs the start-up settings for the network library. Each start method sets its
 * first alarm at the next whole minute. Each stop method rebuilds an equal PendingIntent (same
 * target class, request code 0, flags 0), so AlarmManager matches it and cancels the alarm that
 * the paired start method set. initNet gathers the application context, the launcher icon and
 * NetHelper's net settings and cache time into one ZtqInitSets and passes it to ZtqInit.
 */
package com.solmevex.ztq.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solmevex.lib.lib_pcs.net.main.PcsException;
import com.solmevex.lib.lib_ztq.pack.ZtqInitSets;
import com.solmevex.lib.lib_ztq.tools.ZtqInit;
import com.solmevex.ztq.R;
import com.solmevex.ztq.network.NetHelper;
import com.solmevex.ztq.service.PushService;
import com.solmevex.ztq.service.ServiceUpdateWeather;

public class ToolUtils {

	/**
	 * 开启服务，定时更新天气显示
	 */
	public static void startServiceUpdate(Context context, boolean sendNow) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// 更新天气的广播Intent
		Intent intentService = new Intent(context, ServiceUpdateWeather.class);
		// A broadcast PendingIntent, so each alarm tick sends a broadcast aimed at
		// ServiceUpdateWeather rather than starting a service; stopServiceUpdate only cancels it
		// because it builds this same intent.
		PendingIntent pIntentService = PendingIntent.getBroadcast(context, 0,
				intentService, 0);
		if (sendNow) {
			// Sends the same intent at once, so the caller gets an update now instead of waiting
			// up to a minute for the first alarm.
			context.sendBroadcast(intentService);
		}
		// 获取当前时间
		long currentTime = System.currentTimeMillis();

		// 当前分钟内已经过去的毫秒数
		long currentTime_minute = currentTime % (1000 * 60);

		// 从下个整分钟，准备启动
		currentTime += (1000 * 60) - currentTime_minute;

		// RTC_WAKEUP wakes the device; the alarm repeats every 60000 ms, and setting it again with
		// an equal PendingIntent replaces the earlier alarm rather than adding a second one.
		am.setRepeating(AlarmManager.RTC_WAKEUP, currentTime // 启动时间
				, (1000 * 60) // 循环周期
				, pIntentService // Pending Intent, 定时启动执行的动作
		);
	}

	/**
	 * 停止服务
	 */
	public static void stopServiceUpdate(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentService = new Intent(context, ServiceUpdateWeather.class);
		PendingIntent pIntentService = PendingIntent.getBroadcast(context, 0,
				intentService, 0);

		am.cancel(pIntentService);
	}

	/**
	 * 开启服务，推送接收
	 */
	public static void startPushService(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// 启动Service的Intent
		Intent intentService = new Intent(context, PushService.class);
		// Unlike the weather alarm, this uses getService, so each tick starts PushService
		// directly; stopPushService must also use getService for the cancel to match.
		PendingIntent pIntentService = PendingIntent.getService(context, 0,
				intentService, 0);
		// 获取当前时间
		long currentTime = System.currentTimeMillis();

		// 当前分钟内已经过去的毫秒数
		long currentTime_minute = currentTime % (1000 * 60);

		// 从下个整分钟，准备启动
		currentTime += (1000 * 60) - currentTime_minute;
		// Same minute-aligned first trigger, but the alarm repeats every 600000 ms, which is ten
		// minutes.
		am.setRepeating(AlarmManager.RTC_WAKEUP, currentTime  // 启动时间
				, (1000 * 60 * 10)// 循环周期
				, pIntentService  // Pending Intent, 定时启动执行的动作
		);
	}

	/**
	 * 停止
	 */
	public static void stopPushService(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intentService = new Intent(context, PushService.class);
		PendingIntent pIntentService = PendingIntent.getService(context, 0,
				intentService, 0);
		am.cancel(pIntentService);
	}

	/**
	 * 初始化网络模块
	 */
	public static void initNet(Context context) {
		// A PcsException from building or applying the settings is only logged, so the caller
		// carries on with the network module left uninitialised.
		try {

			ZtqInitSets sets = new ZtqInitSets();
			sets.Service_context = context.getApplicationContext();
			sets.appIcon = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ic_launcher);
			sets.ztqNetSets = NetHelper.getInstance().getZtqNetSets(
					context.getApplicationContext());
			sets.ztqCacheTime = NetHelper.getInstance().getZtqCacheTime(
					context.getApplicationContext());

			ZtqInit.getInstance().init(sets);

		} catch (PcsException e) {
			Log.e("", e.getErrMsg());
		}
	}

}
