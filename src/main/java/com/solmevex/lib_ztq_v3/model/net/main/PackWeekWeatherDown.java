/*
 * Parses the week-forecast reply into city_name, key and a list of WeekDay rows, one per entry of
 * weekwt_list. Each WeekDay turns its icon codes into relative paths under weather_icon. Its
 * getIconPath picks the day or night path by comparing the current clock with that row's sunrise
 * and sunset times.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import android.text.TextUtils;
import android.text.format.Time;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：一周天气
 * 
 */
public class PackWeekWeatherDown extends PcsPackDown {

	public String city_name = "";
	public String key = "";

	// 一周的天气信息
	public List<WeekDay> weekList;

	@Override
	public void fillData(String jsonStr) {
		// The list is replaced before the empty check, so empty input leaves an empty list rather
		// than null, and rows from an earlier call never survive a refill.
		weekList = new ArrayList<PackWeekWeatherDown.WeekDay>();
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			// getString throws JSONException when city_name, key or weekwt_list is missing; the
			// catch below then leaves the list empty, or holding only the rows added before a
			// failing element.
			city_name = jRoot.getString("city_name");
			key = jRoot.getString("key");
			// 7天数据
			JSONArray jWeekArr = jRoot.getJSONArray("weekwt_list");
			for (int i = 0; i < jWeekArr.length(); i++) {
				JSONObject jIn = jWeekArr.getJSONObject(i);
				WeekDay bean = new WeekDay();
				// optString gives an empty string for a missing field, so a partial day still
				// becomes a row, and its icon getters then return an empty path.
				bean.wd_daytime_ico = jIn.optString("wd_daytime_ico");
				bean.wind = jIn.optString("wind");
				bean.gdt = jIn.optString("gdt");
				bean.sunset_time = jIn.optString("sunset_time");
				bean.higt = jIn.optString("higt");
				bean.wd_night_ico = jIn.optString("wd_night_ico");
				bean.wd_daytime = jIn.optString("wd_daytime");
				bean.wd_night = jIn.optString("wd_night");
				bean.lowt = jIn.optString("lowt");
				bean.sunrise_time = jIn.optString("sunrise_time");
				bean.week = jIn.optString("week");
				// 填入数据集合
				weekList.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 一日的天气信息
	 * 
	 */
	public static class WeekDay implements Serializable {
		public String wd_daytime_ico = "";
		public String wind = "";
		public String gdt = "";
		public String sunset_time = "";
		public String higt = "";
		public String wd_night_ico = "";
		/** 白天、夜间的天气（文字，如“晴”），服务器没给时为空 */
		public String wd_daytime = "";
		public String wd_night = "";
		public String lowt = "";
		public String sunrise_time = "";
		public String week = "";

		/**
		 * 获取白天的天气图标路径
		 */
		public String getDaytimeIconPath() {
			String path = "";
			if (!TextUtils.isEmpty(wd_daytime_ico)) {
				path = "weather_icon/daytime/w" + wd_daytime_ico + ".png";
			}
			return path;

		}

		public String getNighttimeIconPath() {
			String path = "";
			if (!TextUtils.isEmpty(wd_night_ico)) {
				path = "weather_icon/night/n" + wd_night_ico + ".png";
			}
			return path;

		}

		/**
		 * 根据日出日落时间获取白天或晚上的图标路径
		 */
		public String getIconPath() {
			Time timeNow = new Time();
			timeNow.setToNow();
			Time mTimeRise = new Time();
			Time mTimeSet = new Time();
			String path = "";
			// Both times must split on ':' into exactly two parts, as in "06:30", or the empty
			// path is returned. A non-numeric part makes Integer.parseInt throw
			// NumberFormatException, which is not caught here.
			String[] sunRiseTime = sunrise_time.split(":");
			String[] sunSetTime = sunset_time.split(":");
			if (sunRiseTime.length != 2 || sunSetTime.length != 2) {
				return path;
			}
			// 解析出日出时间
			mTimeRise.setToNow();
			mTimeRise.hour = Integer.parseInt(sunRiseTime[0]);
			mTimeRise.minute = Integer.parseInt(sunRiseTime[1]);
			// 解析出日落时间
			mTimeSet.setToNow();
			mTimeSet.hour = Integer.parseInt(sunSetTime[0]);
			mTimeSet.minute = Integer.parseInt(sunSetTime[1]);
			// Both comparisons are strict: with sunrise 06:30 and sunset 18:05, 12:00 gets the day
			// icon, while 06:30 itself or 20:00 gets the night icon.
			if (Time.compare(timeNow, mTimeRise) > 0
					&& Time.compare(mTimeSet, timeNow) > 0) {
				// 在日出日落之间
				path = getDaytimeIconPath();
			} else {
				// 在日落日出之间
				path = getNighttimeIconPath();
			}
			return path;
		}

	}

}
