/*
 * Serializable record of one index entry with level, publish time, description, type, value, name
 * and icon; unlike ZtqPackLive, its level is a string, not an int.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 生活指数及行业气象指数
 */
public class ZtqPackLiveIndexInfo implements Serializable {

	private static final long serialVersionUID = 7485721374536607530L;
	
	/** 等级 */
	public String lv = "";
	/** 发布时间 */
	public String pub_time = "";
	/** 指数详细说明和建议 */
	public String desc = "";
	/** 指数类型 */
	public String type = "";
	/** 指数 */
	public String info = "";
	/** 指数名称 */
	public String nm = "";
	/** 指数图标 */
	public String ico = "";
	
}
