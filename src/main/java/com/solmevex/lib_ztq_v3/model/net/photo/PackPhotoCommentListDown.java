/*
 * Parses a photo comment list: each "comments" object becomes a row with text, nickname, avatar,
 * user id and time, appended in reply order.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，图片评论列表
 */
public class PackPhotoCommentListDown extends PcsPackDown {

	public List<PackPhotoCommentListRow> list = new ArrayList<PackPhotoCommentListRow>();

	@Override
	public void fillData(String json) {

		// Clearing first means a failed parse leaves only rows read before the error, never rows
		// from an earlier reply.
		list.clear();

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray arr = jsonObj.getJSONArray("comments");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = arr.getJSONObject(i);

				PackPhotoCommentListRow row = new PackPhotoCommentListRow();
				// All five keys are read with getString, so an entry lacking any of them throws
				// and ends parsing there.
				row.des = temp.getString("des");
				row.nick_name = temp.getString("nick_name");
				row.image = temp.getString("image");
				row.user_id = temp.getString("user_id");
				row.time = temp.getString("time");
				list.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public class PackPhotoCommentListRow {
		/** 评论内容 */
		public String des = "";
		/** 昵称 */
		public String nick_name = "";
		/** 头像字段 */
		public String image = "";
		/** 用户id */
		public String user_id = "";
		/** 评论时间 */
		public String time = "";
	}
}
