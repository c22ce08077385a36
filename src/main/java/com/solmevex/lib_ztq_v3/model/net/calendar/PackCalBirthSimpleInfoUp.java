/*
 * Builds the "gz_cal_birth_simple_info" request with the mandatory birthday in YYYY-MM-DD form and
 * an optional station ID; both keys are sent even when empty.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/** 生日简要信息 */
public class PackCalBirthSimpleInfoUp extends PcsPackUp {

	public static final String NAME = "gz_cal_birth_simple_info";

	/** 生日（格式:YYYY-MM-DD） MANDATORY */
	public String birthday = "";
	/** 所选城市编号 OPTIONAL */
	public String station_id = "";

	public PackCalBirthSimpleInfoUp() {
		super();
		// Uses the same zero intervalMill as the other calendar birthday request packs.
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("birthday", birthday);
			json.put("station_id", station_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
