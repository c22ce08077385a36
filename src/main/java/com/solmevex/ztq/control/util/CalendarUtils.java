package com.solmevex.ztq.control.util;

import java.util.Calendar;

/**
 * 日历工具：星期、可记备忘的日期
 */
public class CalendarUtils {

	private static CalendarUtils instance = null;
	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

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

	/**
	 * 星期，如"星期一"
	 */
	public String getWeekday(Calendar calendar) {
		return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}
}
