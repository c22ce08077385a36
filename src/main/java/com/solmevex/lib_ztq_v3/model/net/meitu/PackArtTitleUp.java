/*
 * Builds the article title list request from four string fields, each sent under the key of the
 * same name.
 */
package com.solmevex.lib_ztq_v3.model.net.meitu;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，美图直播间文章列表
 */
public class PackArtTitleUp extends PcsPackUp {

	public static String NAME = "gz_art_title";

	/** 区域 */
	public String area = "";
	/** 数量 */
	public String count = "";
	/** 第n页 */
	public String page = "";
	/** 栏目名称 */
	public String channel = "";

	@Override
	public String getName() {

		// The name joins channel and page, so channel "a" and page "2" give "gz_art_title#a_2",
		// and each channel and page pair gets its own name.
		return NAME + "#" + channel + "_" + page;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = null;
		try {
			packet = new JSONObject();
			packet.put("area", area);
			packet.put("count", count);
			packet.put("page", page);
			packet.put("channel", channel);
		} catch (JSONException e) {
			e.printStackTrace();
			// On failure the method returns null rather than a partly filled object.
			packet = null;
		}

		return packet;
	}

}
