/*
 * Family-member list request named gz_family_private; its body holds only user_id, which is sent
 * as an empty string when unset.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上行数据类。
 * 【家庭成员列表】
 */
public class PackFamilyPrivateUp extends PcsPackUp {

	public static final String NAME = "gz_family_private";

	public PackFamilyPrivateUp() {
		intervalMill = 0;
	}

	// 用户id
	public String user_id = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A failed put still returns the object, possibly without user_id.
		return object;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
