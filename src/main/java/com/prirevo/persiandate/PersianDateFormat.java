package com.prirevo.persiandate;

import java.util.Locale;

/**
 * Formats a PersianDate with a pattern of letters, in Latin digits: Y year, y two-digit year,
 * m month (two digits), n month, F month name, d day (two digits), H hour (two digits), i minute
 * (two digits). Any other character is written as it is.
 */
public class PersianDateFormat {

	private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
			"شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

	private final String pattern;

	public PersianDateFormat() {
		this("Y/m/d H:i");
	}

	public PersianDateFormat(String pattern) {
		this.pattern = pattern;
	}

	public String format(PersianDate date) {
		return format(date, pattern);
	}

	public static String format(PersianDate date, String pattern) {
		StringBuilder out = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			switch (c) {
				case 'Y':
					out.append(date.getYear());
					break;
				case 'y':
					out.append(two(date.getYear() % 100));
					break;
				case 'm':
					out.append(two(date.getMonth()));
					break;
				case 'n':
					out.append(date.getMonth());
					break;
				case 'F':
					out.append(MONTH_NAMES[date.getMonth() - 1]);
					break;
				case 'd':
					out.append(two(date.getDay()));
					break;
				case 'H':
					out.append(two(date.getHour()));
					break;
				case 'i':
					out.append(two(date.getMinute()));
					break;
				default:
					out.append(c);
			}
		}
		return out.toString();
	}

	private static String two(int value) {
		return String.format(Locale.US, "%02d", value);
	}
}
