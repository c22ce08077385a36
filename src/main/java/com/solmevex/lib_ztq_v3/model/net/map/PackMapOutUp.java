/*
 * Builds the map-location request from province, longitude and latitude, all sent as JSON strings.
 * getName returns NAME alone, so requests for different places share one name; PackMapOutOneUp
 * overrides it to add the coordinates.
 */
package com.solmevex.lib_ztq_v3.model.net.map;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据：专业地图外部接口，获取距离定位最近地区的所有天气信息
 * 
 */
public class PackMapOutUp extends PcsPackUp {

	public static final String NAME = "gz_weather_of_location";

	// 省
	public String province = "";
	// 城市的经度
	public String longitude = "";
	// 城市的纬度
	public String latitude = "";

	public PackMapOutUp() {
		super();
		// PackMapOutOneUp also gets this 0 through its implicit constructor.
		intervalMill = 0;
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("province", province);
			jObj.put("longitude", longitude);
			jObj.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
