package com.solmevex.ztq.control.tool;

import java.util.Date;

/**
 * 二十四节气（v3 的名字），推算见 calendar.SolarTerm。
 */
public class _24SolarTerms {

	/** 该日的节气名，不是节气为 "" */
	public static String isSolarTerms(Date date) {
		return LunarCalendar.getSolarTerms(date);
	}
}
