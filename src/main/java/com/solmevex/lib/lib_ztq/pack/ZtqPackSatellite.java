/*
 * One satellite cloud image frame: its image URL and time string.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 卫星云图
 */
public class ZtqPackSatellite implements Serializable {

	
	private static final long serialVersionUID = 3663285023018384631L;

	
	public String url = "";
	public String time = "";
}
