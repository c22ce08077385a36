package com.solmevex.lib_ztq_v3.model.net.push;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONObject;

/**
 * 天气预报推送的配置项（推送城市、各类天气提醒）
 */
public class PackPushWeatherConfigUp extends PcsPackUp {
	public final static String NAME = "gz_push_weather_config";

	public PackPushWeatherConfigUp() {
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		return new JSONObject();
	}

	@Override
	public String getName() {
		return NAME;
	}
}
