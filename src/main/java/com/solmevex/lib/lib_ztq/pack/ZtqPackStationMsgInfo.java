/*
 * One key-value pair of station information, with both sides stored as strings starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 站点信息键值
 * 
 */
public class ZtqPackStationMsgInfo implements Serializable {

	private static final long serialVersionUID = 9152409714741935297L;
	public String value = "";
	public String key = "";

}
