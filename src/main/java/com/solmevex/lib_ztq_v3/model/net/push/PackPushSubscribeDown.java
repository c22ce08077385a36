package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅结果（1：成功）
 */
public class PackPushSubscribeDown extends PcsPackDown {

	public String result = "";

	@Override
	public void fillData(String jsonStr) {
		try {
			result = new JSONObject(jsonStr).getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
