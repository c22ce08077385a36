/*
 * Builds a request whose JSON body and name both carry the area field.
 */
package com.solmevex.lib_ztq_v3.model.net.travel;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游天气预报上行包
 * 
 */
public class PackTravelWeatherUp extends PcsPackUp {

	public String area;

	public PackTravelWeatherUp() {
		intervalMill = 1000l;
	}

	@Override
	public JSONObject toJSONObject() {
		try {
			JSONObject object = new JSONObject();
			object.put("area", area);
			return object;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This line is reached only when put throws the caught JSONException, so the method then
		// returns null instead of a body.
		return null;
	}

	@Override
	public String getName() {
		// An area of "x1" gives the name "lyqx#x1", and a null area gives "lyqx#null".
		return "lyqx#" + area;
	}

}
