package com.solmevex.lib_ztq_v3.model.net.comment;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：互动文章详情
 */
public class PackTalkDetailDown extends PcsPackDown {

	public String title = "";
	public String content = "";
	public String time = "";
	/** 图片路径，在 file_url 之下 */
	public String imagePath = "";

	@Override
	public void fillData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			title = obj.optString("title");
			content = obj.optString("content");
			time = obj.optString("time");
			imagePath = obj.optString("image_path");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
