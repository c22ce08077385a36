package com.solmevex.ztq.calendar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class ChineseDateUtilTest {

	private static ChineseDateUtil lunar(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day);
		return new ChineseDateUtil(cal);
	}

	@Test
	public void lunarNewYear() {
		ChineseDateUtil c = lunar(2024, 2, 10);
		assertEquals("正月", c.getChinaMonthString());
		assertEquals("初一", c.getChinaDayString());
		assertEquals("甲辰年", c.getChinaYearString());

		c = lunar(2023, 1, 22);
		assertEquals("正月初一", c.getChinaMonthString() + c.getChinaDayString());
		assertEquals("癸卯年", c.getChinaYearString());

		// 除夕仍属上一年；2024 年腊月为大月，2025 年腊月为小月
		c = lunar(2024, 2, 9);
		assertEquals("腊月三十", c.getChinaMonthString() + c.getChinaDayString());
		assertEquals("癸卯年", c.getChinaYearString());
		c = lunar(2025, 1, 28);
		assertEquals("腊月廿九", c.getChinaMonthString() + c.getChinaDayString());
	}

	@Test
	public void leapMonth() {
		// 2023 年闰二月：3 月 22 日初一，29 天，4 月 20 日为三月初一
		assertEquals("闰二月初一", lunar(2023, 3, 22).getChinaMonthString()
				+ lunar(2023, 3, 22).getChinaDayString());
		assertEquals("闰二月廿九", lunar(2023, 4, 19).getChinaMonthString()
				+ lunar(2023, 4, 19).getChinaDayString());
		assertEquals("三月初一", lunar(2023, 4, 20).getChinaMonthString()
				+ lunar(2023, 4, 20).getChinaDayString());
	}

	@Test
	public void solarTerm() {
		SolarTerm st = SolarTerm.getInstance();
		assertEquals("冬至", st.getSoralTerm(2024, 12, 21));
		assertEquals("清明", st.getSoralTerm(2025, 4, 4));
		assertEquals("立春", st.getSoralTerm(2024, 2, 4));
		assertEquals("", st.getSoralTerm(2024, 12, 22));
	}

	@Test
	public void dayAlmanac() {
		// 2000-01-07 为甲子日，在丑月（小寒后）：子对丑为"闭"
		ChineseDateUtil c = lunar(2000, 1, 7);
		assertEquals("甲子", c.getTianGanDay());
		assertEquals("冲马(戊午)煞南", c.getChongString());
		assertEquals("闭日", c.getDayRijian());
		assertEquals("占门碓外东南", c.getTaiShen());
		assertEquals("甲不开仓财物耗散 子不问卜自惹祸殃", c.getPengzuBaiJI());
	}
}
