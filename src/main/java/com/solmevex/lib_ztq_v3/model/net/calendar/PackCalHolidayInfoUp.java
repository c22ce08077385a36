/*
 * Request for "gz_cal_holiday_info" that sends no parameters, so its body is always an empty JSON
 * object.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/** 节假日信息 */
public class PackCalHolidayInfoUp extends PcsPackUp {

	public static final String NAME = "gz_cal_holiday_info";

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
