/*
 * Turns the three-day forecast reply into city_name, key and a ThreeDay for each "tridwt_list"
 * entry. ThreeDay also formats its own temperature text and builds its icon path from the icon
 * code.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三日天气请求接收
 * 
 */
public class PackThreeDayDown extends PcsPackDown {
	/**
	 * 预测天气前三天
	 */
	public List<ThreeDay> tridwt_list = new ArrayList<ThreeDay>();

	/**
	 * 城市名称
	 */
	public String city_name;

	/**
	 * 包含在所有之中的key
	 */
	public String key;

	@Override
	public void fillData(String jsonContent) {
		// Cleared first, with no empty check. Empty content fails the parse and leaves the list
		// empty.
		tridwt_list.clear();
		try {
			JSONObject jb = new JSONObject(jsonContent);
			city_name = jb.getString("city_name");
			key = jb.getString("key");

			JSONArray jr = jb.getJSONArray("tridwt_list");
			for (int i = 0; i < jr.length(); i++) {
				ThreeDay day = new ThreeDay();

				JSONObject dayJb = jr.getJSONObject(i);
				// Any missing key throws, which stops the loop; the days added before it stay in
				// the list.
				day.gdt = dayJb.getString("gdt");
				day.higt = dayJb.getString("higt");
				day.wt_ico = dayJb.getString("wt_ico");
				day.wt = dayJb.getString("wt");
				day.lowt = dayJb.getString("lowt");
				day.week = dayJb.getString("week");

				tridwt_list.add(day);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 前三天天气信息
	 */
	public class ThreeDay {
		/** 日期 */
		public String gdt;
		/** 最高气温 */
		public String higt;
		/** 天气情况 */
		public String wt;
		/** 最低气温 */
		public String lowt;
		/** 星期 */
		public String week;
		/** 天气图标 */
		public String wt_ico;

		/**
		 * 获得温度字符串
		 * 
		 * @return
		 */
		public String getTemperture() {
			// Joins the values as "high/low°C": 30 and 22 give "30/22°C". With only a low the
			// slash still comes first ("/22°C"), and with neither value the result is empty.
			String temper = "";
			if (!TextUtils.isEmpty(higt)) {
				temper += higt;
			}
			if (!TextUtils.isEmpty(lowt)) {
				temper += "/" + lowt;
			}

			if (!TextUtils.isEmpty(temper)) {
				temper += "°C";
			}

			return temper;
		}

		/**
		 * 获得天气图标路径
		 * 
		 * @return
		 */
		public String getWeatherIconPath() {
			String path = "";
			if (!TextUtils.isEmpty(wt_ico)) {
				// Icon code "07" gives "weather_icon/daytime/w07.png". The daytime folder is used
				// in every case.
				path = "weather_icon/daytime/w" + wt_ico + ".png";
			}

			return path;
		}

	}
}
