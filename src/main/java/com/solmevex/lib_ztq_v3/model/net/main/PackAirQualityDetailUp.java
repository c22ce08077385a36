/*
 * Builds the air-quality detail request by having Gson write this object's fields as JSON and
 * reparsing that text into a JSONObject. The request name is the fixed "gz_air_qua_detail".
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量指数
 */
public class PackAirQualityDetailUp extends
		PcsPackUp {

	private PackAirQualityDetailUp mPackAirQualityDetailUp;

	/** 区域ID */
	public String county_id = "";

	/** 类型 (1为发送区域,2为发送监测点) */
	public String type = "";

	/** 发送监测点ID */
	public String time_num = "";

	public static final String NAME = "gz_air_qua_detail";

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = null;
		Gson gson = new Gson();
		try {
			// Gson writes the non-null instance fields under their own names, including the
			// private one set by fillData, and skips static NAME. On a JSONException the method
			// returns null.
			jo = new JSONObject(gson.toJson(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * 填充数据
	 */
	public void fillData(PackAirQualityDetailUp packAirQualityDetailUp) {
		// Only stores the reference. The field is then included in later toJSONObject output.
		mPackAirQualityDetailUp = packAirQualityDetailUp;
	}

}
