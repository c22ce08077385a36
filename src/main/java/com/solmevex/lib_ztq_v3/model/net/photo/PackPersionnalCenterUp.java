/*
 * Builds the user center request for one user and page; pageSize goes out under the key "count".
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包,个人中心
 */
public class PackPersionnalCenterUp extends PcsPackUp {
	
	public static final String NAME = "gz_user_center";

	/** 用户id*/
	public String user_id = "";
	/** 每页数量(发送为count,同图片墙各页)*/
	public String pageSize = "";
	/** 第n页*/
	public String page = "";

	public PackPersionnalCenterUp() {

		// intervalMill is inherited from PcsPackUp and set to zero here.
		intervalMill = 0;
	}

	@Override
	public String getName() {

		// The name holds only the user id, so for user "42" it is "gz_user_center#42" whatever the
		// page.
		return NAME + "#" + user_id ;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();
		try {
			packet.put("user_id", user_id);
			packet.put("count", pageSize);
			packet.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return packet;
	}
}
