package com.solmevex.ztq.control.tool;

import com.solmevex.ztq.control.util.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 公历日期工具：年月、日、公历节日与纪念日、日期先后。
 */
public class DateTool {

	private static DateTool instance = null;

	/** 公历节日，"月-日"对应节日名 */
	private static final String[][] FESTIVAL = { { "1-1", "元旦" },
			{ "2-14", "情人节" }, { "3-8", "妇女节" }, { "3-12", "植树节" },
			{ "4-1", "愚人节" }, { "5-1", "劳动节" }, { "5-4", "青年节" },
			{ "6-1", "儿童节" }, { "7-1", "建党节" }, { "8-1", "建军节" },
			{ "9-10", "教师节" }, { "10-1", "国庆节" }, { "12-24", "平安夜" },
			{ "12-25", "圣诞节" } };

	/** 纪念日，"月-日"对应名称 */
	private static final String[][] MEMORIAL_DAY = { { "3-15", "消费者权益日" },
			{ "4-22", "世界地球日" }, { "5-12", "护士节" }, { "6-5", "世界环境日" },
			{ "7-7", "七七事变纪念日" }, { "9-18", "九一八纪念日" },
			{ "11-9", "消防宣传日" }, { "12-13", "国家公祭日" } };

	private DateTool() {
	}

	public static DateTool getInstance() {
		if (instance == null) {
			instance = new DateTool();
		}
		return instance;
	}

	/** 年月，如"2015年2月" */
	public String getMonth(Date date) {
		Calendar cal = toCalendar(date);
		return cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月";
	}

	/** 日，如"4" */
	public String getDay(Date date) {
		return String.valueOf(toCalendar(date).get(Calendar.DAY_OF_MONTH));
	}

	/** 公历节日，不是节日为 "" */
	public String getFestival(Date date) {
		return find(FESTIVAL, date);
	}

	/** 纪念日，不是纪念日为 "" */
	public String getMemorialDay(Date date) {
		return find(MEMORIAL_DAY, date);
	}

	/**
	 * 按日比较：a 与 b 同一天或在其后为 true
	 */
	public boolean compareTo(Calendar a, Calendar b) {
		return CalendarUtils.getInstance().isAvailableDate(a, b);
	}

	private static String find(String[][] table, Date date) {
		Calendar cal = toCalendar(date);
		String key = (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < table.length; i++) {
			if (table[i][0].equals(key)) {
				return table[i][1];
			}
		}
		return "";
	}

	private static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}
