/*
 * Adds health advice, impact and ranking text to the inherited air-quality readings, which
 * serialize along with it.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/** 
 * 空气质量基础指数信息
 */
public class ZtqPackAirIndexInfo extends ZtqPackAirBaseInfo implements Serializable {

	private static final long serialVersionUID = -1353797425387059701L;
	
	/** 健康建议 */
	public String health_advice = "";
	/** 影响 */
	public String impact = "";
	/** 排名 */
	public String ranking = "";
}
