/*
 * Builds the post request by having Gson serialise this whole object and then re-parsing that text
 * as a JSONObject.
 */
package com.solmevex.lib_ztq_v3.model.net.shits;

import com.google.gson.Gson;
import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

public class PackSpittleUp extends PcsPackUp {
	
	public static final String NAME = "gz_spittle";
	
	/**
	 * 城市
	 */
	public String address = "";
	
	/**
	 * 时间
	 */
	public String systime = "";
	
	/**
	 * 昵称
	 */
	public String nick_name = "";
	
	/**
	 * 天气信息
	 */
	public String wt_info = "";
	
	/**
	 * 身体感觉
	 */
	public String body_info = "";
	
	/**
	 * 权限 0全部可见 1仅自己
	 */
	public String right = "";
	
	
	public PackSpittleUp(){
		this.intervalMill = 100;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject obj = null;
		Gson gson = new Gson();
		try {
			// Gson writes every non-static, non-transient field, so any such fields inherited from
			// PcsPackUp are sent as well. NAME is static and is left out.
			obj = new JSONObject(gson.toJson(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null if the re-parse throws.
		return obj;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
