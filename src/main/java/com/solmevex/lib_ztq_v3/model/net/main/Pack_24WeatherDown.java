/*
 * Parses the hourly-forecast reply: seven summary strings from the root object, then one
 * _24Weather per entry of hourswt_list. Each _24Weather picks a day or night icon path from its
 * own is_night flag rather than from the clock.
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
 * 下载数据：24小时天气
 * 
 */
public class Pack_24WeatherDown extends PcsPackDown {

	/**
	 * These summary fields have no default, so they stay null until a successful getString sets
	 * them.
	 */
	public String pub_str;
	public String nowt;
	public String higt;
	public String key;
	public String wt;
	public String lowt;
	public String icon;

	// 24小时的天气信息
	public List<_24Weather> weekList;

	@Override
	public void fillData(String jsonStr) {
		// A fresh list is made before the empty check, so empty input gives an empty list and
		// earlier rows are dropped.
		weekList = new ArrayList<Pack_24WeatherDown._24Weather>();
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			// getString throws on a missing key; the catch leaves the fields read before that key
			// filled and the rest as they were.
			pub_str = jRoot.getString("pub_str");
			nowt = jRoot.getString("nowt");
			higt = jRoot.getString("higt");
			key = jRoot.getString("key");
			wt = jRoot.getString("wt");
			lowt = jRoot.getString("lowt");
			icon = jRoot.getString("icon");
			// 逐小时数据
			JSONArray jWeekArr = jRoot.getJSONArray("hourswt_list");
			for (int i = 0; i < jWeekArr.length(); i++) {
				JSONObject jIn = jWeekArr.getJSONObject(i);
				// _24Weather is an inner, non-static class, so each row is created through this
				// pack instance.
				_24Weather bean = new _24Weather();
				bean.timet = jIn.optString("timet");
				bean.time_str = jIn.optString("time_str");
				bean.rainfall = jIn.optString("rainfall");
				bean.time_ico = jIn.optString("time_ico");
				bean.is_night = jIn.optString("is_night");
				bean.is_sunrise_sunset = jIn.optString("is_sunrise_sunset");
				// 填入数据集合
				weekList.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 一个时段的天气信息
	 * 
	 */
	public class _24Weather {
		// 时间
		public String timet;
		// 时间清单
		public String time_str;
		// 降雨量
		public String rainfall;
		// 天气现象
		public String time_ico;
		//1标识夜晚0标识白天
		public String is_night;
		//1标识需要显示日出或日落图片，0标识不需要显示
		public String is_sunrise_sunset;
		
		/**
		 * 获取天气图标,根据is_night获取白天或晚上的图标路径
		 */
		
		public String getIconPath() {
			// Only the exact string "1" selects night; "0", null or any other value falls through
			// to the day icon.
			if("1".equals(is_night)){
				//晚上
				return getNighttimeIconPath();
			}else{
				//白天
				return getDaytimeIconPath();
			}
		}
		
		private String getDaytimeIconPath() {
			String path = "";
			if (!TextUtils.isEmpty(time_ico)) {
				path = "weather_icon/daytime/w" + time_ico + ".png";
			}
			return path;

		}

		private String getNighttimeIconPath() {
			String path = "";
			if (!TextUtils.isEmpty(time_ico)) {
				path = "weather_icon/night/n" + time_ico + ".png";
			}
			return path;

		}

	}

}
