/*
 * Builds the station air request from a station name and time_num, the latter sent as a string,
 * under the name gz_airstationinfo.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实况站点数据的实体类
 */
public class PackAirStationInfoUp extends PcsPackUp {

	public static final String NAME = "gz_airstationinfo";

	/** 站点名称 */
	public String station_name = "";
	/** 获取不同的发布时间的空气质量信息 */
	public int time_num = 0;

	public PackAirStationInfoUp() {
		// Unlike PackAirInfoUp, this does not set intervalMill, so the inherited settings stay as
		// the superclass leaves them.
		super();
	}

	@Override
	public JSONObject toJSONObject()
	{
		JSONObject object = null;
		try
		{
			object = new JSONObject();
			object.put("station_name", station_name);
			object.put("time_num", String.valueOf(time_num));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	// 请求name
	@Override
	public String getName() {
		return NAME;
	}
}
