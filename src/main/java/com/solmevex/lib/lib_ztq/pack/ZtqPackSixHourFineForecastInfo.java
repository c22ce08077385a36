/*
 * Six-hour fine forecast: its publish time string plus the ordered ZtqPackDataListInfo entries, in
 * a list that starts null.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 六小时精细预报
 */
public class ZtqPackSixHourFineForecastInfo implements Serializable {

	
	private static final long serialVersionUID = -7655401210458461066L;
	/**
	 * 预报发布的时间
	 */
	public String pub_str = "";
	
	public ArrayList<ZtqPackDataListInfo> dataList = null;
}
