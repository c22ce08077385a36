package com.solmevex.lib_ztq_v3.model.net.comment;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：发表评论的结果
 */
public class PackCommentPublishDown extends PcsPackDown {

	/** "1" 成功 */
	public String result = "";
	/** 失败时的提示 */
	public String message = "";

	@Override
	public void fillData(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			result = obj.optString("result");
			message = obj.optString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
