/*
 * Builds the disaster-list request for one county. Gson turns the pack's own fields into the JSON
 * body, and the county is appended to the name.
 */
package com.solmevex.lib_ztq_v3.model.net.warning;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象灾害列表请求包
 * 
 */
public class PackWarnIndexUp extends PcsPackUp {

	public static final String NAME = "gz_warn_index";

	/**
	 * 行政区县Id
	 */
	public String county_id = "";

	/**
	 * Asks for the request to be repeated every 180 × 1000 = 180000 ms, which is three minutes.
	 */
	public PackWarnIndexUp() {
		// 设置重复请求
		bRepeat = true;
		// 设置重复请求间隔，3分钟
		intervalMill = 180 * 1000L;

	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject js = null;
		Gson gson = new Gson();
		try {
			// Gson writes the non-static, non-transient fields of this object and its
			// superclasses, so NAME is left out and county_id is included.
			js = new JSONObject(gson.toJson(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

	/**
	 * 返回请求包名称
	 */
	@Override
	public String getName() {
		// For example, a county_id of 123 gives gz_warn_index#123, which keeps each county's
		// request apart.
		return NAME + "#" +county_id;
	}

	private PackWarnIndexUp mPackWarningUp;

	public void fillData(PackWarnIndexUp mPackWarningUp) {
		this.mPackWarningUp = mPackWarningUp;
	}

}
