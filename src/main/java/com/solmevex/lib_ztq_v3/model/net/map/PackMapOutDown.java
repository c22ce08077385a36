/*
 * Parses a map-location reply into PackMapOutRow objects, one per element of wt_list. They are
 * kept in a single list that each fillData call clears and refills. Each row maps its wt_ico code
 * to a path in the daytime icon folder.
 */
package com.solmevex.lib_ztq_v3.model.net.map;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：专业地图外部接口，获取距离定位最近地区的所有天气信息
 * 
 */
public class PackMapOutDown extends PcsPackDown {

	// 天气信息列表
	public List<PackMapOutRow> list = new ArrayList<PackMapOutRow>();

	@Override
	public void fillData(String jsonStr) {
		// The same list object is reused, so callers holding a reference to it see the new rows.
		list.clear();
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			JSONArray weatherArr = jRoot.getJSONArray("wt_list");
			for (int i = 0; i < weatherArr.length(); i++) {
				JSONObject temp = weatherArr.getJSONObject(i);
				PackMapOutRow info = new PackMapOutRow();
				// 实际时间
				info.short_time = temp.getString("short_time");
				// 湿度
				info.humidity = temp.getString("humidity");
				// 天气图标
				info.wt_ico = temp.getString("wt_ico");
				// 温度
				info.temp = temp.getString("temp");
				// 日期时间
				info.date = temp.getString("date");
				// 天气
				info.wt = temp.getString("wt");
				// 星期
				info.week = temp.getString("week");
				// 填入数据集合
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class PackMapOutRow {
		// 实际时间
		public String short_time = "";
		// 湿度
		public String humidity = "";
		// 天气图标
		public String wt_ico = "";
		// 温度
		public String temp = "";
		// 日期时间
		public String date = "";
		// 天气
		public String wt = "";
		// 星期
		public String week = "";

		public String getWeatherIconPath() {
			String path = "";
			if (!TextUtils.isEmpty(wt_ico)) {
				path = "weather_icon/daytime/w" + wt_ico + ".png";
			}
			return path;
		}

	}

}
