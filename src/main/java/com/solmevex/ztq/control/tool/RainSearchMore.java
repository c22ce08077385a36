package com.solmevex.ztq.control.tool;

/**
 * 
 * RainSearchMore(雨量查询更多内容)
 * 
 * 
 */
public class RainSearchMore {
	
	/**
	 * 风向全省
	 */
	public static String WINDQS = "1";
	/**
	 * 风向省内
	 */
	public static String WINDQSSPEED = "2";
	/**
	 * 降雨量前十
	 */
	public static String RAINQS = "3";
	/**
	 * 最低温度前十
	 */
	public static String TEMPQSLOW = "4";
	/**
	 * 最高温度前十
	 */
	public static String TEMPQSHEIGH = "5";
	/**
	 * 实时温度前十
	 */
	public static String TEMPQS = "6";
}
