/*
 * Rain analysis bundle with two city strings and ten ZtqPackTabInfo tables named for jyl, fk and
 * wd values and their max, min, area and rank forms; every table starts null, so each must be
 * checked before use.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;

/**
 * 降雨量
 */
public class ZtqPackRainInfo implements Serializable{

	private static final long serialVersionUID = -4018912935029776471L;
	
	public String citys = "";
	public String main_citys = "";
	
	
	// tab 降雨量TAB分析//
	public ZtqPackTabInfo jyl_tab =null;
	
	public ZtqPackTabInfo jylMax_tab = null;
	
	public ZtqPackTabInfo fkMax_tab = null;
	
	public ZtqPackTabInfo wdMaxArea_tab = null;
	public ZtqPackTabInfo fk_tab = null;
	public ZtqPackTabInfo wdMax_tab = null;
	public ZtqPackTabInfo wdMin_tab = null;
	public ZtqPackTabInfo wdMinArea_tab = null;
	public ZtqPackTabInfo wdMaxAreaRank_tab = null;
	public ZtqPackTabInfo wdMinAreaRank_tab = null;
}
