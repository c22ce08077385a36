/*
 * Builds the like request for one photo, sending user id, photo id and imei.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，单张图片 点赞
 */
public class PackPhotoPraiseUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_user_agree";

	/** 用户id */
	public String user_id = "";
	/** 图片ID */
	public String item_id = "";
	/** imei */
	public String imei = "";

	public PackPhotoPraiseUp() {

		// intervalMill is 100 here, while the other photo requests that set it in a constructor
		// use zero.
		intervalMill = 100;
	}

	@Override
	public String getName() {

		// The name is the bare constant, the same for every photo and user.
		return NAME;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();
		try {
			packet.put("user_id", user_id);
			packet.put("item_id", item_id);
			packet.put("imei", imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
