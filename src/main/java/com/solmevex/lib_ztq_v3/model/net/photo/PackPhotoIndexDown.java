/*
 * Parses the photo home list: each object in "scenery_list" is turned into a PackPhotoIndexRow by
 * getRow and appended in reply order. getRow is public and is also used by the user center parser,
 * so both replies build their photo rows the same way.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，首页分栏列表
 */
public class PackPhotoIndexDown extends PcsPackDown {

	public List<PackPhotoIndexRow> list = new ArrayList<PackPhotoIndexRow>();

	@Override
	public void fillData(String json) {

		// Cleared before parsing so the list reflects only the current reply.
		list.clear();

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray arr = jsonObj.getJSONArray("scenery_list");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = arr.getJSONObject(i);
				// getRow itself does not throw for missing keys; only a missing "scenery_list" or
				// a non-object entry ends the loop early.
				PackPhotoIndexRow row = getRow(temp);
				list.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public PackPhotoIndexRow getRow(JSONObject temp) {
		PackPhotoIndexRow row = new PackPhotoIndexRow();
		// optString returns an empty string for any missing key, so a sparse entry still yields a
		// row: an object without "praise" gives praise "" rather than an exception.
		row.des = temp.optString("des");
		row.address = temp.optString("address");
		row.weather = temp.optString("weather");
		row.praise = temp.optString("praise");
		row.img_path = temp.optString("img_path");
		row.thumbnail_path = temp.optString("thumbnail_path");
		row.nick_name = temp.optString("nick_name");
		row.browsenum = temp.optString("browsenum");
		row.comment_num = temp.optString("comment_num");
		row.item_id = temp.optString("item_id");
		row.date_time = temp.optString("date_time");
		row.user_id = temp.optString("user_id");
		row.forwardnum = temp.optString("forwardnum");
		row.platform_type = temp.optString("platform_type");
		row.head_url = temp.optString("head_url");
		row.imei = temp.optString("imei");
		row.isagree = temp.optString("isagree");
		return row;
	}

	/**
	 * Non-static inner class; callers outside this class need a PackPhotoIndexDown instance to
	 * create rows, which getRow provides.
	 */
	public class PackPhotoIndexRow {
		/** 图片描述 */
		public String des = "";
		/** 地址 */
		public String address = "";
		/** 天气 */
		public String weather = "";
		/** 点赞数量 */
		public String praise = "";
		/** 图片路径 */
		public String img_path = "";
		/** 压缩的图片路径 */
		public String thumbnail_path = "";
		/** 昵称 */
		public String nick_name = "";
		/** 浏览数 */
		public String browsenum = "";
		/** 评论数 */
		public String comment_num = "";
		/** 图片id */
		public String item_id = "";
		/** 时间 */
		public String date_time = "";
		/** 用户id */
		public String user_id = "";
		/** 转发数 */
		public String forwardnum = "";
		/** 平台类型 */
		public String platform_type = "";
		/** 头像路径 */
		public String head_url = "";
		/** imei */
		public String imei = "";
		/** 用户对这个图片点赞状态,0:未赞或异常,1:已赞 */
		public String isagree = "";
	}
}
