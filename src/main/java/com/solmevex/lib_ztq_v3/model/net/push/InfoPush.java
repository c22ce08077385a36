/*
 * Holds one push message as plain string fields and implements Serializable so it can be passed
 * whole. The KEY_ constants name message fields, and the TYPE_ constants list type values: some
 * are Chinese labels and some are short codes such as "temp_h".
 */
package com.solmevex.lib_ztq_v3.model.net.push;

import java.io.Serializable;

public class InfoPush implements Serializable {
	/**
	 * A fixed serial version keeps serialized instances readable as long as the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = -3810642629804944442L;

	public String id;
	/** 内容 */
	public String content;
	/** 类型 */
	public String type;
	/** 时间 */
	public String time;
	/** 图标 */
	public String icon;
	/** 标题 */
	public String title;
	public String url;

	public static final String KEY_ID = "ID";
	/** 内容 */
	public static final String KEY_MSG = "MSG";
	/** 类型 */
	public static final String KEY_TYPE = "TYPE";
	/** 时间 */
	public static final String KEY_TIME = "TIME";
	/** 图标 */
	public static final String KEY_ICO = "ICO";
	/**
	 * These keys and the ones below have no matching field in this class.
	 */
	public static final String KEY_CITY = "CITY";
	public static final String KEY_AUTHOR = "AUTHOR";
	public static final String KEY_PTIME = "PTIME";
	public static final String KEY_URL = "URL";
	
	public static final String KEY_HUMIDITY = "HUM";
	public static final String KEY_VISIBILITY = "VIS";
	public static final String KEY_TEMP = "TEMP";
	public static final String KEY_DAYS = "DAYS";
	public static final String KEY_HOLIDAY_NAME = "HOLIDAY_NAME";


	public static final String TYPE_NOTICE = "公告";
	public static final String TYPE_WARN = "预警";
	public static final String TYPE_WEATHER = "节气";
	public static final String TYPE_HOLIDAY = "节日";
	public static final String TYPE_FEATURE = "专题";
	/**
	 * Short-code type values for humidity, temperature and visibility warnings, alongside the
	 * labelled types above.
	 */
	public static final String TYPE_WARN_HUMIDITY = "hum_l";
	public static final String TYPE_WARN_TEMP_HIGHER = "temp_h";
	public static final String TYPE_WARN_TEMP_LOWER = "temp_l";
	public static final String TYPE_WARN_VISIBILITY = "vis_l";
}
