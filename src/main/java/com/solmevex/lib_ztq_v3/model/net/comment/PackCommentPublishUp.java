package com.solmevex.lib_ztq_v3.model.net.comment;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：发表评论（评城市按 type、cityId，评文章按 id）
 */
public class PackCommentPublishUp extends PcsPackUp {

	public static final String NAME = "gz_comment_publish";

	/** 文章id */
	public String id = "";
	/** 城市id */
	public String cityId = "";
	/** 评论类型 */
	public String type = "";
	/** 用户id */
	public String userId = "";
	/** 评论内容 */
	public String content = "";

	public PackCommentPublishUp() {
		intervalMill = 0;
	}

	@Override
	public String getName() {
		// e.g. type "1", city "1301" gives "gz_comment_publish#1_1301_"
		return NAME + "#" + type + "_" + cityId + "_" + id;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject packet = new JSONObject();
		try {
			packet.put("id", id);
			packet.put("county_id", cityId);
			packet.put("type", type);
			packet.put("user_id", userId);
			packet.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
