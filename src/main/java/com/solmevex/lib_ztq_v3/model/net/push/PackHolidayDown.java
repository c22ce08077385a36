/*
 * Parses a holiday or solar-term reply. The JSON must hold a "holiday" object whose title, img,
 * time, des and des2 strings are copied into the public fields.
 */
package com.solmevex.lib_ztq_v3.model.net.push;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 假日节气<br/>
 */
public class PackHolidayDown  extends PcsPackDown implements Serializable {
	private static final long serialVersionUID = -1011948693369835415L;
	private String KEY_DATA = "holiday";
	public String title = "";
	public String icon = "";
	public String time = "";
	/** 详细说明 */
	public String content = "";
	public String knowledge = "";
	private String KEY_TITLE = "title";
	private String KEY_ICON = "img";
	private String KEY_TIME = "time";
	private String KEY_CONTENT = "des";// 节日内容
	private String KEY_KNOWLEDGE = "des2";// 节气知识

	@Override
	public void fillData(String jsonStr) {
		// Null or empty input returns at once and keeps earlier values.
		if (jsonStr == null || TextUtils.isEmpty(jsonStr))
			return;
		try {
			JSONObject holiday = new JSONObject(jsonStr);
			// getString throws on the first missing key, so only the fields before it change. For
			// example, a reply without "des" updates title, icon and time but leaves content and
			// knowledge as they were.
			JSONObject data = holiday.getJSONObject(KEY_DATA);
			title = data.getString(KEY_TITLE);
			icon = data.getString(KEY_ICON);
			time = data.getString(KEY_TIME);
			content = data.getString(KEY_CONTENT);
			knowledge = data.getString(KEY_KNOWLEDGE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
