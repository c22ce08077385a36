/*
 * Paints the 5x2 weather widget with the same flow as WeatherWidget_4x2, differing in the layout,
 * the date view text_data and the root tap target layout_widget_5x2. Every repainting callback
 * runs WidgetUpdater.init and then refreshWidget. refreshWidget reads the forecast, live and
 * warning packs cached in PcsDataManager for CityDB's current city and binds them into a new
 * RemoteViews. It then attaches tap targets and pushes the views to all placed instances.
 */
package com.solmevex.ztq.view.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solmevex.lib.lib_pcs_v3.model.data.PcsDataManager;
import com.solmevex.lib_ztq_v3.model.attribute.PackAttrCityMain;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackThreeDayUp;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveDown;
import com.solmevex.lib_ztq_v3.model.net.main.PackWeatherLiveUp;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexDown;
import com.solmevex.lib_ztq_v3.model.net.warning.PackWarnIndexUp;
import com.solmevex.ztq.R;
import com.solmevex.ztq.view.activity.calendar.ActivityCalendarSecond;
import com.solmevex.ztq.view.activity.main.ActivityWarningInfoDetails;
import com.solmevex.ztq.control.tool.LunarCalendar;
import com.solmevex.ztq.control.manager.AppInitializer;
import com.solmevex.ztq.control.util.CalendarUtils;
import com.solmevex.ztq.control.tool.WidgetUpdater;
import com.solmevex.ztq.model.CityDB;
import com.solmevex.ztq.view.activity.loading.ActivityLoading;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 天气Wideget 5*2
 */
public class WeatherWidget_5x2 extends AppWidgetProvider {

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		WidgetUpdater.getInstance().init(context);
		refreshWidget(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Standard update broadcasts also reach onUpdate through super.onReceive, so they repaint
		// twice. Explicit broadcasts such as RefleshWidget's repaint only here.
		super.onReceive(context, intent);
		WidgetUpdater.getInstance().init(context);
		refreshWidget(context);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {
		// The ids are ignored; the whole provider is updated by ComponentName.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		WidgetUpdater.getInstance().init(context);
		refreshWidget(context);
	}

	/**
	 * 刷新Widget
	 *
	 * @param context
	 */
	private void refreshWidget(final Context context) {

		// An uninitialized app leaves the widget showing its last pushed content.
		if(!AppInitializer.getInstance().isInitialized()){return;}
		// Because the views are new on every pass, anything not set below shows the layout default
		// after updateAppWidget.
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_provider_5x2);
		// 获取当前城市的ID
		PackThreeDayUp weatherRequest = new PackThreeDayUp();
		// No current city means only the calendar and launcher taps are bound.
		if (null != CityDB.getInstance().getCurrShowCity()) {
			weatherRequest.county_id = CityDB.getInstance().getCurrShowCity().id;
			PackThreeDayDown weatherData = (PackThreeDayDown) PcsDataManager.getInstance()
					.getNetPack(weatherRequest.getName());
			// clearWeather blanks home_warn too, but bindWarning runs next and always sets it
			// again.
			if (weatherData == null) {
				clearWeather(views);
			} else {
				bindWeather(context, views, weatherData);
			}
			bindWarning(context, views);
		}
		bindCalendarClick(context, views);
		bindLauncherClick(context, views);
		// 更新Widget
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(
				new ComponentName(context, WeatherWidget_5x2.class), views);

	}

	/**
	 * 绑定预警数据
	 *
	 * @param views
	 */
	private void bindWarning(Context context, RemoteViews views) {
		PackWarnIndexUp request = new PackWarnIndexUp();
		// This relies on refreshWidget's non-null check of the current city.
		request.county_id = CityDB.getInstance().getCurrShowCity().id;
		PackWarnIndexDown response = (PackWarnIndexDown) PcsDataManager.getInstance().getNetPack(
				request.getName());
		// A null pack, a null list and an empty list all show the placeholder without a tap
		// handler. Otherwise the first warning's title is shown and its tap is bound.
		if (response == null || response.warn_list == null
				|| response.warn_list.size() == 0) {
			// 暂无预警
			views.setTextViewText(R.id.home_warn, "暂无预警");
		} else {
			final PackWarnIndexDown fResponse = response;
			bindWarningClick(context, views, fResponse);
			views.setTextViewText(R.id.home_warn, fResponse.warn_list.get(0).title);
		}
	}

	/**
	 * 绑定数据
	 *
	 * @param views
	 * @param weatherData
	 */
	private void bindWeather(final Context context, RemoteViews views,
							 PackThreeDayDown weatherData) {

		// Two or more forecast entries are required, and the second (index 1) is shown. Shorter
		// lists leave every field here at its default.
		if (weatherData.tridwt_list.size() >= 2) {

			PackThreeDayDown.ThreeDay dayItem = weatherData.tridwt_list.get(1);
			// 农历
			Calendar calendar = Calendar.getInstance();
			// The date is taken from the device clock: on 5 March it reads "03月05日" followed by
			// the weekday and lunar date.
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			String gregorianTime = sdf.format(calendar.getTime());
			String lunarDate = new LunarCalendar(calendar).getLunarDate();
			String weekday = CalendarUtils.getInstance().getWeekday(calendar);
			views.setTextViewText(R.id.text_data, gregorianTime + " " + weekday
					+ " " + lunarDate);
			// 天气
			views.setTextViewText(R.id.text_weather, dayItem.wt);
			// 最低温度
			views.setTextViewText(R.id.temperture_low, dayItem.lowt + "°C");
			// 最高温度
			views.setTextViewText(R.id.temperture_hight, dayItem.higt + "°C");
			// 最高最低温度
			views.setTextViewText(R.id.tv_high_low_temp, dayItem.higt + "°C"
					+ "/" + dayItem.lowt + "°C");
			// 当前时间
			views.setTextViewText(R.id.tv_current_time, new SimpleDateFormat(
					"HH:mm").format(Calendar.getInstance().getTime()));
			// 当前温度
			PackWeatherLiveUp request = new PackWeatherLiveUp();
			// The live pack is looked up for the same city; if absent, temperture and temperture2
			// stay at defaults.
			request.county_id = CityDB.getInstance().getCurrShowCity().id;

			PackWeatherLiveDown response = (PackWeatherLiveDown) PcsDataManager.getInstance().getNetPack(
					request.getName());
			if (response != null) {
				// 当前温度大
				views.setTextViewText(R.id.temperture, response.ct + "°C");
				// 当前温度小
				views.setTextViewText(R.id.temperture2, response.ct + "°C");
			}
			// 城市
			views.setTextViewText(R.id.home_cityname, weatherData.city_name);
			PackAttrCityMain cityInfo = CityDB.getInstance().getCurrShowCity();
			// Only a LOCATION city gets icon_cityname; anything else, including null, gets
			// icon_home.
			if (cityInfo != null && cityInfo.cityType == PackAttrCityMain.CityType.LOCATION) {
				// 图标
				views.setImageViewResource(R.id.icon_cityname, R.drawable.icon_cityname);
			} else {
				// 图标
				views.setImageViewResource(R.id.icon_cityname, R.drawable.icon_home);
			}

			// 天气图标
			try {
				// 获取天气图标
				String bgIconUrl =  dayItem.getWeatherIconPath();
				// An empty asset path clears the icon. A non-empty one is opened from the APK's
				// assets and decoded.
				if(TextUtils.isEmpty(bgIconUrl)){
					views.setImageViewBitmap(R.id.ic_weather,null);
				}else{
					Bitmap bm = null;
					InputStream is = null;
					try {
						is = context.getAssets().open(bgIconUrl);
						bm = BitmapFactory.decodeStream(is);
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// A failed open or decode leaves bm null, so ic_weather keeps its layout
					// default.
					if(bm != null){
						views.setImageViewBitmap(R.id.ic_weather,bm);
					}
				}
			} catch (Exception e) {
				// Failures anywhere in the icon step are logged only, letting the update still be
				// pushed.
				e.printStackTrace();
			}



		}
	}

	/**
	 * 清空天气数据
	 *
	 * @param views
	 */
	private void clearWeather(RemoteViews views) {
		// This blanks the texts and icon that depend on a cached forecast; the other fields fall
		// back to layout defaults anyway.
		views.setTextViewText(R.id.text_data, "");
		views.setTextViewText(R.id.text_weather, "");
		views.setImageViewBitmap(R.id.ic_weather, null);
		views.setTextViewText(R.id.temperture_low, "");
		views.setTextViewText(R.id.temperture_hight, "");
		views.setTextViewText(R.id.temperture, "");
		views.setTextViewText(R.id.home_cityname, "");
		views.setTextViewText(R.id.home_warn, "");
	}

	/**
	 * 绑定启动APP
	 *
	 * @param context
	 * @param views
	 */
	private void bindLauncherClick(Context context, RemoteViews views) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, ActivityLoading.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 is shared with the other two bindings. The differing target activities
		// keep the PendingIntents apart, and FLAG_UPDATE_CURRENT refreshes extras on reuse.
		views.setOnClickPendingIntent(R.id.layout_widget_5x2, PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * 绑定预警点击事件
	 *
	 * @param context
	 * @param views
	 */
	private void bindWarningClick(Context context, RemoteViews views, PackWarnIndexDown fResponse) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// The 4x2 widget creates an equal intent, so the most recent refresh of either widget
		// decides the warnID both deliver.
		intent.putExtra("warnID", fResponse.warn_list.get(0).warn_id);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, ActivityWarningInfoDetails.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		views.setOnClickPendingIntent(R.id.home_warn, PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * 日历
	 *
	 * @param context
	 * @param views
	 */
	private void bindCalendarClick(Context context, RemoteViews views) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, ActivityCalendarSecond.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Bound on every refresh, independent of city or cached data.
		views.setOnClickPendingIntent(R.id.ll_calendar, PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

	}
}
