/*
 * Sends county_id as the only body field and names the request "gz_real_trend#" plus that id, so
 * each county has its own name.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实况趋势图请求
 */
public class PackLiveUp extends PcsPackUp {

	/**
	 * 区县id
	 */
	public String county_id = "";

	public static final String NAME = "gz_real_trend";

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("county_id", county_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public String getName() {
		return NAME + "#" + county_id;
	}
}
