/*
 * Serializable AQI list entry with city, AQI value and hour string, all starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/** 
 * AQI集合
 */
public class ZtqPackAQIListInfo implements Serializable {

	private static final long serialVersionUID = -2338257870608179665L;
	
	public String city = "";
	public String aqi = "";
	public String time_hour = "";
}
