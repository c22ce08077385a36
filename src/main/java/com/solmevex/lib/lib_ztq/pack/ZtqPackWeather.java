package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * Default Java serialization matches fields by name, so renaming one drops its value from stored
 * objects.
 */
public class ZtqPackWeather implements Serializable {

	/**
	 * Text fields start as empty strings and the two flags as false.
	 */
	private static final long serialVersionUID = 2160218725173729339L;
	/**
	 * PM2.5数据
	 */
	public String pm25 = "";
	/**
	 * 六时雨情
	 */
	public String sixhtq = "";
	/**
	 * 当前温度
	 */
	public String currTemp = "";
	/**
	 * 当日最高温度
	 */
	public String highTemp = "";
	/**
	 * 当日最低温度
	 */
	public String lowTemp = "";
	/**
	 * 是否夜间
	 */
	public boolean isNighttime = false;
	/**
	 * 白天天气信息
	 */
	public String dayInfo = "";// 白天天气信息
	/**
	 * 晚间天气信息
	 */
	public String nightInfo = "";// 晚间天气信息
	/**
	 * 湿度
	 */
	public String humidity = "";// 湿度
	/**
	 * 当日最大风力
	 */
	public String wind = "";// 当日风力
	/**
	 * 天气标识
	 */
	public String icon = "";// 天气标示
	/**
	 * 格式化的月(化)日(如11月11日)
	 */
	public String monthDayCH = "";// 月日
	/**
	 * 星期几(如：周四)
	 */
	public String weekDay = "";// 星期
	/**
	 * 更新时间
	 */
	public String upTime = "";
	/**
	 * 国动态
	 */
	public String gdt = "";
	/**
	 * 是否早间
	 */
	public boolean is_early = false;
}
