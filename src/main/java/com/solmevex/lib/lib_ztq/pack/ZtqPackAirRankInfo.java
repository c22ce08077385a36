/*
 * Groups an air-quality ranking: its rank type string plus ranking, dictionary and area lists,
 * each null until filled.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * 空气质量排行
 */
public class ZtqPackAirRankInfo implements Serializable {

	private static final long serialVersionUID = -1280309548059120459L;
	
	public String rankType = "";
	
	public ArrayList<ZtqPackRankListInfo> rankList = null;
	
	public ArrayList<ZtqPackDicListInfo> dicList = null;
	
	public ArrayList<ZtqPackAreaListInfo> areaList = null;
}
