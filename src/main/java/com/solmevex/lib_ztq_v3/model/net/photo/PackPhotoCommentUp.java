/*
 * Builds the request that posts a comment, sending text, user id and photo id under the keys desc,
 * user_id and item_id.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，单张图片，评论
 */
public class PackPhotoCommentUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_comments";

	/** 评论内容 */
	public String desc = "";
	/** 用户id */
	public String user_id = "";
	/** 图片ID */
	public String item_id = "";

	public PackPhotoCommentUp() {

		intervalMill = 0;
	}

	@Override
	public String getName() {

		// Unlike the list requests, the name is the bare constant, the same for every comment.
		return NAME;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();
		try {
			packet.put("desc", desc);
			packet.put("user_id", user_id);
			packet.put("item_id", item_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
