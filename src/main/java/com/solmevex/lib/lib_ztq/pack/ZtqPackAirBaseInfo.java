/*
 * Serializable base record of air-quality readings for one area, with each pollutant value, the
 * AQI and the quality label kept as strings; ZtqPackAirIndexInfo and ZtqPackAirInfo extend it.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/** 
 * 空气质量基础信息
 */
public class ZtqPackAirBaseInfo implements Serializable {

	private static final long serialVersionUID = -495535155414038770L;
	
	public String so2 = "";
	public String o3 = "";
	public String pm2_5 = "";
	public String co = "";
	public String area = "";
	public String no2 = "";
	public String aqi = "";
	public String quality = "";
	public String pm10 = "";
	public String o3_8h = "";
	
	/** 更新时间 */
	public String updateTime = "";
}
