/*
 * Parses the registration reply into public string fields. fillData reads user_id, nick_name,
 * head_url, result and result_msg in that order with getString. If a key is missing or the text is
 * not JSON, the exception is only printed. Fields read before the failure hold the new values, and
 * the rest keep their earlier values, which start as empty strings.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

public class PackRegisterDown extends PcsPackDown {

	/** 注册失败结果值 **/
	public static final String RESULT_FAIL = "-1";

	/** 注册成功结果值 **/
	public static final String RESULT_SUCCEED = "1";

	private final String KEY_USER_ID = "user_id";
	private final String KEY_NICK_NAME = "nick_name";
	private final String KEY_HEAD_URL = "head_url";
	private final String KEY_RESULT = "result";
	private final String KEY_RESULT_MSG = "result_msg";

	/** 用户标识 **/
	public String userID = "";
	/** 昵称 **/
	public String nickname = "";
	/** 头像地址 **/
	public String headURL = "";
	/** 注册成功或失败 1：成功 -1：失败 **/
	public String result = "";
	/** 注册结果说明 **/
	public String resultMsg = "";

	@Override
	public void fillData(String str) {
		try {
			JSONObject jObject = new JSONObject(str);

			// getString throws when a key is absent, so all five keys must be present for every
			// field to be filled.
			userID = jObject.getString(KEY_USER_ID);
			nickname = jObject.getString(KEY_NICK_NAME);
			headURL = jObject.getString(KEY_HEAD_URL);

			result = jObject.getString(KEY_RESULT);
			resultMsg = jObject.getString(KEY_RESULT_MSG);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
