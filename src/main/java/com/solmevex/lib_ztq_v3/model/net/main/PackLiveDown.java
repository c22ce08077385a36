/*
 * Turns the live-trend reply into key and a list of Live entries taken from "real_trend_list",
 * each holding time, humidity, rainfall, visibility and temperature.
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
 * 实况趋势图请求
 */
public class PackLiveDown extends PcsPackDown {

	/**
	 * 实况列表。
	 */
	public List<Live> liveList;
	
	/**
	 * key
	 */
	public String key = "";

	@Override
	public void fillData(String jsonContent) {
		 // A new list is made on every call, so liveList is non-null after any fillData call, even
		 // for empty content, but null before the first call. Lists handed out earlier are not
		 // touched.
		 liveList = new ArrayList<PackLiveDown.Live>();		 
		if (!TextUtils.isEmpty(jsonContent)) {			
			try {
				JSONObject jo = new JSONObject(jsonContent);
				
				// key is required, so a missing key stops parsing before any entry is read.
				key = jo.getString("key");
				
				JSONArray weekJSON = jo.getJSONArray("real_trend_list");
				for (int i = 0; i < weekJSON.length(); i++) {
					JSONObject joIn = weekJSON.getJSONObject(i);

					Live bean = new Live();
					// optString returns an empty string for a missing field, so incomplete entries
					// are still added.
					bean.time = joIn.optString("time");
					bean.humidity = joIn.optString("humidity");
					bean.rainfall = joIn.optString("rainfall");
					bean.visibility = joIn.optString("visibility");
					bean.temperature = joIn.optString("temperature");
					
					liveList.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 实况内容
	 */
	public class Live {
		/** 时间 */
		public String time;
		/** 温度 */
		public String temperature;
		/** 雨量 */
		public String rainfall;
		/** 湿度 */
		public String humidity;
		/** 能见度 */
		public String visibility;
	}
}
