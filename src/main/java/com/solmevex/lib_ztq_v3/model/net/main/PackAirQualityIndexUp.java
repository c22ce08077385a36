/*
 * Builds the air-quality request from countyID and type (TYPE_CITY "1" or TYPE_POINT "2") and
 * names it by both, so each pair has its own name. The constructor asks for a five-minute repeat.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量
 */
public class PackAirQualityIndexUp extends PcsPackUp {

	/**
	 * 区县类型
	 */
	public final static String TYPE_CITY = "1";

	/**
	 * 点类型
	 */
	public final static String TYPE_POINT = "2";

	/**
	 * 区县id
	 */
	public String countyID = "";

	/**
	 * 类型(1城市2监测点)
	 */
	public String type = "";

	public static final String NAME = "gz_air_qua_index";

	public PackAirQualityIndexUp() {
		super();
		// 5分钟
		intervalMill = 5 * 60 * 1000;
		// Combined with the five-minute intervalMill, this marks the request as one to resend.
		bRepeat = true;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("county_id", countyID);
			jo.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public String getName() {
		// County "101" with type "2" gives "gz_air_qua_index#101_2".
		return NAME + "#" + countyID + "_" + type;
	}
}
