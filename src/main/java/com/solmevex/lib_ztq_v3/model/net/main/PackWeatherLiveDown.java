/*
 * Reads the live-weather reply: key at the top level, then the fields of the "realwt" object.
 * getUpdateStr later turns upt into text relative to the current time, either a clock time for
 * today or a count of days ago.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import android.text.TextUtils;
import android.text.format.Time;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时天气请求接收
 * 
 */
public class PackWeatherLiveDown extends PcsPackDown {
	/**
	 * 实况温度(摄氏度)
	 */
	public String ct;
	/**
	 * 日出时间
	 */
	public String sunrise_time;
	/**
	 * 日落时间
	 */
	public String sunset_time;
	/**
	 * 湿度(百分比)
	 */
	public String humidity;
	/**
	 * 能见度(公里)
	 */
	public String visibility;
	/**
	 * 气压(hPa)、雨量(mm)、风向、风力，服务器没给时为空
	 */
	public String air_pressure, rainfall, wind_dir, wind_power;
	/**
	 * 更新时间
	 */
	public long upt;
	/**
	 * 当前系统时间
	 */
	public long sys_time;
	/**
	 * 城市名称
	 */
	public String city_name;
	/**
	 * 包含在所有之中的key，和所有有关包如：今日天气，三日天气，预警
	 */
	public String key;

	@Override
	public void fillData(String jsonContent) {
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jo = new JSONObject(jsonContent);

				// The required values use getString or getLong and stop parsing when absent. The
				// four optional values use optString and become empty strings.
				this.key = jo.getString("key");
				JSONObject objIn = jo.getJSONObject("realwt");
				this.ct = objIn.getString("ct");
				this.visibility = objIn.getString("visibility");
				this.city_name = objIn.getString("city_name");
				this.humidity = objIn.getString("humidity");
				this.sunrise_time = objIn.getString("sunrise_time");
				this.sunset_time = objIn.getString("sunset_time");
				this.air_pressure = objIn.optString("air_pressure");
				this.rainfall = objIn.optString("rainfall");
				this.wind_dir = objIn.optString("wind_dir");
				this.wind_power = objIn.optString("wind_power");

				// Read after the strings, so a bad upt leaves the strings updated while upt and
				// sys_time keep their old values.
				this.upt = objIn.getLong("upt");
				this.sys_time = objIn.getLong("sys_time");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获得更新时间字符串
	 * 
	 * @return
	 */
	public String getUpdateStr() {
		String str = "";
		// A upt of 0, the default before any parse, gives an empty string.
		if (upt != 0) {
			Time time = new Time();
			// set(long) treats upt as milliseconds since the epoch, in the local time zone.
			time.set(upt);

			Time timeNow = new Time();
			timeNow.setToNow();

			if (time.year == timeNow.year && time.yearDay == timeNow.yearDay) {
				// On the same calendar day only the clock time is shown, such as "14:05更新".
				str = time.format("%H:%M更新");
			} else {
				// Counts days using a 365-day year: from day 360 of one year to day 2 of the next
				// gives 2 - 360 + 365 = 7.
				int day = timeNow.yearDay - time.yearDay + (timeNow.year - time.year) * 365;
				str = day + "天前更新";
			}
		}

		return str;
	}

}
