/*
 * Parses the short birthday response into a new BirthdaySimpleInfo with six string fields.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/** 生日简要信息下载 */
public class PackCalBirthSimpleInfoDown extends PcsPackDown {

	/** 生日信息 */
	public BirthdaySimpleInfo info = null;

	@Override
	public void fillData(String json) {
		try {
			JSONObject jsonObj = new JSONObject(json);
			// info is replaced only after the JSON text parses, so invalid text keeps the prior
			// value (null before any success), while a later missing key leaves the remaining
			// fields as "".
			info = new BirthdaySimpleInfo();
			
			info.birthday = jsonObj.getString("birthday");
			info.weather_desc = jsonObj.getString("weather_desc");
			info.ico = jsonObj.getString("ico");
			info.birth_cal = jsonObj.getString("birth_cal");
			info.birth_intro = jsonObj.getString("birth_intro");
			info.birth_login = jsonObj.getString("birth_login");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
