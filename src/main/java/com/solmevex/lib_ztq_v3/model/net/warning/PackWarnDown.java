/*
 * Parses one weather-disaster push reply by reading the object under warn into a new WarningInfo
 * stored in info.
 */
package com.solmevex.lib_ztq_v3.model.net.warning;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象灾害推送返回包
 * 
 */
public class PackWarnDown extends PcsPackDown {

	private String KEY = "warn";
	/**
	 * 气象灾害
	 */
	public WarningInfo info;

	/**
	 * 解析json数据
	 */
	@Override
	public void fillData(String jsonStr) {
		JSONObject jsObject;
		try {
			// A reply without a warn object throws here, before info is replaced.
			jsObject = new JSONObject(jsonStr).getJSONObject(KEY);

			// info is replaced before any field is read, so a key missing partway leaves it partly
			// filled. warn_id, is_fj_prowarn and level are never read here and stay empty.
			info = new WarningInfo();
			// 天气预警标题
			info.title = jsObject.getString("title");
			// 灾害ico
			info.ico = jsObject.getString("ico");
			// 灾害颜色
			info.color = jsObject.getString("color");
			// 灾害台站名称
			info.station_name = jsObject.getString("station_name");
			// 灾害发生时间
			info.pt = jsObject.getString("pt");
			// 灾害内容
			info.content = jsObject.getString("content");
			// 灾害防御指南
			info.defend = jsObject.getString("defend");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
