/*
 * One numeric model entry in ZtqPackNumForecastInfo.arrLm; its id is the value that title items
 * store in lmID.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 中短期数值模式
 */
public class ZtqPackNumForecastLmInfo implements Serializable {

	private static final long serialVersionUID = -1468270826118263405L;
	
	public String id = "";
	public String pName = "";
	public String content_type = "";
	public String name = "";
	
	

}
