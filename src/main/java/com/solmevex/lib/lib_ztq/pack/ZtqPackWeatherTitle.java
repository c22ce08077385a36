package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 实况天气-》资讯快报
 * 
 */
public class ZtqPackWeatherTitle implements Serializable {

	/**
	 * type holds its code as text, so compare it with "1" to "4" as strings.
	 */
	private static final long serialVersionUID = -1261191093234334520L;
	
	/**
	 * 标题
	 */
	public String title = "";
	/**
	 * 简介
	 */
	public String desc = "";
	/**
	 * 创建时间
	 */
	public String pubt = "";
	/**
	 * 标示
	 */
	public String icon = "";
	public String tid = "";
	/**
	 * 快报类型 1普通 2包含图片 3灾情 4视频
	 */
	public String type = "";

}
