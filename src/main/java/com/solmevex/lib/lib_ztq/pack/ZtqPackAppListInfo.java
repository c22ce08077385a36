/*
 * Serializable entry for one listed app service: icon, name, description and download URL, all
 * strings starting empty.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/** 
 * 掌上气象App应用服务
 */
public class ZtqPackAppListInfo implements Serializable {

	private static final long serialVersionUID = -7635095752143981205L;
	
	/** 图标 */
	public String ico = "";
	/**名称*/
	public String name = "";
	/**描述*/
	public String des = "";
	/**下载地址*/
	public String downLosd_url = "";
}
