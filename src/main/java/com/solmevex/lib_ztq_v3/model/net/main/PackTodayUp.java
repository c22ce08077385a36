/*
 * Sends county_id as the only body field and names the request "gz_todaywt_index#" plus that id.
 * The constructor sets a five-minute repeat.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 今日天气请求基类
 * 
 */
public class PackTodayUp extends PcsPackUp {
	/**
	 * 区县编号
	 */
	public String county_id = "";

	public final static String NAME = "gz_todaywt_index";

	public PackTodayUp() {
		super();
		// 5分钟
		intervalMill = 5 * 60 * 1000;
		// Together with intervalMill, this marks the request for resending every five minutes.
		bRepeat = true;
	}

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
