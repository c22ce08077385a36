/*
 * Builds the forecast-warning request from the same three fields as PackMapOutUp, each sent under
 * its own name as a JSON string. It leaves intervalMill at its inherited value. getName returns
 * NAME alone, so requests for different coordinates share one name.
 */
package com.solmevex.lib_ztq_v3.model.net.map;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：专业地图外部接口 获取预测天气预警信息
 * 
 */
public class PackMapTipUp extends PcsPackUp {

	public static final String NAME = "gz_forecast_weather_tip";

	// 省
	public String province = "";
	// 城市的经度
	public String longitude = "";
	// 城市的纬度
	public String latitude = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("province", province);
			jObj.put("longitude", longitude);
			jObj.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
