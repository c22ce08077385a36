package com.solmevex.lib_ztq_v3.model.net.comment;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：互动文章详情
 */
public class PackTalkDetailUp extends PcsPackUp {

	public static final String NAME = "gz_talk_detail";

	/** 文章id */
	public String id = "";

	public PackTalkDetailUp() {
		intervalMill = 0;
	}

	@Override
	public String getName() {
		return NAME + "#" + id;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject packet = new JSONObject();
		try {
			packet.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
