/*
 * A broadcast receiver that refreshes the weather widgets on every broadcast it gets, and checks
 * whether the current minute matches a scheduled voice broadcast or auto-share time. Boot,
 * time-change and connectivity broadcasts also restart the update service through ToolUtils, and
 * boot can also open LoadingActivity. Weather arrives asynchronously from ZtqNetManager for the
 * current city. On success, the 4x2 and 4x1 widgets each get fresh RemoteViews, which pass through
 * bindClickListener, refreshWidget, refreshTimeImg and updateView in that order. Schedules are
 * matched as "HH:mm" strings, so a check fires only if the receiver runs during that exact minute.
 */
package com.solmevex.ztq.service;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.solmevex.lib.lib_ztq.db.ZtqDBMng;
import com.solmevex.lib.lib_ztq.db.ZtqWeatherDB;
import com.solmevex.lib.lib_ztq.net.ZtqNetListener;
import com.solmevex.lib.lib_ztq.net.ZtqNetManager;
import com.solmevex.lib.lib_ztq.pack.ZtqPackWeather;
import com.solmevex.lib.lib_ztq.tools.ShareUtil;
import com.solmevex.lib.lib_ztq.tools.ZtqWeatherImage;
import com.solmevex.ztq.R;
import com.solmevex.ztq.activity.LoadingActivity;
import com.solmevex.ztq.appwidget.WeatherWidget_4x1;
import com.solmevex.ztq.appwidget.WeatherWidget_4x2;
import com.solmevex.ztq.tool.ToolUtils;
import com.drametro.ztqwebo.api.ZtqSinaWeibo;
import com.drametro.ztqwebo.api.ZtqTencentWeibo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * @desc 服务更新天气类
 */
public class ServiceUpdateWeather extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Because equals is called on the constant, a null action simply fails every test and goes
		// straight to update.
		String action = intent.getAction();
		if (Intent.ACTION_BOOT_COMPLETED.equals(action)
				|| Intent.ACTION_TIME_CHANGED.equals(action)
				|| ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
				// 判断是否开机启动
				boolean set_boot = PreferenceManager
						.getDefaultSharedPreferences(context).getBoolean(
								"set_boot", false);
				if (set_boot) {
					Intent i = new Intent(context, LoadingActivity.class);
					// A receiver's context is not an activity, so starting an activity from it
					// needs a new task.
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}
			}
			ToolUtils.startServiceUpdate(context, false);
		}
		// This runs for every received action, not only the three listed above.
		update(context);
	}

	/*********************************************
	 * 定时更新
	 ********************************************/

	/**
	 * 更新
	 * 
	 * @param context
	 */
	private void update(Context context) {
		// 初始化网络引擎
		ToolUtils.initNet(context.getApplicationContext());

		// 更新天气内容
		updateData(context);
		// 语音播报
		checkSpeech(context);
		// 检查自动分享
		checkAutoShare(context);
	}

	// 验证定时语音播报
	private void checkSpeech(Context context) {
		// 定时语音播报
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String currentTime = df.format(curDate);
		System.out.println("验证语音播报时间---->" + currentTime );
		SharedPreferences sp = context.getSharedPreferences("yuyin", Context.MODE_PRIVATE);
		// The "yuyin" file maps "HH:mm" keys to Boolean switches: a key "07:30" set to true starts
		// SpeechService when this runs at 07:30.
		Map<String, ?> all = sp.getAll();
		if(all.keySet().contains(currentTime)) {
			// Each value under a time key is assumed to be a Boolean; any other type makes the
			// cast throw.
			boolean boolean1 = (Boolean) all.get(currentTime);
			if(!boolean1) {
				return;
			}
			System.out.println("开启语音播报服务");
			// If the service is already running, this delivers another onStart to it rather than
			// creating a second instance.
			context.startService(new Intent(context, SpeechService.class));
		}
	}

	// 验证自动分享是否符合条件
	private void checkAutoShare(Context context) {
		// 自动分享微薄
		// 检验自动分享是否打开
		boolean b = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
						"auto_share_blog_type0", false)
				|| PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
						"auto_share_blog_type1", false);
		// 如果打开
		if (b) {
			// 获取用户设置的自动分享时间
			String time = PreferenceManager.getDefaultSharedPreferences(context).getString(
					"share_city_time", "");
			// 获取当前时间
			SimpleDateFormat dft = new SimpleDateFormat("HH:mm");
			Date curDate = new Date(System.currentTimeMillis());
			String curTime = dft.format(curDate);
			System.out.println("验证分享时间---->" + curTime);
			System.out.println("=====>>> time is :" + time);
			System.out.println("=====>>> curTime is:" + curTime);
			// 如果到了自动分享时间
			if (time.equalsIgnoreCase(curTime)) {
				System.out.println("======>>> 到了自动分享时间，开始分享");
				// Each flag is read again so each platform shares only if its own switch is on;
				// the OR above only gates the time check.
				boolean shareToSina = PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean("auto_share_blog_type0", false);
				if (shareToSina) {
					ZtqSinaWeibo sinaWeibo = ZtqSinaWeibo.newInstance(context);
					// An expired authorization skips that platform and only logs the failure.
					if (!sinaWeibo.isAuthorizeExpired()) {
						System.out.println("知天气自动分享(新浪)");
						sinaWeibo.doAutoShare(ShareUtil.getShareText(context));
					} else {
						System.out.println("===>>>自动分享新浪失败");
					}
				}
				boolean shareToTencent = PreferenceManager.getDefaultSharedPreferences(context)
						.getBoolean("auto_share_blog_type1", false);
				if (shareToTencent) {
					ZtqTencentWeibo tencWeibo = ZtqTencentWeibo.newInstance(context);
					if (!tencWeibo.isAuthorizeExpired()) {
						System.out.println("知天气自动分享(腾讯)");
						tencWeibo.doAutoShare(ShareUtil.getShareText(context));
					} else {
						System.out.println("===>>>自动分享腾讯失败");
					}
				}
			}
		}
	}

	public static final boolean isScreenLocked(Context c) {
		android.app.KeyguardManager mKeyguardManager = (KeyguardManager) c
				.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard restricts input, meaning the lock screen is showing.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	/**
	 * 更新数据
	 * 
	 * @param context
	 */
	private void updateData(final Context context) {
		ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();
		String cityName = db.getCurrentCityName();
		// Without a current city no request is sent, and the widgets keep what they last showed.
		if (cityName != null) {
			// The listener is called later; only result 10001 refreshes the widgets, and error and
			// file results are ignored.
			ZtqNetManager.getInstance().reqWeatherInfo(
					new ZtqNetListener() {
						@Override
						public void norResult(int resultID, CustomParams params) {
							// 天气请求的结果
							if (resultID == 10001) {
								// The data is taken from the manager's current weather, not from
								// the callback parameters.
								ZtqPackWeather pack = ZtqNetManager
										.getInstance().getCurrWeather();
								AppWidgetManager mrg = AppWidgetManager
										.getInstance(context);
								updateAppWidget4x2(context, pack, mrg);
								updateAppWidget4x1(context, pack, mrg);
							}
						}

						@Override
						public void fileResult(int resultID, String filePath) {
						}

						@Override
						public void errResult(int resultID, int errCode) {
						}
					}, cityName, true);
		}
	}

	/**
	 * @param context
	 * @param pack
	 * @param mrg
	 * 
	 *            刷新4X2widget
	 */
	private void updateAppWidget4x2(Context context, ZtqPackWeather pack,
			AppWidgetManager mrg) {
		ComponentName name = new ComponentName(context,
				WeatherWidget_4x2.class);

		// If no instance of this widget size is placed, nothing is built.
		int[] ids = mrg.getAppWidgetIds(name);
		if (ids == null || ids.length == 0) {
			return;
		}
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_provider1);
		// updateAppWidget replaces the whole view set, so the click target must be bound again on
		// each refresh.
		bindClickListener(context,views);
		if (pack != null) {
			refreshWidget(context, views, pack,2);
		}
		// The clock and date are drawn even when pack is null.
		refreshTimeImg(context, views);
		updateView(context, views, 2);

	}

	/**
	 * @param context
	 * @param pack
	 * @param mrg
	 * 
	 *            刷新4x1 widget
	 */
	private void updateAppWidget4x1(Context context, ZtqPackWeather pack,
			AppWidgetManager mrg) {
		ComponentName name = new ComponentName(context,
				WeatherWidget_4x1.class);

		int[] ids = mrg.getAppWidgetIds(name);
		if (ids == null || ids.length == 0) {
			return;
		}
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_provider_4x1);
		bindClickListener(context,views);
		if (pack != null) {
			// Type 1 skips the high/low range line that refreshWidget writes only for the 4x2
			// layout.
			refreshWidget(context, views, pack,1);
		}
		refreshTimeImg(context, views);
		updateView(context, views, 1);
	}

	/**
	 * @param context
	 * @param views
	 * 
	 *            绑定widget 点击事件
	 */
	public void bindClickListener(Context context,RemoteViews views) {
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		it.setClass(context, LoadingActivity.class);
		// SINGLE_TOP keeps a tap from stacking a second LoadingActivity when one is already on
		// top.
		it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, it, 0);
		views.setOnClickPendingIntent(R.id.layout_widget, pendingIntent);
	}

	/**
	 * @param context
	 * @param views
	 * 
	 *            刷新时间图片
	 */
	public void refreshTimeImg(Context context, RemoteViews views) {
		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
		String hour = String.valueOf(ca.get(Calendar.HOUR_OF_DAY));
		String munite = String.valueOf(ca.get(Calendar.MINUTE));
		String year = String.valueOf(ca.get(Calendar.YEAR));
		// Calendar.MONTH counts from zero, hence the +1.
		String month = String.valueOf((ca.get(Calendar.MONTH) + 1));
		String day = String.valueOf(ca.get(Calendar.DAY_OF_MONTH));
		// Month and day are not zero-padded, so March 5 shows as year/3/5.
		views.setTextViewText(R.id.tv_date, year+"/"+month+"/"+day);
		// 数字图片的资源 id 连续，以 0 的图片为基准加上数字
		char[] hours = hour.toCharArray();
		// A one-digit hour gets a leading zero image: hour 7 shows n0 then n0+7.
		if (hours.length == 1) {
			views.setImageViewResource(R.id.img_time_hour_0, R.drawable.n0);
			views.setImageViewResource(R.id.img_time_hour_1, R.drawable.n0 + hours[0]
					- (int) ('0'));
		} else {
			// Hour 14 shows n0+1 then n0+4; each digit char minus '0' gives the offset from n0.
			views.setImageViewResource(R.id.img_time_hour_0, R.drawable.n0 + hours[0]
					- (int) ('0'));
			views.setImageViewResource(R.id.img_time_hour_1, R.drawable.n0 + hours[1]
					- (int) ('0'));
		}

		char[] minutes = munite.toCharArray();
		// Minutes fill the img_time_hour_2 and _3 slots the same way: minute 5 shows n0 then n0+5.
		if (minutes.length == 1) {
			views.setImageViewResource(R.id.img_time_hour_2, R.drawable.n0);
			views.setImageViewResource(R.id.img_time_hour_3, R.drawable.n0 + minutes[0]
					- (int) ('0'));
		} else {
			views.setImageViewResource(R.id.img_time_hour_2, R.drawable.n0 + minutes[0]
					- (int) ('0'));
			views.setImageViewResource(R.id.img_time_hour_3, R.drawable.n0 + minutes[1]
					- (int) ('0'));
		}
	}

	/**
	 * @param context
	 * @param views
	 * @param pack
	 *            更新widget 的显示
	 */
	public void refreshWidget(Context context, RemoteViews views,
			ZtqPackWeather pack, int type) {
		if (pack != null) {
			ZtqWeatherDB db = ZtqDBMng.getInstance().getWeatherDB();
			// The city label comes from the database, not from the pack.
			String cityName = db.getCurrentCityName();
			if (cityName != null) {
				String ct = pack.currTemp;
				String wd = pack.dayInfo;
				String hight = pack.highTemp;
				String low = pack.lowTemp;
				String week = pack.weekDay;
				String ico = pack.icon;
				
				// An empty or null current temperature leaves the layout's default text; "23"
				// becomes "23℃".
				if (ct != null && !"".equals(ct)) {
					views.setTextViewText(R.id.tv_now_temp, ct + "℃");
				}
				if (cityName != null) {
					views.setTextViewText(R.id.tv_city, cityName);
				}

				// The range order flips at night: with a high of 30 and a low of 20, daytime shows
				// "30~20℃" and night shows "20~30℃".
				if (type==2&&!"".equals(hight)) {
					if (!pack.isNighttime) {
						views.setTextViewText(R.id.tv_day_temp, hight + "~"
								+ low + "℃");
					} else {
						views.setTextViewText(R.id.tv_day_temp, low + "~"
								+ hight + "℃");
					}
				}

				if (wd != null) {
					views.setTextViewText(R.id.tv_weather, wd);
				}
				if (week != null) {
					// The weekday is wrapped in full-width parentheses.
					views.setTextViewText(R.id.tv_week, "（" + week + "）");
				}
				if (ico != null) {
					Bitmap b = ZtqWeatherImage.getWeatherIcon(context,
							ico);
					// If no icon bitmap is found, the layout's own image is left in place.
					if (b != null) {
						views.setImageViewBitmap(R.id.weather_icon, b);
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param context
	 * @param views
	 * @param type
	 *            2 4X2 ,1 4X1
	 */
	public void updateView(Context context, RemoteViews views, int type) {
		// Any exception from the push is caught and dropped without notice.
		try {
			AppWidgetManager localAppWidgetManager = AppWidgetManager
					.getInstance(context);
			ComponentName localComponentName = null;
			switch (type) {
			case 1:
				localComponentName = new ComponentName(context,
						WeatherWidget_4x1.class);
				break;

			case 2:
				localComponentName = new ComponentName(context,
						WeatherWidget_4x2.class);
				break;
			}
			// Every placed instance of the chosen provider gets the same views.
			localAppWidgetManager.updateAppWidget(localComponentName, views);
		} catch (Exception e) {

		}
	}
}
