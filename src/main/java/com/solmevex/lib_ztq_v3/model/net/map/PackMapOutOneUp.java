/*
 * Reuses the request body and interval of PackMapOutUp but names each request by its coordinates,
 * e.g. "gz_today_weather_of_location#113.2_23.1".
 */
package com.solmevex.lib_ztq_v3.model.net.map;

/**
 * 上传数据：专业地图外部接口，获取某天的最后一条数据
 * 
 */
public class PackMapOutOneUp extends PackMapOutUp {

	public static final String NAME = "gz_today_weather_of_location";

	@Override
	public String getName() {
		return NAME + "#" + longitude + "_" + latitude;
	}

}
