package com.solmevex.lib_ztq_v3.model.net.set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气预报推送的订阅设置：城市预报和各类天气提醒的开关（"1"开，"0"关）
 */
public class PackSubWeatherPushUp extends PackPushUp {
	public String city_push;//城市预报
	public String kqwr;//空气污染
	public String tsqw;//特殊气温
	public String tstq;//特殊天气
	public String bw;//暴雨

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("token", token);
			JSONObject valueObj = new JSONObject();
			valueObj.put("city_push", city_push);
			valueObj.put("kqwr", kqwr);
			valueObj.put("tsqw", tsqw);
			valueObj.put("tstq", tstq);
			valueObj.put("bw", bw);
			object.put("tags", valueObj);
		} catch (JSONException e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}
}
