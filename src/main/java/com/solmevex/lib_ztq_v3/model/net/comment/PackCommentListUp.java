package com.solmevex.lib_ztq_v3.model.net.comment;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：评论列表（城市的评论按 type、cityId，文章的评论按 id）
 */
public class PackCommentListUp extends PcsPackUp {

	public static final String NAME = "gz_comment_list";

	/** 每页数量 */
	private final String count = "30";
	/** 城市id */
	public String cityId = "";
	/** 评论类型 */
	public String type = "";
	/** 文章id */
	public String id = "";
	/** 第n页 */
	public String page = "";

	/**
	 * 每次都真的发出：发表评论后重新取第1页
	 */
	public PackCommentListUp() {
		intervalMill = 0;
	}

	@Override
	public String getName() {
		// e.g. type "1", city "1301", page "1" gives "gz_comment_list#1_1301__1"
		return NAME + "#" + type + "_" + cityId + "_" + id + "_" + page;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject packet = new JSONObject();
		try {
			packet.put("count", count);
			packet.put("county_id", cityId);
			packet.put("type", type);
			packet.put("id", id);
			packet.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return packet;
	}
}
