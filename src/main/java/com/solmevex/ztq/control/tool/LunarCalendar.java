package com.solmevex.ztq.control.tool;

import com.solmevex.ztq.calendar.ChineseDateUtil;
import com.solmevex.ztq.calendar.SolarTerm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 农历日期、农历节日与二十四节气（v3 的名字），换算见 calendar.ChineseDateUtil 和 SolarTerm。
 */
public class LunarCalendar {

	/** 公历月份，如"03" */
	public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

	/** 如"2015年2月4日" */
	public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

	/** 农历节日，"月日"对应节日名 */
	private static final String[][] LUNAR_FESTIVAL = { { "正月初一", "春节" },
			{ "正月十五", "元宵节" }, { "二月初二", "龙抬头" }, { "五月初五", "端午节" },
			{ "七月初七", "七夕" }, { "七月十五", "中元节" }, { "八月十五", "中秋节" },
			{ "九月初九", "重阳节" }, { "腊月初八", "腊八节" }, { "腊月廿三", "小年" },
			{ "腊月廿九", "除夕" }, { "腊月三十", "除夕" } };

	private final ChineseDateUtil mDate;

	public LunarCalendar(Calendar cal) {
		mDate = new ChineseDateUtil(cal);
	}

	/** 农历月，如"腊月" */
	public String getLunarMonth() {
		return mDate.getChinaMonthString();
	}

	/** 农历日，如"初八" */
	public String getLunarDay() {
		return mDate.getChinaDayString();
	}

	/** 农历月日，如"腊月初八" */
	public String getLunarDate() {
		return getLunarMonth() + getLunarDay();
	}

	/** 干支年与农历月日，如"甲辰年腊月初八" */
	@Override
	public String toString() {
		return mDate.getChinaYearString() + getLunarDate();
	}

	/**
	 * 农历月日（如"正月初一"）的节日名，不是节日为 ""。腊月廿九与三十都答"除夕"：
	 * 小月的腊月没有三十，是否除夕要看次日是否正月初一。
	 */
	public static String getLunarFestival(String lunarDate) {
		for (int i = 0; i < LUNAR_FESTIVAL.length; i++) {
			if (LUNAR_FESTIVAL[i][0].equals(lunarDate)) {
				return LUNAR_FESTIVAL[i][1];
			}
		}
		return "";
	}

	/** 该日的节气名，不是节气为 "" */
	public static String getSolarTerms(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return SolarTerm.getInstance().getSoralTerm(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 第 n 个节气（0 小寒 …… 23 冬至）在 year 年的公历日；节气在 (n / 2 + 1) 月
	 */
	public static int getSolarTermDay(int year, int n) {
		return SolarTerm.getInstance().getTermDay(year, n);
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
