/*
 * Builds the request body for the full air quality query: the area code, a fixed type of 1, and
 * time_num sent as a string, so 0 becomes "0". The constructor sets the inherited intervalMill to
 * 100.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量数据的实体类
 */
public class PackAirInfoUp extends PcsPackUp {

	public static final String NAME = "gz_airinfo";

	/** 区域编号 */
	public String area = "";
	/** air参数详情 */
	private final String type = "1";
	/** 获取不同的发布时间的空气质量信息 */
	public int time_num = 0;

	public PackAirInfoUp() {
		intervalMill = 100;
	}

	@Override
	public JSONObject toJSONObject()
	{
		JSONObject object = null;
		try
		{
			object = new JSONObject();
			object.put("area", area);
			object.put("type", type);
			object.put("time_num", String.valueOf(time_num));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// A failed put returns null rather than a partly filled object.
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
