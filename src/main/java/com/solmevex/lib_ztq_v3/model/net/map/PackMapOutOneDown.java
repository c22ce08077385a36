/*
 * Reads the single wt object of a map-location reply into coordinate, icon, date and weather
 * strings, and maps the icon code to a path under weather_icon/map.
 */
package com.solmevex.lib_ztq_v3.model.net.map;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：专业地图外部接口，获取某天的最后一条数据
 * 
 */
public class PackMapOutOneDown extends PcsPackDown {

	// 经度
	public String longitude = "";
	// 纬度
	public String latitude = "";
	// 天气图标
	public String wt_ico = "";
	// 日期时间
	public String date = "";
	// 天气
	public String wt = "";

	@Override
	public void fillData(String jsonStr) {
		// Fields are not reset first: if parsing fails partway, values read before the failing key
		// are new and the rest keep their old contents.
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			JSONObject weather = jRoot.getJSONObject("wt");
			// 经度
			longitude = weather.getString("longitude");
			// 纬度
			latitude = weather.getString("latitude");
			// 天气图标
			wt_ico = weather.getString("wt_ico");
			// 日期时间
			date = weather.getString("date");
			// 天气
			wt = weather.getString("wt");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getWeatherIconPath() {
		String path = "";
		if (!TextUtils.isEmpty(wt_ico)) {
			path = "weather_icon/map/w" + wt_ico + ".png";
		}
		return path;
	}

}
