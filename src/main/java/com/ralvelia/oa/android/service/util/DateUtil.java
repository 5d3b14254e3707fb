package com.ralvelia.oa.android.service.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the dates the app shows and sends, as loosely as they come.
 */
public class DateUtil {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	/** "yyyy-MM-dd HH:mm:ss", shorter forms of it, or epoch milliseconds; now when unreadable */
	public static Date parseLong(String time) {
		if (time == null) {
			return new Date();
		}
		time = time.trim();
		if (time.matches("\\d{9,}")) {
			return new Date(Long.parseLong(time));
		}
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(true);
			Date date = format.parse(time, new ParsePosition(0));
			if (date != null) {
				return date;
			}
		}
		return new Date();
	}
}
