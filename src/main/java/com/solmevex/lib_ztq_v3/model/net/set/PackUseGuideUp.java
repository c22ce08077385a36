/*
 * Requests the help question list under the name gz_help_question and sends an empty JSON body on
 * every call.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 使用帮助
 *
 */
public class PackUseGuideUp extends PcsPackUp{
	public static final String NAME = "gz_help_question";
	@Override
	public JSONObject toJSONObject() {
		JSONObject jv = new JSONObject();
		return jv;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
