/*
 * Reads a login response into strings for result, user id, platform type, nickname, head url and
 * message, plus the inherited updateMill.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class PackLoginDown extends PcsPackDown {
	/**
	 * 结果 1:成功
	 */
	public String result;
	/**
	 * 用户ID
	 */
	public String user_id;
	/**
	 * 平台类型 1:新浪微博; 2:QQ空间; 3:微信4:中天气;
	 */
	public String platform_type;
	/**
	 * 昵称
	 */
	public String nick_name;
	/**
	 * 头像地址
	 */
	public String head_url;
	/**
	 * 结果信息
	 */
	public String resultMsg;

	@Override
	public void fillData(String strJson) {
		try {
			final JSONObject jsonObject = new JSONObject(strJson);
			// 数据更新毫秒
			updateMill = jsonObject.getLong("updateMill");
			// Each read uses getString or getLong, so the first missing key stops the rest; a
			// response without updateMill sets none of these fields.
			result = jsonObject.getString("result");
			user_id = jsonObject.getString("user_id");
			platform_type = jsonObject.getString("platform_type");
			nick_name = jsonObject.getString("nick_name");
			head_url = jsonObject.getString("head_url");
			resultMsg = jsonObject.getString("result_msg");
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}
}
