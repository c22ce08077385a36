/*
 * Formats how long ago a millisecond timestamp was and sorts a time of day into early, day and
 * night bands. A lazily created single instance holds the millisecond constants that getDaysAgo
 * reads back through getInstance.
 */
package com.solmevex.lib.lib_pcs_v3.control.tool;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.util.Calendar;

/**
 * 时间工具 单例
 */
@SuppressLint("DefaultLocale")
public class TimeTool {

	public static enum TimeType {
		DAY, NIGHT, EARLY;
	}

	private static TimeTool instance = null;

	private TimeTool() {
	}

	public static TimeTool getInstance() {
		if (instance == null) {
			instance = new TimeTool();
		}
		return instance;
	}

	public final long SECOND = 1000;
	public final long MINUTE = SECOND * 60;
	public final long HOUR = MINUTE * 60;
	public final long DAY = HOUR * 24;

	public String getRefreshTime(long timeMillis) {
		String refresh = "";
		int days = getDaysAgo(timeMillis);
		if (days > 0) {
			// One day or more shows as a day count; anything newer shows the clock time, e.g. 9:05
			// gives "09:05".
			refresh = String.format("%d天前", days);
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(timeMillis);
			refresh = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		}
		return refresh;
	}

	/**
	 * 获取时段类型
	 * @param millis 系统毫秒
	 * @return
	 */
	public TimeType getTimeType(long millis) {
		Time t = new Time();
		t.set(millis);
		// Bands: before 06:40 is EARLY, 06:40 through 18:30 is DAY, and 18:31 onward is NIGHT.
		if (t.hour < 6 || (t.hour == 6 && t.minute < 40)) {
			return TimeType.EARLY;
		} else if (t.hour <= 18 && !(t.hour == 18 && t.minute > 30)) {
			return TimeType.DAY;
		} else {
			return TimeType.NIGHT;
		}
	}

	/**
	 * 当前系统毫秒时间和给定时间相差天数
	 * @param timeMillis  给定系统毫秒时间
	 * @return
	 */
	public int getDaysAgo(long timeMillis) {
		long currentTimeMillis = System.currentTimeMillis();
		// Counts whole 86,400,000 ms periods between now and the given time, truncated toward
		// zero.
		int day = (int) ((currentTimeMillis - timeMillis) / (TimeTool.getInstance().DAY));
		if (day < 1) {
			// Under one full period, the times of day are compared modulo DAY, which puts day
			// boundaries at UTC midnight; e.g. now 01:00 and a given 23:00 the evening before are
			// 2 h apart, but 23:00 is later in the day than 01:00, so the result is 1.
			long currTemp = currentTimeMillis % TimeTool.getInstance().DAY;
			long timeTemp = timeMillis % TimeTool.getInstance().DAY;
			if (timeTemp > currTemp) {
				day = 1;
			}
		}
		return day;
	}

}
