/*
 * Serializable holder for one travel entry whose string fields default to empty; imgs and
 * arrWeekList start null and need a null check before use.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 旅游
 *
 */
public class ZtqPackTravel implements Serializable {

	private static final long serialVersionUID = 8626244738426391511L;
	public String nm = "";
	public String wd = "";
	public String upt = "";
	public String higt = "";
	public String lowt = "";
	public String icon = "";
	public String gdt = "";
	public String week = "";
	public String[] imgs = null;
	public String des = "";
	// 旅游指南
	public String guide = "";
	// 是否早间
	public boolean is_early = false;
	// 是否夜间
	public boolean isNighttime = false;
	
	/**
	 * Nests entries of this same type and stays null until assigned.
	 */
	public ArrayList<ZtqPackTravel> arrWeekList = null;
}
