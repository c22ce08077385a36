/*
 * One warning or disaster forecast item with title, id, detail text and publish time; icos holds
 * its icon strings and starts null rather than empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 气象预警,台风预报,地质灾害,灾害防御,
 */
public class ZtqPackSpecialForecastInfo implements Serializable {

	private static final long serialVersionUID = -3372987865927564549L;

	/** 标题 例如 暴雨预警，雷暴大风   */
	public String title = "";
	/** 唯一标识 ID */
	public String tid = "";
	public String[] icos  = null;
	/** 详情的描述  */
	public String txt = "";
	/** 发布时间 */
	public String pubt = "";
}
