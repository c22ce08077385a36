package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 海洋气象 汇总 详情
 */
public class ZtqPackSeaWeatherContentInfo implements Serializable {

	/**
	 * longitude and latitude are strings; parse them before any numeric use, since "" is the
	 * default.
	 */
	private static final long serialVersionUID = 157724654443208712L;

	
	/** 水温 */
    public String waterT = "";
    /** 风力 */
    public String wind = "";
    /** 海域 */
    public String area = "";
    /** 更新时间  */
    public String gdt = "";
    /** 浪高 */
    public String waveHeight = "";
    /** 经度 */
    public String longitude = "";
    /** 纬度 */
    public String latitude = "";
    /** 风向 */
    public String wd = "";
    /** 风向图标 */
    public String icon = "";
}
