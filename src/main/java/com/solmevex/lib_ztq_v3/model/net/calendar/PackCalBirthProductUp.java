/*
 * Request for "gz_cal_birth_product"; it takes no parameters, so toJSONObject always returns a
 * fresh empty JSON object.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/** 生日套餐 */
public class PackCalBirthProductUp extends PcsPackUp {

	public static final String NAME = "gz_cal_birth_product";

	@Override
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		return json;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
