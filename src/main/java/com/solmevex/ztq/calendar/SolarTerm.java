package com.solmevex.ztq.calendar;

/**
 * 二十四节气。用"世纪常数"通式推算节气所在的公历日：
 * 日 = [Y * D + C] - L，Y 为年份在本世纪内的序数，D = 0.2422，L 为闰年数，C 为该世纪该节气的常数；
 * 公式与天文实测相差一天的年份单独修正。适用于 1901–2100 年（北京时间）。
 */
public class SolarTerm {

	/** 按公历月份排列：1 月小寒、大寒 …… 12 月大雪、冬至 */
	public static final String[] TERMS = { "小寒", "大寒", "立春", "雨水", "惊蛰",
			"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋",
			"处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至" };

	/** 20 世纪（1901–2000）各节气的 C 值 */
	private static final double[] C20 = { 6.11, 20.84, 4.6295, 19.4599, 6.3826,
			21.4155, 5.59, 20.888, 6.318, 21.86, 6.5, 22.20, 7.928, 23.65, 8.35,
			23.95, 8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.60 };

	/** 21 世纪（2001–2100）各节气的 C 值 */
	private static final double[] C21 = { 5.4055, 20.12, 3.87, 18.73, 5.63,
			20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5,
			23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94 };

	/** 通式与实测不符的年份：{年, 节气序号, 修正天数} */
	private static final int[][] FIX = { { 1902, 10, 1 }, { 1911, 8, 1 },
			{ 1914, 2, -1 }, { 1914, 23, 1 }, { 1915, 4, -1 }, { 1922, 13, 1 },
			{ 1923, 3, -1 }, { 1925, 12, 1 }, { 1927, 16, 1 }, { 1928, 11, 1 },
			{ 1942, 17, 1 }, { 1947, 2, -1 }, { 1947, 23, 1 }, { 1948, 4, -1 },
			{ 1978, 21, 1 }, { 1980, 23, 1 }, { 1982, 0, 1 }, { 1984, 23, 1 },
			{ 2002, 14, 1 }, { 2008, 9, 1 }, { 2016, 12, 1 }, { 2019, 0, -1 },
			{ 2021, 23, -1 }, { 2026, 3, -1 }, { 2082, 1, 1 }, { 2089, 19, 1 },
			{ 2089, 20, 1 } };

	private static SolarTerm instance;

	private SolarTerm() {
	}

	public static synchronized SolarTerm getInstance() {
		if (instance == null) {
			instance = new SolarTerm();
		}
		return instance;
	}

	/**
	 * 取某天的节气名
	 * 
	 * @param year
	 * @param month
	 *            1–12
	 * @param day
	 * @return 节气名，该天不是节气时为 ""
	 */
	public String getSoralTerm(int year, int month, int day) {
		int n = (month - 1) * 2;
		if (day == getTermDay(year, n)) {
			return TERMS[n];
		}
		if (day == getTermDay(year, n + 1)) {
			return TERMS[n + 1];
		}
		return "";
	}

	/**
	 * 第 n 个节气（0 小寒 …… 23 冬至）在 year 年的公历日
	 */
	public int getTermDay(int year, int n) {
		double[] c = year > 2000 ? C21 : C20;
		int base = year > 2000 ? 2000 : 1900;
		// 小寒、大寒、立春、雨水在闰日之前，闰年数只算到上一年
		int l = leapCount(n < 4 ? year - 1 : year) - leapCount(base);
		int day = (int) Math.floor((year - base) * 0.2422 + c[n]) - l;
		for (int i = 0; i < FIX.length; i++) {
			if (FIX[i][0] == year && FIX[i][1] == n) {
				day += FIX[i][2];
			}
		}
		return day;
	}

	/** 公元 1 年到 year 年的闰年数 */
	private static int leapCount(int year) {
		return year / 4 - year / 100 + year / 400;
	}
}
