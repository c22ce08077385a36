/*
 * Requests the home image under gz_wt_index_img by having Gson serialise this object and
 * re-parsing it as a JSONObject. Returns null if that fails.
 */
package com.solmevex.lib_ztq_v3.model.net.theme;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

public class PackThemeUp extends PcsPackUp {

	/**
	 * 功能标识 gz_wt_index_img
	 */
	public static final String NAME = "gz_wt_index_img";

	/** 手机类型 A安卓 I苹果 **/
	public static final String PHONE_TYPE_A = "A";

	/**
	 * Callers set this field, for example to PHONE_TYPE_A; the constant itself is static and is
	 * not serialised.
	 */
	public String phone_type = "";

	public PackThemeUp() {
		// This class sets the inherited interval to 1000.
		this.intervalMill = 1000;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject obj = null;
		Gson gson = new Gson();
		try {
			obj = new JSONObject(gson.toJson(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
