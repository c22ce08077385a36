/*
 * Serializable wind station reading; every value, coordinates and speed included, is a String
 * defaulting to empty, so callers parse numbers themselves.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 *  展示风向的风站点
 */
public class ZtqPackWindStationInfo implements Serializable {
	private static final long serialVersionUID = -5196179919391657997L;
	
	public String time = "";// 时间
	public String windscale = "";// 风力等级
	public String winddirection = "";// 风向
	public String longitude = "";// 经度
	public String latitude = "";// 纬度
	public String windpower = "";// 风速
	public String area_name = "";// 城市名

}
