package com.solmevex.ztq.control.tool;

import com.solmevex.ztq.calendar.SolarTerm;

import java.util.Calendar;

/**
 * 农历与黄历（v3 的名字）：农历、宜忌等见 calendar.ChineseDateUtil；此处加一年的二十四节气。
 */
public class ChineseDateUtil extends com.solmevex.ztq.calendar.ChineseDateUtil {

	/** 二十四节气名，小寒 …… 冬至，与 getSolarTermInYear 的次序相同 */
	public static final String[] solarTerm = SolarTerm.TERMS;

	public ChineseDateUtil(Calendar cal) {
		super(cal);
	}

	/**
	 * year 年二十四节气（小寒 …… 冬至）所在日零点的时间（毫秒），共 24 项
	 */
	public static Long[] getSolarTermInYear(int year) {
		Long[] times = new Long[24];
		for (int n = 0; n < 24; n++) {
			times[n] = LunarCalendar.getSolarTermTime(year, n);
		}
		return times;
	}
}
