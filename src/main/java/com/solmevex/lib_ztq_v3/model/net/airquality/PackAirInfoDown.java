/*
 * Parses an air quality reply for one city, with city fields at the top level and pollutant
 * readings inside six_data. The AQI text also yields aqi_percent, a share from 0 to 1 computed by
 * calcPercent, which PackAirStationInfoDown reuses.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量数据的实体类
 */
public class PackAirInfoDown extends PcsPackDown{

	/** 质量等级 */
	public String quality = "";
	/** AQI指数 */
	public String aqi = "";
	/** AQI指数范围最大值 */
	private final float[] AQI_MAX = {50, 50, 50, 50, 100, 200};
	/** AQI百分比 */
	public float aqi_percent = 0;
	/** 更新时间 */
	public String updateTime = "";
	/** 城市的id */
	public String city_num = "";
	/** 城市名称 */
	public String area = "";

	/** 细颗粒物PM2.5（AQI指数） */
	public String pm2_5 = "";
	/** 可吸入颗粒物PM10（AQI指数） */
	public String pm10 = "";
	/** 二氧化氮（AQI指数） */
	public String no2 = "";
	/** 一氧化碳（AQI指数） */
	public String co = "";
	/** 臭氧O3(AQI指数) */
	public String o3 = "";
	/** 臭氧8小时O3_8h(AQI指数) */
	public String o3_8h = "";
	/** 二氧化硫（AQI指数） */
	public String so2 = "";


	@Override
	public void fillData(String strJson) {
		if (strJson == null || "".equals(strJson)) {
			return;
		}

		try {
			// 转成Json对象
			JSONObject json = new JSONObject(strJson);
			city_num = json.getString("city_num");
			area = json.getString("area");
			updateTime = json.getString("updateTime");
			JSONObject objSix = json.getJSONObject("six_data");
			quality = objSix.getString("quality");
			aqi = objSix.getString("aqi");
			// An empty AQI counts as 0, and text that is not a number is caught so aqi_percent
			// becomes 0 instead of ending the parse.
			if (TextUtils.isEmpty(aqi)) {
				aqi = "0";
			}
			try {
				aqi_percent = calcPercent(Float.valueOf(aqi));
			} catch (NumberFormatException e) {
				aqi_percent = 0;
			}
			pm2_5 = objSix.getString("pm2_5");
			pm10 = objSix.getString("pm10");
			no2 = objSix.getString("no2");
			co = objSix.getString("co");
			o3 = objSix.getString("o3");
			o3_8h = objSix.getString("o3_8h");
			so2 = objSix.getString("so2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each of the six AQI_MAX widths is worth one sixth of the result: every full band adds 1/6
	 * and the band holding the value adds its fraction. For 120, the first two bands of 50 fill,
	 * then 20/50 of the third adds about 0.067, giving 0.4. Values at or below 0 give 0, and
	 * values at or above 500 give 1.
	 */
	protected float calcPercent(float aqi) {
		if (aqi <= 0) {
			return 0;
		}
		if (aqi >= 500) {
			return 1;
		}
		float per = 0;
		float tempAqi = aqi;
		for (int i = 0; i < 6; i++) {
			if (tempAqi > AQI_MAX[i]) {
				per += (1 / 6f);
				tempAqi -= AQI_MAX[i];
			} else {
				per += (tempAqi / AQI_MAX[i]) * (1 / 6f);
				return per;
			}
		}
		return per;
	}

	@Override
	public String toString() {
		return null;
	}

}
