/*
 * Summary of one day's weather with icon, title, temperatures and day flags; arrWeekList nests
 * further ZtqPackRelative entries, so a week list is a list of this same record type, null until
 * set.
 */
package com.solmevex.lib.lib_ztq.pack;

import java.io.Serializable;
import java.util.ArrayList;

public class ZtqPackRelative implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String gdt = "";// 最后一条实况数据的时间 hh(小时)，不带分钟
	public String icon = "";// 图标地址
	public String nm = "";// 标题
	public String wd = "";// 温度
	public String week = "";// 时间
	public String higt = "";// 最高温
	public String lowt = "";// 最低温
	public boolean is_early = false; // 是否是早上
	public boolean isNighttime = false; // 是否是夜间
	public ArrayList<ZtqPackRelative> arrWeekList = null;

}
