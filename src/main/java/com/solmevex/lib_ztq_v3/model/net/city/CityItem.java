package com.solmevex.lib_ztq_v3.model.net.city;

/**
 * 我的城市：一天的预报卡片
 */
public class CityItem {
	public String date = "";
	/** assets 里的图标路径 */
	public String icon = "";
	public String weather = "";
	public String wind = "";
	public String week = "";
}
