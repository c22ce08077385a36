/*
 * Turns the "live" array of a reply into PackIndexRow items held in list, copying nine string
 * fields from each entry. PackIndexRow is an inner class, so fillData creates each row through the
 * enclosing instance. The state field is never read from the JSON.
 */
package com.solmevex.lib_ztq_v3.model.net.liveindex;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 农业生活指数信息请求列表项
 * 
 */
public class PackLiveIndexDown extends PcsPackDown {
	/**
	 * 指数列表
	 */
	public List<PackIndexRow> list = new ArrayList<PackIndexRow>();


	@Override
	public void fillData(String jsonContent) {
		// Cleared before the empty check, so null or empty content leaves an empty list. A failure
		// partway through the array keeps the rows parsed before it.
		list.clear();
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jo = new JSONObject(jsonContent);
				JSONArray jr = jo.getJSONArray("live");
				for (int i = 0; i < jr.length(); i++) {
					JSONObject ja = jr.getJSONObject(i);
					PackIndexRow item = new PackIndexRow();
					// getString throws on any missing key, which ends parsing at that entry.
					item.id = ja.getString("id");
					item.index_name = ja.getString("index_name");
					item.lv = ja.getString("lv");
					item.simple_des = ja.getString("simple_des");
					item.des = ja.getString("des");
					item.create_time = ja.getString("create_time");
					item.ico_path = ja.getString("ico_path");
					item.ico2_path = ja.getString("ico2_path");
					item.live_url = ja.getString("live_url");
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 指数
	 */
	public class PackIndexRow {
		/**
		 * The two values that state holds: "0" for closed and "1" for open.
		 */
		public final static String STATE_CLOSE = "0";
		public final static String STATE_OPEN = "1";
		public final static String NAME_POSIFIX = "指数";

		/**
		 * 编号
		 */
		public String id = "";
		/**
		 * 名称
		 */
		public String index_name = "";
		/**
		 * 等级
		 */
		public String lv = "";
		/**
		 * 简易描述
		 */
		public String simple_des = "";
		/**
		 * 描述
		 */
		public String des = "";
		/**
		 * 创建时间
		 */
		public String create_time = "";
		/**
		 * 图标路径
		 */
		public String ico_path = "";
		/**
		 * 图标路径
		 */
		public String ico2_path = "";
		/**
		 * 直播链接
		 */
		public String live_url = "";

		/**
		 * Not filled by fillData, so every parsed row starts as STATE_CLOSE until a caller changes
		 * it.
		 */
		public String state = STATE_CLOSE;
	}
}
