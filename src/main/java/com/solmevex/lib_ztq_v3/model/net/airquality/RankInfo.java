/*
 * Serializable holder for one place's ranking entry; all six fields are strings, including num and
 * ranknum, so any numeric ordering has to parse them first.
 */
package com.solmevex.lib_ztq_v3.model.net.airquality;

import java.io.Serializable;

/**
 * 排名信息
 */

public class RankInfo implements Serializable {
	private static final long serialVersionUID = 1339525702534290656L;
	/**    地点   */
	public String city;
	/**    当前排名   */
	public String num;
	/**    省份名称   */
	public String province;
	/**    地点拼音    */
	public String pinyin;
	/**    地点排名  */
	public String ranknum;
	/**    地点ID   */
	public String areaId;
}
