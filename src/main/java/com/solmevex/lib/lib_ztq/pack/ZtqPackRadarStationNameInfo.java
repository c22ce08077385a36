/*
 * Serializable pairing of a radar station's display name with its id string.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 雷达站名
 */
public class ZtqPackRadarStationNameInfo implements Serializable{

	private static final long serialVersionUID = -7622184815902814265L;
	public String station_name="";
	public String station_id="";
}
