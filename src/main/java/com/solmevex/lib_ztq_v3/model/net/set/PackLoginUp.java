/*
 * Builds a login request from platform type, third-party id, nickname, head url, device string and
 * password and sends it under a fixed name.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class PackLoginUp extends PcsPackUp {

	public static final String NAME = "gz_scenery_user_login";
	
	/**
	 * 平台类型:
	 */
	public static final String PLAFORM_TYPE_SINA = "1";		// 1:新浪微博
	public static final String PLAFORM_TYPE_QQ = "2";		// 2:QQ空间
	public static final String PLAFORM_TYPE_WEIXIN = "3";	// 3:微信
	public static final String PLAFORM_TYPE_ZTQ = "4";			// 4:中天气

	/**
	 * 平台类型
	 */
	public String platform_type;
	/**
	 * 第三方平台用户ID
	 */
	public String platform_user_id;
	/**
	 * 昵称
	 */
	public String nick_name;
	/**
	 * 头像地址
	 */
	public String head_url;
	/**
	 * 机器串
	 */
	public String imei;
	/**
	 * 用户id
	 */
	public String user_id;
	/**
	 * 用户pwd
	 */
	public String pwd;

	public PackLoginUp() {
		// Same value as the password-change pack; the feedback pack uses 100.
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			// A null field is dropped from the object rather than sent as JSON null.
			jsonObject.put("platform_type", platform_type);
			jsonObject.put("platform_user_id", platform_user_id);
			jsonObject.put("nick_name", nick_name);
			jsonObject.put("head_url", head_url);
			jsonObject.put("imei", imei);

			jsonObject.put("pwd", pwd);
		} catch (final JSONException e) {
			e.printStackTrace();
			// Any JSONException makes the method return null, never a partly built object.
			jsonObject = null;
		}
		return jsonObject;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
