/*
 * Builds the home photo list request for one county and page, sending user id and imei and a page
 * size fixed at "8".
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，首页分栏列表
 */
public class PackPhotoIndexUp extends PcsPackUp {
	
	public static final String NAME = "gz_scenery_index";
	
	/** 数量*/
	private final String count = "8";
	/** 第n页*/
	public String page = "";
	/** 区县id*/
	public String county_id = "";
	/** 用户id*/
	public String user_id = "";
	/** imei*/
	public String imei = "";
	
	public PackPhotoIndexUp() {
		
		intervalMill = 0;
	}
	
	@Override
	public String getName() {

		// The name depends on county and page only, so county "10" and page "2" give
		// "gz_scenery_index#10_2"; user_id and imei do not change it.
		return NAME + "#" + county_id + "_" + page;
	}
	
	@Override
	public JSONObject toJSONObject() {
		
		JSONObject packet = new JSONObject();
		try {
			packet.put("count", count);
			packet.put("page", page);
			packet.put("county_id", county_id);
			packet.put("user_id", user_id);
			packet.put("imei", imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
