package com.solmevex.lib_ztq_v3.model.net.comment;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：评论列表
 */
public class PackCommentListDown extends PcsPackDown {

	public List<PackCommentListRow> list = new ArrayList<PackCommentListRow>();

	@Override
	public void fillData(String json) {
		list.clear();
		try {
			JSONArray arr = new JSONObject(json).getJSONArray("comments");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = arr.getJSONObject(i);
				PackCommentListRow row = new PackCommentListRow();
				row.nick_name = temp.optString("nick_name");
				row.head_url = temp.optString("head_url");
				row.content = temp.optString("content");
				row.time = temp.optString("time");
				list.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 一条评论
	 */
	public class PackCommentListRow {
		/** 昵称 */
		public String nick_name = "";
		/** 头像 */
		public String head_url = "";
		/** 评论内容 */
		public String content = "";
		/** 评论时间 */
		public String time = "";
	}
}
