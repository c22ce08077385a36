/*
 * One air-quality dictionary entry listed in ZtqPackAirRankInfo.dicList, with name, rank type,
 * description and answer text as strings.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 空气质量词典
 */
public class ZtqPackDicListInfo implements Serializable {

	private static final long serialVersionUID = 5818478244093318224L;

	public String sx = "";
	public String name = "";
	public String rankType = "";
	public String des = "";
	/** 解答 */
	public String questions = "";

}
