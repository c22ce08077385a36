/*
 * Builds the registration request, named gz_user_regist, as a flat JSON object holding the
 * nickname, phone, pwd and repwd fields.
 */
package com.solmevex.lib_ztq_v3.model.net.set;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

public class PackRegisterUp extends PcsPackUp {

	/** 功能标识 **/
	public static final String NAME = "gz_user_regist";

	private final String KEY_NICKNAME = "nick_name";
	private final String KEY_PHONE = "phone";
	private final String KEY_PWD = "pwd";
	private final String KEY_REPWD = "repwd";

	/** 昵称 **/
	public String nickname;
	/** 电话号码 **/
	public String phone;
	/** 密码 **/
	public String pwd;
	/** 重复密码 **/
	public String repwd;

	public PackRegisterUp() {
		// intervalMill is inherited; it reads 0 until the first toJSONObject call sets it to 1.
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		intervalMill = 1;
		JSONObject jv = new JSONObject();
		try {
			// org.json's put removes the key when the value is null, so any field left unset is
			// simply not sent.
			jv.put(KEY_NICKNAME, nickname);
			jv.put(KEY_PHONE, phone);
			jv.put(KEY_PWD, pwd);
			jv.put(KEY_REPWD, repwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jv;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
