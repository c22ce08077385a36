/*
 * Builds the request body for the station-list entity "gz_aircitystation", carrying one optional
 * area_id value that defaults to an empty string; getName supplies the entity name and
 * toJSONObject the payload.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监测站点列表上送
 *
 */
public class PackAirStationUp extends PcsPackUp {

	public static final String NAME = "gz_aircitystation";

	/**
	 * 地区ＩＤ OPTIONAL
	 */
	public String area_id = "";

	public PackAirStationUp() {
		super();
		// Overrides the inherited intervalMill with 1000, whereas the calendar request packs set
		// it to 0.
		intervalMill = 1000;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("area_id", area_id);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
