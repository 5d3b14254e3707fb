package com.ralvelia.oa.android.util;

import java.math.BigDecimal;

/**
 * String helpers.
 */
public class StringUtil {

	/** null, or blank after trim */
	public static boolean isNullString(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** a / b, rounded half up to scale places: 1030 / 2.07 = 497.58 */
	public static BigDecimal divide(String a, String b, int scale) {
		return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP);
	}

	/** a / b x 100 to scale places, 0 when b is 0 */
	public static BigDecimal dividePercent(String a, String b, int scale) {
		BigDecimal divisor = new BigDecimal(b);
		if (divisor.signum() == 0) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(a).multiply(new BigDecimal(100)).divide(divisor, scale, BigDecimal.ROUND_HALF_UP);
	}

	/** the extension with its dot (".doc"), "" when there is none */
	public static String getFileType(String fileName) {
		if (fileName == null) {
			return "";
		}
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot);
	}

	/** the number in s, 0 for "" or text that is not a number */
	public static int getIntegerValue(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** half-width characters to full width, so that a TextView wraps mixed text evenly */
	public static String ToDBC(String input) {
		if (input == null) {
			return "";
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
