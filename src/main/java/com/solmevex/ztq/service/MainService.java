/*
 * Each start of the service refreshes the weather widgets and runs two time-based checks. It reads
 * the current city from the weather database and broadcasts a widget update. It then compares the
 * current HH:mm time with user settings to decide whether to start SpeechService and whether to
 * auto-share weather text to Sina and Tencent Weibo. All of this runs from onStart, not
 * onHandleIntent. Each time check fires only if the service runs during the exact minute that was
 * stored.
 */
package com.solmevex.ztq.service;

import android.app.IntentService;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.db.ZtqWeatherDB;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.drametro.ztqwebo.api.ZtqSinaWeibo;
import com.drametro.ztqwebo.api.ZtqTencentWeibo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MainService extends IntentService {

	/**
	 * Set to true in onCreate and never reset in this class, so once an instance has been created
	 * it stays true for the rest of the process.
	 */
	public static boolean FLAG = false;

	public MainService() {
		super("MainService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		FLAG = true;
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each start request runs the whole update here. onHandleIntent is empty, so the
		// queued-intent path does nothing.
		update(getApplicationContext());
	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}

	private void update(Context context) {
		updateData(context);
		// 通知wight更新界面
		Intent i = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		context.sendBroadcast(i);
		checkSpeech(context);
		checkAutoShare(context);
	}

	private void checkSpeech(Context context) {
		// 验证语音播报的时间是与当前时间比较
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		// The format is 24-hour and zero-padded: 7:05 in the morning becomes "07:05", and 7:05 in
		// the evening becomes "19:05". Stored keys must use the same form to match.
		String time = sdf.format(curDate);
		System.out.println("验证语音播报时间---->" + time);

		SharedPreferences sp = context.getSharedPreferences("yuyin",
				Context.MODE_PRIVATE);
		// The "yuyin" preferences hold one entry per HH:mm time. A matching entry's value must be
		// a Boolean, or the cast below throws ClassCastException.
		Map<String, ?> map = sp.getAll();
		// 获得时间是否设为true
		if (map.keySet().contains(time)
				&& ((Boolean) map.get(time)).booleanValue()) {
			context.startService(new Intent(context, SpeechService.class));
		}
	}

	private void checkAutoShare(Context context) {
		// 如果开启自动分享
		boolean auto_share = PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean(
						"auto_share_blog_type0", false)
				|| PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean("auto_share_blog_type1", false);
		// Either account flag turns on the time check. Each flag is read again below, so only the
		// enabled accounts actually share.
		if (auto_share) {
			// 验证分享的时间是与当前时间比较
			String time = PreferenceManager.getDefaultSharedPreferences(context)
					.getString("share_city_time", "");
			// If no share time is stored, the default cannot equal any formatted HH:mm value, so
			// nothing is shared.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date curDate = new Date(System.currentTimeMillis());
			String curTime = sdf.format(curDate);
			System.out.println("验证分享时间---->" + curTime);

			System.out.println("=====>>> time is :" + time);
			System.out.println("=====>>> curTime is:" + curTime);

			// 相同
			if (time.equalsIgnoreCase(curTime)) {
				System.out.println("======>>> 到了自动分享时间，开始分享");
				// 新浪
				if (PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean("auto_share_blog_type0", false)) {
					ZtqSinaWeibo sinaWeibo = ZtqSinaWeibo.newInstance(context);
					// Shares the text from ShareUtil only while the stored authorization has not
					// expired; an expired account just logs the failure.
					if (!sinaWeibo.isAuthorizeExpired()) {
						System.out.println("知天气自动分享(新浪)");
						sinaWeibo.share(ShareUtil.getShareText(context));
					} else {
						System.out.println("===>>>自动分享新浪失败");
					}
				}
				// 腾讯
				if (PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean("auto_share_blog_type1", false)) {
					ZtqTencentWeibo tencWeibo = ZtqTencentWeibo
							.newInstance(context);
					if (!tencWeibo.isAuthorizeExpired()) {
						System.out.println("知天气自动分享(腾讯)");
						tencWeibo.share(ShareUtil.getShareText(context));
					} else {
						System.out.println("===>>>自动分享腾讯失败");
					}
				}
			}
		}
	}

	// 是否锁屏
	public static final boolean isScreenLocked(Context c) {
		android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Returns true while the keyguard restricts input, which is the locked-screen state.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	// 更新数据
	private void updateData(Context context) {
		ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();
		db.getCurrentCityName();
	}
}
