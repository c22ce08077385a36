/*
 * One point of a trend chart, with x and y kept as strings rather than numbers.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 趋势数据坐标数据
 */
public class ZtqPackTendencyCoordinate implements Serializable {
	private static final long serialVersionUID = -7113659232309129761L;
	/**
	 * X坐标
	 */
	public String x = "";
	/**
	 * Y坐标
	 */
	public String y = "";
}
