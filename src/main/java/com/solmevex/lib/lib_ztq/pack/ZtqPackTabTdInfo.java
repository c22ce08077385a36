package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * TAB列表的一行
 */
public class ZtqPackTabTdInfo implements Serializable{
	
	/**
	 * Keep this id fixed; tds here is a single string, not a list.
	 */
	private static final long serialVersionUID = 496056862658527102L;
	// tab列表的一行 	形如“北京”，
	
	public String tds = "";
	// tab列表的一行的顶部距离 	单位px 或者百分比
	public String len = "";
}
