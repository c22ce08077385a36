package com.solmevex.ztq.control.f;

import java.util.Calendar;

/**
 * 日历工具：星期
 */
public class CalendarUtils {

	private static CalendarUtils instance = null;

	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	private CalendarUtils() {
	}

	public static CalendarUtils getInstance() {
		if (instance == null) {
			instance = new CalendarUtils();
		}
		return instance;
	}

	/**
	 * 星期，如"星期一"
	 */
	public String getWeekday(Calendar calendar) {
		return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}
}
