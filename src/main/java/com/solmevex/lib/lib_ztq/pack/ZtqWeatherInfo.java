/*
 * Serializable bundle of today's weather, a list of further days and the warning records, all set
 * through the constructor.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 天气实况. 第一个为当天天气，该当天天气包括实时天气，当月的天气信息，当月的生活指数，当月的生活指数详情，生活指数本，预警信息列表.
 * 后面为几天的天气. 格式：天气|天气.../数值/数值单位/...|天气|...
 * 
 */
public class ZtqWeatherInfo implements Serializable {

	private static final long serialVersionUID = -2472119906127920941L;
	/**
	 * 当日天气信息
	 */
	public ZtqPackWeather pack = null;
	/**
	 * 30日的天气
	 */
	public ArrayList<ZtqPackWeather> arrPack = null;
	/**
	 * 预警信息记录
	 */
	public ArrayList<ZtqWarnRecord> arrWarnTip = null;

	/**
	 * Keeps the given references without copying, so later changes to the lists show through; null
	 * arguments leave the fields null.
	 */
	public ZtqWeatherInfo(ZtqPackWeather pack,
			ArrayList<ZtqPackWeather> arrPack,
			ArrayList<ZtqWarnRecord> arrWarnTip) {
		this.pack = pack;
		this.arrPack = arrPack;
		this.arrWarnTip = arrWarnTip;
	}
}
