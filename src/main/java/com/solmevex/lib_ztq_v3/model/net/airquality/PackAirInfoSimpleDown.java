/*
 * Parses a short air quality reply into one AirInfoSimple holder. updateMill, a field not declared
 * here, is read with getLong first, so a reply without it throws before any holder field changes;
 * the other six keys go through GetJSONObject and become empty strings when absent.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空气质量数据的实体类  简单版
 */
public class PackAirInfoSimpleDown extends PcsPackDown {

	public AirInfoSimple airInfoSimple = new AirInfoSimple();
	
	@Override
	public void fillData(String strJson) {
		// Null or empty input returns at once, leaving the holder and updateMill as they were.
		if (strJson == null || "".equals(strJson)) {
			return;
		}
		try {
			// 转成Json对象
			JSONObject temp = new JSONObject(strJson);
			updateMill = temp.getLong("updateMill");
			GetJSONObject getjsonobject = new GetJSONObject(temp);
			airInfoSimple.key = (String)getjsonobject.getJSONObjectValue("key");
			airInfoSimple.health_advice = (String)getjsonobject.getJSONObjectValue("health_advice");
			airInfoSimple.quality = (String)getjsonobject.getJSONObjectValue("quality");
			airInfoSimple.aqi = (String)getjsonobject.getJSONObjectValue("aqi");
			airInfoSimple.primary_pollutant = (String)getjsonobject.getJSONObjectValue("primary_pollutant");
			airInfoSimple.area = (String)getjsonobject.getJSONObjectValue("area");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inner, non-static class, so each instance belongs to an enclosing PackAirInfoSimpleDown.
	 */
	public class AirInfoSimple{

		public String key;
		
		/** 健康建议 */
		public String health_advice;
		/** 质量等级 */
		public String quality;

		public String primary_pollutant;

		public String aqi;
		
		public String area;



		@Override
		public String toString() {
			return "AirInfoSimple [key=" + key + ", health_advice="
					+ health_advice + ", quality=" + quality
					+ ", health_advice=" + health_advice + ", aqi=" + aqi
					+ ", area=" + area + "]";
		}
		
	}

	@Override
	public String toString() {
		return null;
	}

}
