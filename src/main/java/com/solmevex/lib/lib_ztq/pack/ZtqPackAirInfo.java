/*
 * Air-quality readings for an area plus its AQI and station lists; both lists start null, so
 * readers must check them before iterating.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 空气质量
 */
public class ZtqPackAirInfo extends ZtqPackAirBaseInfo implements Serializable {


	private static final long serialVersionUID = 6773258406294633230L;
	
	/** AQI列表 */
	public ArrayList<ZtqPackAQIListInfo> AQIList = null;
	
	/** 站点列表 */
	public ArrayList<ZtqPackPositionListInfo> positionList = null;
}
