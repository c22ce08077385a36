package com.solmevex.ztq.control.util;

import java.util.Calendar;

/**
 * 日历工具
 */
public class CalendarUtils {

	private static CalendarUtils instance = null;

	public static CalendarUtils getInstance() {
		if (instance == null) {
			instance = new CalendarUtils();
		}
		return instance;
	}

	/**
	 * 日期是否可用（可记备忘）：不早于今天（按日比较）
	 */
	public boolean isAvailableDate(Calendar date, Calendar today) {
		if (date.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
			return date.get(Calendar.YEAR) > today.get(Calendar.YEAR);
		}
		return date.get(Calendar.DAY_OF_YEAR) >= today.get(Calendar.DAY_OF_YEAR);
	}
}
