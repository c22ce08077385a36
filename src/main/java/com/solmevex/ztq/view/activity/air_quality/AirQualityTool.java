/*
 * Sorts an AQI value into six bands: up to 50, 51–100, 101–150, 151–200, 201–300 and above 300.
 * getAqiColor returns a display colour for the band and getHealthTip returns a tip string for it.
 * Both use the same boundaries, so colour and tip always agree.
 */
package com.solmevex.ztq.view.activity.air_quality;

import android.graphics.Color;

public class AirQualityTool {

	private static AirQualityTool instance = null;
	
	private AirQualityTool() {
	}
	
	public static AirQualityTool getInstance() {
		if (instance == null) {
			instance = new AirQualityTool();
		}
		return instance;
	}
	
	/**
	 * 功能描述：根据AQI值获取颜色
	 * 
	 * 参数说明：aqi AQI值
	 * 
	 * 返回值：颜色值
	 */
	public int getAqiColor(int aqi) {
		
		int color = 0;
		// Zero and negative values fall in the first band. For example, 120 lands in the third
		// band and gives rgb(253,167,4).
		if (aqi <= 50) {
			color = Color.rgb(3, 227, 6);
		} else if (aqi > 50 && aqi <= 100) {
			color = Color.rgb(255, 254, 3);
		} else if (aqi > 100 && aqi <= 150) {
			color = Color.rgb(253, 167, 4);
		} else if (aqi > 150 && aqi <= 200) {
			color = Color.rgb(255, 2, 4);
		} else if (aqi > 200 && aqi <= 300) {
			color = Color.rgb(130, 3, 134);
		} else if (aqi > 300) {
			color = Color.rgb(128, 6, 29);
		}
		
		return color;
	}
	
	/**
	 * 功能描述：根据AQI值获取对应提示
	 * 
	 * 参数说明：arr 各等级提示，aqi AQI值
	 * 
	 * 返回值：对应等级的提示
	 */
	public String getHealthTip(String[] arr, int aqi) {
		
		// arr needs at least six entries, one per band. An aqi of 120 returns arr[2], and anything
		// over 300 returns arr[5].
		String str = arr[0];
		if (aqi <= 50) {
			str = arr[0];
		} else if (aqi > 50 && aqi <= 100) {
			str = arr[1];
		} else if (aqi > 100 && aqi <= 150) {
			str = arr[2];
		} else if (aqi > 150 && aqi <= 200) {
			str = arr[3];
		} else if (aqi > 200 && aqi <= 300) {
			str = arr[4];
		} else if (aqi > 300) {
			str = arr[5];
		}
		
		return str;
	}
}
