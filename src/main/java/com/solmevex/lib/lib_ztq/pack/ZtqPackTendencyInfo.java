/*
 * Weather trend chart data: four separate point lists of ZtqPackTendencyCoordinate, for
 * temperature, wind power, accumulated rainfall and relative humidity. Each list starts null and
 * carries its own x and y strings, so the four series need not have the same length.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 天气趋势图实体类
 */

public class ZtqPackTendencyInfo implements Serializable {
	private static final long serialVersionUID = -7113659232309129761L;
	/**
	 * 温度趋势数组
	 */
	public ArrayList<ZtqPackTendencyCoordinate> ctTendencyCoordinate = null;
	/**
	 * 风力趋势数组
	 */
	public ArrayList<ZtqPackTendencyCoordinate> windpowerTendencyCoordinate = null;
	/**
	 * 累计降雨量趋势数组
	 */
	public ArrayList<ZtqPackTendencyCoordinate> rainfallTendencyCoordinate = null;
	/**
	 * 相对湿度趋势数组
	 */
	public ArrayList<ZtqPackTendencyCoordinate> humidityTendencyCoordinate = null;  
}
