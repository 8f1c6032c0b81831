/*
 * Checks PersianDate against known Gregorian instants. It covers conversion to Jalali fields,
 * PersianDateFormat patterns, weekday numbering, the day, week, month and year ranges, and month
 * ends in leap and common years. Both sides are built in the JVM's default time zone, so they
 * compare exactly.
 */
package com.prirevo.persiandate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DataPersianDateTest {

	/**
	 * The month argument is 1-based, and clear() zeroes seconds and millis so results match range
	 * boundaries exactly.
	 */
	private static long gregorian(int y, int m, int d, int h, int min) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, h, min);
		return c.getTimeInMillis();
	}

	@Test
	public void knownJalaliDatesFormatAndMonthRange() {
		PersianDate nowruz = new PersianDate(gregorian(2024, 3, 20, 9, 5));
		assertEquals("1403/01/01 09:05", PersianDateFormat.format(nowruz, "Y/m/d H:i"));
		assertEquals("01 فروردین 1403", new PersianDateFormat("d F Y").format(nowruz));
		// F gives the month name, and y gives the two-digit year, so 1403 prints as 03.
		assertEquals("فروردین 03", new PersianDateFormat("F y").format(nowruz));
		assertEquals(4, nowruz.dayOfWeek()); // Wednesday; Saturday is 0
		assertEquals("26 آذر 1405", PersianDateFormat.format(new PersianDate(gregorian(2026, 12, 17, 12, 0)), "d F Y"));

		// A range runs from a unit's start to the next unit's start. Farvardin has 31 days, so it
		// spans Mar 20 to Apr 20 midnight.
		Pair<Long, Long> month = nowruz.getMonthRange();
		assertEquals(gregorian(2024, 3, 20, 0, 0), (long) month.first);
		assertEquals(gregorian(2024, 4, 20, 0, 0), (long) month.second);
		Pair<Long, Long> week = nowruz.getWeekRange();
		// With Saturday as day 0, the week holding Wednesday Mar 20 starts on Saturday Mar 16.
		assertEquals(gregorian(2024, 3, 16, 0, 0), (long) week.first);
		assertEquals(gregorian(2024, 3, 21, 0, 0), (long) nowruz.getDayRange().second);
		assertEquals(gregorian(2025, 3, 21, 0, 0), (long) nowruz.getYearRange().second);
	}

	@Test
	public void leapYearsAndMonthEnds() {
		assertTrue(new PersianDate(gregorian(2024, 3, 20, 12, 0)).isLeap()); // 1403
		assertFalse(new PersianDate(gregorian(2025, 3, 21, 12, 0)).isLeap()); // 1404
		// 1403 is leap, so its Esfand has a 30th day, which falls on 2025-03-20.
		assertEquals("1403/12/30", PersianDateFormat.format(new PersianDate(gregorian(2025, 3, 20, 12, 0)), "Y/m/d"));
		assertEquals(gregorian(2025, 3, 20, 12, 0), new PersianDate(1403, 12, 30, 12, 0, 0, 0).getTime());
		// moving a 31st into a 30-day month gives its last day
		PersianDate d = new PersianDate(1403, 6, 31, 8, 0, 0, 0);
		// Mehr has 30 days, so moving from Shahrivar 31 clamps the day to 30 and keeps the time.
		d.addMonth(1);
		assertEquals("1403/07/30 08:00", PersianDateFormat.format(d, "Y/m/d H:i"));
		// Seven plus six passes month 12 into 1404 Farvardin, and the already clamped day 30
		// stays.
		d.addMonth(6);
		assertEquals("1404/01/30", PersianDateFormat.format(d, "Y/m/d"));
	}
}
