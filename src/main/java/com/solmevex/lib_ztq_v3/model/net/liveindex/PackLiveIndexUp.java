/*
 * Sends county_id as the only body field. The request name is "gz_live_index#" plus that id, so
 * each county has its own name.
 */
package com.solmevex.lib_ztq_v3.model.net.liveindex;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农业生活指数请求基类
 * 
 */
public class PackLiveIndexUp extends PcsPackUp {
	/** 区县ID */
	public String county_id = "";

	public static final String NAME = "gz_live_index";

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
		// County "101" gives "gz_live_index#101".
		return NAME + "#" + county_id;
	}
}
