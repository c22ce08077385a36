/*
 * Request packet for the media list under the fixed name gz_wt_video; it sends an empty JSON
 * object, so the request carries no parameters.
 */
package com.solmevex.lib_ztq_v3.model.net.media;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 生产者组包，媒体头条
 */
public class PackMediaListUp extends PcsPackUp {

	public static final String NAME = "gz_wt_video";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();

		return packet;
	}

}
