/*
 * Reads a photo's total view count from the "result" key as a string; count stays "0", or its
 * previous value, if parsing fails.
 */
package com.solmevex.lib_ztq_v3.model.net.photo;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费者处理，获取某个图片的总浏览量
 */
public class PackPhotoGetBrowseDown extends PcsPackDown {

	public String count = "0";

	@Override
	public void fillData(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			count = jsonObj.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
