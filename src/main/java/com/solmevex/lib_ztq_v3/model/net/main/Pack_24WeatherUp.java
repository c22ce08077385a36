/*
 * Builds the request for a county's hourly forecast: the body is a JSON object holding only
 * county_id, and getName yields "gz_hourswt#" plus that id, e.g. "gz_hourswt#1001".
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：24小时天气
 * 
 */
public class Pack_24WeatherUp extends PcsPackUp {

	public static final String NAME = "gz_hourswt";

	// 村镇id
	public String county_id = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("county_id", county_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}

	@Override
	public String getName() {
		return NAME + "#" + county_id;
	}

}
