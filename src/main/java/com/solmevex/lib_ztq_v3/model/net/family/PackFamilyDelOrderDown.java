/*
 * Parses the delete-order reply and keeps only its result string.
 */
package com.solmevex.lib_ztq_v3.model.net.family;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【删除订单】下行数据包处理类。
 */
public class PackFamilyDelOrderDown extends PcsPackDown {
	// 返回值
	public String result = "";

	@Override
	public void fillData(String json) {
		// On a malformed reply or a missing result key, result keeps its previous value.
		try {
			JSONObject object = new JSONObject(json);
			result = object.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	};
}
