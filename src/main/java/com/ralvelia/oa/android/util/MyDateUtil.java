/*
 * Steps a date one month back or forward. The day is kept where the new month has it; otherwise
 * the new month's last day is used.
 */
package com.ralvelia.oa.android.util;

import java.util.Calendar;

/**
 * Month steps of the calendar; the month is 0-based, as in Calendar.MONTH.
 */
public class MyDateUtil {

	public static Calendar getBeforeMonth(int year, int month, int day) {
		return addMonth(year, month, day, -1);
	}

	public static Calendar getNextMonth(int year, int month, int day) {
		return addMonth(year, month, day, 1);
	}

	private static Calendar addMonth(int year, int month, int day, int step) {
		Calendar cal = Calendar.getInstance();
		// clear() zeroes the time fields, so the result is midnight.
		cal.clear();
		// Starting from the 1st keeps add() from spilling into the following month. For example,
		// Jan 31 + 1 goes to February and is then clamped to 28 or 29; month 11 + 1 rolls to
		// January of the next year.
		cal.set(year, month, 1);
		cal.add(Calendar.MONTH, step);
		cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		return cal;
	}
}
