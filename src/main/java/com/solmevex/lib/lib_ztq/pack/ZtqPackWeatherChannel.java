/*
 * Serializable channel record of an id and name, both strings defaulting to empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 实况天气-》获取资讯频道-》频道信息
 * 
 */
public class ZtqPackWeatherChannel implements Serializable {

	private static final long serialVersionUID = -7392930335122119556L;
	
	public String id = "";
	public String name = "";

}
