/*
 * Builds the request body for the short air quality query from an area code and a type, and names
 * the request gz_airinfosimple.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackUp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时空气质量的简版数据请求。<br>
 */
public class PackAirInfoSimpleUp extends PcsPackUp {

	public static final String NAME = "gz_airinfosimple";

	/** 区域编号 */
	public String area = "";
	/** 空气质量接口类型，实时还是预报 */
	public String type = "";

	public PackAirInfoSimpleUp() {
		/* 数据更新时间间隔（单位：毫秒）*/
		intervalMill = 5 * 60 * 1000;
		bRepeat = true;
	}

	@Override
	public JSONObject toJSONObject()
	{
		// Stays null, and null is returned, if a put fails, rather than a partly filled object.
		JSONObject object = null;

		try
		{
			object = new JSONObject();
			object.put("area", area);
			object.put("type", type);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			object = null;
		}

		return object;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
