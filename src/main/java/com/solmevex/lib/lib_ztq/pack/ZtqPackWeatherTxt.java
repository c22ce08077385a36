/*
 * Serializable detail of a bulletin: title, text and publish time as strings, plus a urls array
 * that stays null until assigned.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 获得快报的详细信息
 * 
 */
public class ZtqPackWeatherTxt implements Serializable {

	private static final long serialVersionUID = 4379068660477998668L;
	/**
	 * 标题
	 */
	public String title = "";
	/**
	 * 资讯快报包含文字信息
	 */
	public String txt = "";
	/**
	 * 发布时间,格式yyyy-mm-dd hh:mm
	 */
	public String pubt = "";
	/**
	 * 快报所包含的图片或视频
	 */
	public String[] urls = null;

}
