package com.solmevex.lib_ztq_v3.model.net.warning;

import java.io.Serializable;

/**
 * 气象灾害信息
 * 
 */
public class WarningInfo implements Serializable {

	/**
	 * Fields default to "", so keys absent from the JSON leave empty strings instead of null.
	 */
	private static final long serialVersionUID = 1L;

	/** 标题 */
	public String title = "";

	/** 预警ID */
	public String warn_id = "";

	/**
	 * 灾害ico
	 */
	public String ico = "";

	/**
	 * 灾害颜色
	 */
	public String color = "";

	/**
	 * 灾害台站名称
	 */
	public String station_name = "";

	/**
	 * 灾害发生时间
	 */
	public String pt = "";

	/**
	 * 灾害内容
	 */
	public String content = "";

	/**
	 * 灾害防御指南
	 */
	public String defend = "";

	/**
	 * 是否为周边预警
	 */
	public String is_fj_prowarn = "";

	/**
	 * 发布级别：1 省级，2 市级
	 */
	public String level = "";
}
