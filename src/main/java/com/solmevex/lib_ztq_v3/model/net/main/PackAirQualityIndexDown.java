/*
 * Reads the "air_qua" object of a reply into five strings: city name, health advice, AQI, quality
 * and primary pollutant.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量
 * 
 */
public class PackAirQualityIndexDown extends PcsPackDown implements
		Serializable {
	private static final long serialVersionUID = 1L;
	public PackAirQualityIndexDown mAirQualityDown;

	public static final String PRIMARY_POLLUTANT_GOOD = "优";// 首要污染物名称

	// 城市名称
	public String cityName = "";
	// 质量(7种天气)
	public String quality = "";
	// 综合指数(AQI)
	public String aqi = "";
	// 首要污染物名称
	public String primaryPollutant = "";
	// 健康意见
	public String healthAdvice = "";
	// 所有key
	public String key = "";

	@Override
	public void fillData(String jsonContent) {
		try {
			// There is no empty check. Empty content fails here, and the failure is caught,
			// leaving every field unchanged.
			JSONObject joData = new JSONObject(jsonContent);
			JSONObject jo = joData.getJSONObject("air_qua");
			cityName = jo.getString("city_name");
			healthAdvice = jo.getString("health_advice");
			aqi = jo.getString("aqi");
			quality = jo.getString("quality");
			// Fields are set in order, so a missing key keeps the ones already assigned and leaves
			// the rest as they were. key and mAirQualityDown are never set here.
			primaryPollutant = jo.getString("primary_pollutant");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
