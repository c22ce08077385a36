/*
 * Reads the tip string of the forecast-warning reply; if the text doesn't parse or has no tip key,
 * the JSONException is caught and tip keeps its previous value.
 */
package com.solmevex.lib_ztq_v3.model.net.map;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载数据：专业地图外部接口 获取预测天气预警信息
 * 
 */
public class PackMapTipDown extends PcsPackDown {

	// 预测天气预警信息
	public String tip = "";

	@Override
	public void fillData(String jsonStr) {
		try {
			JSONObject jRoot = new JSONObject(jsonStr);
			tip = jRoot.getString("tip");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
