/*
 * Builds the "gz_tour_hotcity_list" request, which sends an empty JSON object.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 热门旅游城市上行包
 * 
 */
public class PackTravelHotListUp extends PcsPackUp {

	public static final String NAME = "gz_tour_hotcity_list";

	public PackTravelHotListUp() {
		// 1000 * 60 * 30 evaluates to 1,800,000, which is thirty minutes in milliseconds.
		intervalMill = 1000 * 60 * 30;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jObject = new JSONObject();
		return jObject;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
