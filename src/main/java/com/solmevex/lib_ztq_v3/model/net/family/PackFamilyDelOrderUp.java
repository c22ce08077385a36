/*
 * Delete-order request named gz_family_del_order; its body carries only order_id.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上行数据类。
 * 【删除订单】
 */
public class PackFamilyDelOrderUp extends PcsPackUp {
	public static final String NAME = "gz_family_del_order";
	// 订单号
	public String order_id = "";

	public PackFamilyDelOrderUp() {
		// Zero here, unlike the one-hour value that the hot-city request sets.
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject object = new JSONObject();
		try {
			// An unset order_id is sent as an empty string, not left out.
			object.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
