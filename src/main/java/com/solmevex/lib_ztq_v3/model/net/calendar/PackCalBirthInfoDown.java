/*
 * Parses the full birthday response into one BirthInfo, first copying ten top-level strings and
 * then the five fields of the nested "constellation" object into info.constellation.
 */
package com.solmevex.lib_ztq_v3.model.net.calendar;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/** 生日信息下载 */
public class PackCalBirthInfoDown extends PcsPackDown {

	/** 生日信息 */
	public BirthInfo info = new BirthInfo();

	@Override
	public void fillData(String json) {
		try {
			// The same info object is reused across calls and never reset, so when a key is
			// missing, fields already assigned hold the new response while the rest keep earlier
			// values or their "" defaults.
			JSONObject jsonObj = new JSONObject(json);
			info.birthday = jsonObj.getString("birthday");
			info.weather_desc = jsonObj.getString("weather_desc");
			info.ico = jsonObj.getString("ico");
			info.rain = jsonObj.getString("rain");
			info.city_name = jsonObj.getString("city_name");
			info.birth_book = jsonObj.getString("birth_book");
			info.birth_cellelibrity = jsonObj.getString("birth_cellelibrity");

			info.wt_tip = jsonObj.getString("wt_tip");
			info.user_tip = jsonObj.getString("user_tip");
			info.service_tip = jsonObj.getString("service_tip");
			// 星座
			JSONObject constellationObj = jsonObj.getJSONObject("constellation");
			info.constellation.content = constellationObj.getString("content");
			info.constellation.img_url = constellationObj.getString("img_url");
			info.constellation.pair = constellationObj.getString("pair");
			info.constellation.symbolize = constellationObj.getString("symbolize");
			info.constellation.name = constellationObj.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
