/*
 * Builds the "gz_cal_birth_info" request carrying the birthday in YYYY-MM-DD form plus optional
 * user name and station; each key is sent even when its value is empty.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/** 生日信息 */
public class PackCalBirthInfoUp extends PcsPackUp {

	public static final String NAME = "gz_cal_birth_info";

	/** 生日（格式:YYYY-MM-DD） MANDATORY */
	public String birthday = "";
	/** 用户名 OPTIONAL */
	public String user_name = "";
	/** 所选城市编号 OPTIONAL */
	public String station_id = "";

	public PackCalBirthInfoUp() {
		super();
		// Sets intervalMill to 0, unlike the 1000 used by PackAirStationUp.
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("birthday", birthday);
			json.put("user_name", user_name);
			json.put("station_id", station_id);
		} catch (JSONException e) {
			// On failure the partly filled object is still returned, not null.
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
