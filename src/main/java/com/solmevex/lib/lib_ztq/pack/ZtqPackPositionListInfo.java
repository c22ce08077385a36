/*
 * One monitoring station in ZtqPackAirInfo.positionList, identified by its display name and
 * station code.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 空气质量：站点列表
 */
public class ZtqPackPositionListInfo implements Serializable {

	private static final long serialVersionUID = 4240870350273061979L;
	
	public String posName = "";
	public String station_code = "";
	
}
