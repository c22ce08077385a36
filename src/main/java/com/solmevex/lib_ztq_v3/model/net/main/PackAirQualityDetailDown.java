/*
 * Declares the holder classes for an air-quality detail reply. AirQualityInfo holds one area's
 * pollutant readings together with a list of AqiInfo points and a list of AirQualitySixInfo
 * entries.
 */
package com.solmevex.lib_ztq_v3.model.net.main;

import android.text.TextUtils;

import com.solmevex.lib.lib_pcs_v3.model.pack.PcsPackDown;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 空气质量指数
 * 
 */
public class PackAirQualityDetailDown extends PcsPackDown implements
		Serializable {

	/**
	 * A fixed version id keeps earlier serialized forms readable as long as the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public void fillData(String jsonContent) {
		if (TextUtils.isEmpty(jsonContent)) {
			return;
		}

		return;
	}

	/**
	 * Being an inner class, it carries a reference to its enclosing pack, which is Serializable
	 * too, so serializing an instance writes the outer pack as well.
	 */
	public class AirQualityInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		// 区域
		public String area = "";
		// 质量
		public String quality = "";
		// aqi
		public String aqi = "";
		// 质量缓存
		public String key = "";

		// pm2.5
		public String pm2_5 = "";
		// pm10
		public String pm10 = "";
		// no2
		public String no2 = "";
		// co
		public String co = "";
		// o3
		public String o3 = "";
		// o3_8h
		public String o3_8h = "";
		// so2
		public String so2 = "";

		/**
		 * Both lists start empty, never null, so callers can iterate them without a check.
		 */
		public ArrayList<AqiInfo> AQI_list = new ArrayList<AqiInfo>();
		public ArrayList<AirQualitySixInfo> six_qua = new ArrayList<AirQualitySixInfo>();
		// 更新时间
		public String updateTime = "";
	}

	public class AqiInfo {
		public String num = "";
		// 一小时aqi
		public String updateTime = "";
		public String aqi = "";
	}

	public class AirQualitySixInfo {
		// 空气质量
		public String six_air_qua = "";
	}

}
