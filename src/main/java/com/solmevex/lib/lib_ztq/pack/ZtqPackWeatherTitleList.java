/*
 * Serializable page of ZtqPackWeatherTitle items; channel and page are kept as strings, and the
 * item list is null until assigned.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取资讯快报
 * 
 */
public class ZtqPackWeatherTitleList implements Serializable {

	private static final long serialVersionUID = 8099806929420218162L;

	public String channel = "";// 当前的频道
	public String page = "";// 当前的页数
	
	public ArrayList<ZtqPackWeatherTitle> arrPackWeatherTitle = null;

}
