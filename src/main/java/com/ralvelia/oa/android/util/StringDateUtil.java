package com.ralvelia.oa.android.util;

/**
 * Dates as shown: "yyyy-MM-dd HH:mm:ss" is cut to minutes, other forms stay as they are.
 */
public class StringDateUtil {

	public static String stringUtil(String date) {
		if (date == null) {
			return "";
		}
		if (date.matches("\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{2}:\\d{2}(\\.\\d+)?")) {
			return date.substring(0, date.indexOf(':') + 3);
		}
		return date;
	}
}
