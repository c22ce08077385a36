/*
 * Serializable PM2.5 record for one city with publish time, health advice, air quality and the
 * PM2.5 value, all strings.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 中国天气网的PM2.5
 */
public class ZtqPackPM25Info implements Serializable{

	private static final long serialVersionUID = -1641957500044705741L;
	
	public String pub_time = "";
	public String health_advice = "";
	public String air_quality = "";
	public String pm25 = "";
	public String city = "";
	
	


}
