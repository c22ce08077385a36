/*
 * Builds the "gz_tourwt" request, whose JSON body carries only tour_id; unlike some other
 * requests, the name does not include the id.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游天气预报上行包
 * 
 */
public class PackTravelDetailUp extends PcsPackUp {

	public static final String NAME = "gz_tourwt";
	// 旅游景点id
	public String tour_id = "";
	public PackTravelDetailUp() {
		// Sets the inherited intervalMill to 1000, written as a long literal.
		intervalMill = 1000l;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("tour_id", tour_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
