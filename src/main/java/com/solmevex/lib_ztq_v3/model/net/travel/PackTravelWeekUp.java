/*
 * Builds the "gz_tour_weekwt" request, with tour_id both in the JSON body and appended to the
 * name.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游预报上行包
 * 
 */
public class PackTravelWeekUp extends PcsPackUp {

	public static final String NAME = "gz_tour_weekwt";
	// id
	public String tour_id = "";
	public PackTravelWeekUp() {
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
		// A tour_id of "8" gives "gz_tour_weekwt#8", and the default empty id gives
		// "gz_tour_weekwt#".
		return NAME + "#" + tour_id;
	}

}
