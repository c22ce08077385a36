package com.solmevex.ztq.control.tool;

import com.solmevex.ztq.calendar.ChineseDateUtil;

import java.util.Calendar;

/**
 * 农历：一个公历日期的农历月和日（农历换算用 ChineseDateUtil）
 */
public class LunarCalendar {

	private final ChineseDateUtil lunar;

	public LunarCalendar(Calendar calendar) {
		lunar = new ChineseDateUtil(calendar);
	}

	/** 如"正月"、"闰四月" */
	public String getLunarMonth() {
		return lunar.getChinaMonthString();
	}

	/** 如"初一"、"廿三" */
	public String getLunarDay() {
		return lunar.getChinaDayString();
	}
}
