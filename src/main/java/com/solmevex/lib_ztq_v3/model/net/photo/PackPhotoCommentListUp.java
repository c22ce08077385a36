/*
 * Builds the comment list request for one photo and page, with the page size fixed at "500" by a
 * private constant.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产者组包，单张图片，图片评论列表
 */
public class PackPhotoCommentListUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_comments_list";

	/** 数量 */
	private final String count = "500";
	/** 第n页 */
	public String page = "";
	/** 图片id */
	public String item_id = "";

	@Override
	public String getName() {

		// The name combines photo id and page, so item "7" and page "1" give
		// "gz_scenery_comments_list#7_1".
		return NAME + "#" + item_id + "_" + page;
	}

	@Override
	public JSONObject toJSONObject() {

		JSONObject packet = new JSONObject();
		try {
			packet.put("count", count);
			packet.put("page", page);
			packet.put("item_id", item_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
