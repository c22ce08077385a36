package com.solmevex.ztq.control.util;

import com.solmevex.ztq.calendar.ChineseDateUtil;
import com.solmevex.ztq.calendar.SolarTerm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 农历日期与二十四节气（换算在 com.solmevex.ztq.calendar 中）
 */
public class LunarCalendar {

	/** 公历月份，如"03" */
	public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

	private final ChineseDateUtil chineseDate;

	public LunarCalendar(Calendar calendar) {
		chineseDate = new ChineseDateUtil(calendar);
	}

	/** 农历月，如"正月"、"闰四月" */
	public String getLunarMonth() {
		return chineseDate.getChinaMonthString();
	}

	/** 农历日，如"初一"、"廿三" */
	public String getLunarDay() {
		return chineseDate.getChinaDayString();
	}

	/**
	 * 第 n 个节气（0 小寒 …… 23 冬至）在 year 年的公历日；节气在 (n / 2 + 1) 月
	 */
	public static int getSolarTermDay(int year, int n) {
		int month = n / 2 + 1;
		for (int day = 1; day <= 31; day++) {
			if (SolarTerm.TERMS[n].equals(SolarTerm.getInstance().getSoralTerm(year, month, day))) {
				return day;
			}
		}
		return 0;
	}

	/**
	 * 第 n 个节气当天零点的时间（毫秒）
	 */
	public static long getSolarTermTime(int year, int n) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, n / 2, getSolarTermDay(year, n));
		return calendar.getTimeInMillis();
	}
}
