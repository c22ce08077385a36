/*
 * Builds the version-upgrade request under the fixed name gz_version, as a JSON object that
 * carries only softID under the key soft_id.
 */
package com.solmevex.lib_ztq_v3.model.net.version;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本升级请求包
 *
 */
public class PackVersionUp extends PcsPackUp {

	public static final String NAME = "gz_version";

	/**
	 * soft_id应用标识
	 */
	public String softID = "";

	@Override
	public JSONObject toJSONObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("soft_id", softID);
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
		return NAME;
	}
}
