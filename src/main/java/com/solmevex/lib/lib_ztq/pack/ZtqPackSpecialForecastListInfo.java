package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 气象预警,台风预报,地质灾害,灾害防御,专业气象列表Json
 */
public class ZtqPackSpecialForecastListInfo  implements Serializable {
     

	private static final long serialVersionUID = 750485097231923152L;
	
	/** 图标   地址	 */
	public String ico = "";
	/** 气象	标题  例如 地质灾害，灾害防御 */
	public String title = "";
	/** 详情 描述	 */
	public String desc = "";
	/** id	唯一标识  */
	public String tid = "";
	
	/**
	 * type and pubt start empty; tid is the field that identifies an entry.
	 */
	public String type = "";
	
	public String pubt = "";
	

	
}
