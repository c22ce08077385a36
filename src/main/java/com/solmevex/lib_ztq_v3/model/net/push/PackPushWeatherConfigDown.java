package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气预报推送的配置项：每项有代码、标题和说明
 */
public class PackPushWeatherConfigDown extends PcsPackDown {

	public List<WeatherPushConfigInfo> list = new ArrayList<WeatherPushConfigInfo>();

	@Override
	public void fillData(String jsonStr) {
		list.clear();
		try {
			JSONArray array = new JSONObject(jsonStr).getJSONArray("config_list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				WeatherPushConfigInfo info = new WeatherPushConfigInfo();
				info.code = object.getString("code");
				info.title = object.getString("title");
				info.desc = object.getString("desc");
				list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class WeatherPushConfigInfo {
		/** 配置代码 */
		public String code = "";
		/** 标题 */
		public String title = "";
		/** 说明 */
		public String desc = "";
	}
}
