/*
 * Holds the two rain-comparison tables, by time and by month, each a ZtqPackTabInfo that starts
 * null.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 降雨量分析：多天同时段雨量对比   降雨量分析：同一天不同时段降雨量对比
 */
public class ZtqPackRainCompareInfo implements Serializable{

	private static final long serialVersionUID = -1475919245547203997L;
	
	
	// 降雨量分析：多天同时段雨量对比   降雨量分析：同一天不同时段降雨量对比
	public ZtqPackTabInfo jyl_time_tab =null;
	
	public ZtqPackTabInfo jyl_month_tab = null;
}
