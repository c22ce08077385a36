/*
 * Builds the request for a county's week forecast: toJSONObject sends county_id, and getName
 * appends it after '#', e.g. county_id "1001" gives "gz_weekwt#1001", so each county yields a
 * distinct name.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：一周天气
 * 
 */
public class PackWeekWeatherUp extends PcsPackUp {

	public static final String NAME = "gz_weekwt";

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
