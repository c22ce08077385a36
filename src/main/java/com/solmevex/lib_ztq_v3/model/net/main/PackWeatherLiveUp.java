/*
 * Builds the request for live weather of one county: toJSONObject sends county_id under the same
 * key, and getName joins NAME and the id with '#'.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：实况天气
 * 
 */
public class PackWeatherLiveUp extends PcsPackUp {

	public static final String NAME = "gz_realwt_index";

	// 村镇id
	public String county_id = "";

	public PackWeatherLiveUp() {
		// Inherited settings: intervalMill becomes 60 * 1000 = 60000 and bRepeat is switched on.
		intervalMill = 60 * 1000;
		bRepeat = true;
	}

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
