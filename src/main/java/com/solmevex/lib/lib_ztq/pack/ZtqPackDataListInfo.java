/*
 * One entry of the six-hour fine forecast, listed in ZtqPackSixHourFineForecastInfo.dataList, with
 * every value kept as a string that starts empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 六小时精细预报数据
 */
public class ZtqPackDataListInfo implements Serializable {

	private static final long serialVersionUID = 7603421382973739186L;
	
	public String wt = "";
	public String icon = "";
	public String minWD = "";
	public String maxWD = "";
	public String time_str = "";
	public String rain_fall = "";
}
