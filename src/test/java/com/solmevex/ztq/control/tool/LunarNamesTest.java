package com.solmevex.ztq.control.tool;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calendar card's names (the v3 lunar classes) answer from the calendar logic. */
public class LunarNamesTest {

	private static Calendar day(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day);
		return cal;
	}

	@Test
	public void newYearsEveTermsAndDayOrder() {
		LunarCalendar eve = new LunarCalendar(day(2026, 2, 16));
		assertEquals("乙巳年腊月廿九", eve.toString());
		assertEquals("除夕", LunarCalendar.getLunarFestival(eve.getLunarDate()));
		assertEquals("春节", LunarCalendar.getLunarFestival(new LunarCalendar(day(2026, 2, 17)).getLunarDate()));
		assertEquals(1, new ChineseDateUtil(day(2026, 2, 17)).getMonth());

		Long[] terms = ChineseDateUtil.getSolarTermInYear(2026);
		assertEquals(24, terms.length);
		assertEquals("立春", ChineseDateUtil.solarTerm[2]);
		assertEquals(day(2026, 2, 4).getTimeInMillis(), (long) terms[2]);
		assertEquals("立春", _24SolarTerms.isSolarTerms(day(2026, 2, 4).getTime()));

		DateTool tool = DateTool.getInstance();
		assertTrue(tool.compareTo(day(2026, 2, 4), day(2026, 2, 4)));
		assertFalse(tool.compareTo(day(2026, 2, 3), day(2026, 2, 4)));
		assertEquals("国庆节", tool.getFestival(day(2026, 10, 1).getTime()));
	}
}
