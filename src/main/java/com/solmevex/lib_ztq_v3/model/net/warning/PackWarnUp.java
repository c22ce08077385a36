package com.solmevex.lib_ztq_v3.model.net.warning;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象灾害详情请求包
 * 
 */
public class PackWarnUp extends PcsPackUp {

	public static final String NAME = "gz_query_warn_by_id";

	/**
	 * 预警ID
	 */
	public String id = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

	/**
	 * 返回请求包名称
	 */
	@Override
	public String getName() {
		return NAME + "#" + id;
	}
}
