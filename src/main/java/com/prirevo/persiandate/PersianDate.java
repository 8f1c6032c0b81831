package com.prirevo.persiandate;

import android.util.Pair;

import java.util.Calendar;

/**
 * A moment in time (epoch millis, default time zone) read in the Jalali (Persian) calendar.
 * The Jalali/Gregorian conversion is the arithmetic of Kazimierz Borkowski's algorithm, with
 * the break years of the 33-year leap cycles.
 */
public class PersianDate {

	private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
			1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

	private long time;
	private int year, month, day;

	public PersianDate() {
		this(System.currentTimeMillis());
	}

	public PersianDate(long time) {
		setTime(time);
	}

	/**
	 * @param time epoch millis as text, e.g. a trnDate
	 */
	public PersianDate(String time) {
		this(Long.parseLong(time.trim()));
	}

	/**
	 * @param month 1 (Farvardin) to 12 (Esfand)
	 */
	public PersianDate(int year, int month, int day, int hour, int minute, int second, int millis) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(1970, Calendar.JANUARY, 1, hour, minute, second);
		c.add(Calendar.DAY_OF_MONTH, jalaliToJdn(year, month, day) - 2440588);
		c.set(Calendar.MILLISECOND, millis);
		setTime(c.getTimeInMillis());
	}

	private void setTime(long time) {
		this.time = time;
		Calendar c = calendar();
		int jdn = gregorianToJdn(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		int gy = c.get(Calendar.YEAR);
		int[] cal = jalCal(gy - 621);
		int k = jdn - gregorianToJdn(gy, 3, cal[1]);
		year = gy - 621;
		if (k >= 0) {
			if (k <= 185) {
				month = 1 + k / 31;
				day = k % 31 + 1;
				return;
			}
			k -= 186;
		} else {
			year--;
			k += 179;
			if (cal[0] == 1)
				k++;
		}
		month = 7 + k / 30;
		day = k % 30 + 1;
	}

	private Calendar calendar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}

	private void setTimeField(int field, int value) {
		Calendar c = calendar();
		c.set(field, value);
		setTime(c.getTimeInMillis());
	}

	public long getTime() {
		return time;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return calendar().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar().get(Calendar.MINUTE);
	}

	public void setHour(int hour) {
		setTimeField(Calendar.HOUR_OF_DAY, hour);
	}

	public void setMinute(int minute) {
		setTimeField(Calendar.MINUTE, minute);
	}

	public void setSecond(int second) {
		setTimeField(Calendar.SECOND, second);
	}

	/**
	 * @return 0 = Saturday … 6 = Friday
	 */
	public int dayOfWeek() {
		return calendar().get(Calendar.DAY_OF_WEEK) % 7;
	}

	public boolean isLeap() {
		return isLeap(year);
	}

	private static boolean isLeap(int year) {
		return jalCal(year)[0] == 0;
	}

	public static int monthLength(int year, int month) {
		if (month <= 6)
			return 31;
		if (month <= 11 || isLeap(year))
			return 30;
		return 29;
	}

	/**
	 * Moves this date by the given days, keeping the time of day.
	 */
	public PersianDate addDay(int days) {
		Calendar c = calendar();
		c.add(Calendar.DAY_OF_MONTH, days);
		setTime(c.getTimeInMillis());
		return this;
	}

	/**
	 * Moves this date by the given Jalali months; a day past the new month's end becomes its last
	 * day.
	 */
	public PersianDate addMonth(int months) {
		int m = year * 12 + (month - 1) + months;
		int y = Math.floorDiv(m, 12);
		int mo = Math.floorMod(m, 12) + 1;
		Calendar c = calendar();
		setTime(new PersianDate(y, mo, Math.min(day, monthLength(y, mo)), c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND)).getTime());
		return this;
	}

	public PersianDate getStartOfDay() {
		return new PersianDate(year, month, day, 0, 0, 0, 0);
	}

	public PersianDate getEndOfDay() {
		return new PersianDate(year, month, day, 23, 59, 59, 999);
	}

	public PersianDate getStartOfMonth() {
		return new PersianDate(year, month, 1, 0, 0, 0, 0);
	}

	/**
	 * Each range runs from its first moment (included) to the first moment after it (excluded).
	 */
	public Pair<Long, Long> getDayRange() {
		return new Pair<>(getStartOfDay().getTime(), getStartOfDay().addDay(1).getTime());
	}

	/**
	 * The week starts on Saturday.
	 */
	public Pair<Long, Long> getWeekRange() {
		PersianDate start = getStartOfDay().addDay(-dayOfWeek());
		return new Pair<>(start.getTime(), new PersianDate(start.getTime()).addDay(7).getTime());
	}

	public Pair<Long, Long> getMonthRange() {
		return new Pair<>(getStartOfMonth().getTime(), getStartOfMonth().addMonth(1).getTime());
	}

	public Pair<Long, Long> getYearRange() {
		return new Pair<>(new PersianDate(year, 1, 1, 0, 0, 0, 0).getTime(),
				new PersianDate(year + 1, 1, 1, 0, 0, 0, 0).getTime());
	}

	/**
	 * @return {leap (0 for a leap year), day of March on which the year starts}
	 */
	private static int[] jalCal(int jy) {
		int gy = jy + 621, leapJ = -14, jp = BREAKS[0], jump = 0;
		for (int i = 1; i < BREAKS.length; i++) {
			int jm = BREAKS[i];
			jump = jm - jp;
			if (jy < jm)
				break;
			leapJ += jump / 33 * 8 + jump % 33 / 4;
			jp = jm;
		}
		int n = jy - jp;
		leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
		if (jump % 33 == 4 && jump - n == 4)
			leapJ++;
		int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
		int march = 20 + leapJ - leapG;
		if (jump - n < 6)
			n = n - jump + (jump + 4) / 33 * 33;
		int leap = ((n + 1) % 33 - 1) % 4;
		if (leap == -1)
			leap = 4;
		return new int[]{leap, march};
	}

	private static int jalaliToJdn(int jy, int jm, int jd) {
		int march = jalCal(jy)[1];
		return gregorianToJdn(jy + 621, 3, march) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
	}

	private static int gregorianToJdn(int gy, int gm, int gd) {
		int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
		return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
	}
}
