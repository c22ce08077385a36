/*
 * Parses the home banner reply: each object in "banner_list" becomes a PackPhotoBannerRow with
 * image path, target, link, order id and title, kept in reply order.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，首页横幅列表
 */
public class PackPhotoBannerDown extends PcsPackDown {

	public List<PackPhotoBannerRow> list = new ArrayList<PackPhotoBannerRow>();

	@Override
	public void fillData(String json) {

		// The list is cleared first; a missing key in any entry stops the loop, keeping only
		// earlier rows.
		list.clear();

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray arr = jsonObj.getJSONArray("banner_list");
			for (int i = 0; i < arr.length(); i++) {
				JSONObject temp = arr.getJSONObject(i);

				PackPhotoBannerRow row = new PackPhotoBannerRow();
				row.img_path = temp.getString("img_path");
				row.target = temp.getString("target");
				row.link_url = temp.getString("link_url");
				row.order_id = temp.getString("order_id");
				row.title = temp.getString("title");
				list.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Known values of the target field; interface fields are implicitly static and final.
	 */
	public interface Target {
		public final String QXMT = "qxmt";// 气象美图
		public final String URL = "url";// 链接url
	}

	/**
	 * Non-static inner class, so creating a row needs an enclosing PackPhotoBannerDown instance.
	 */
	public class PackPhotoBannerRow {
		/** 图片路径 */
		public String img_path = "";
		/** 链接目标 */
		public String target = "";
		/** 链接url */
		public String link_url = "";
		public String order_id = "";
		public String title = "";
	}
}
