/*
 * Turns the "ad_list" array into Advertisement entries, each with an image path, a title and a
 * link, stored in advertisement.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求接收
 */
public class PackAdvertisementDown extends PcsPackDown {
	/**
	 * 广告列表
	 */
	public List<Advertisement> advertisement = new ArrayList<PackAdvertisementDown.Advertisement>();
	

	@Override
	public void fillData(String jsonContent) {
		// Cleared first, so empty content, or an error on the first entry, leaves no ads.
		advertisement.clear();
		if (!TextUtils.isEmpty(jsonContent)) {
			try {
				JSONObject jo = new JSONObject(jsonContent);
				JSONArray jr = jo.getJSONArray("ad_list");
				for (int i = 0; i < jr.length(); i++) {
					JSONObject objBean = jr.getJSONObject(i);
					Advertisement bean = new Advertisement();
					// getString throws when any of the three keys is missing, so parsing stops
					// there and the earlier entries stay in the list.
					bean.img_path = objBean.getString("img_path");
					bean.title = objBean.getString("title");
					bean.url = objBean.getString("url");
					advertisement.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 广告
	 */
	public class Advertisement {

		/**
		 * 图片地址
		 */
		public String img_path;
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 链接
		 */
		public String url;

	}
}
