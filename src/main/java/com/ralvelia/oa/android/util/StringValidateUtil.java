/*
 * Checks whether a trimmed string looks like an e-mail address; null never matches.
 */
package com.ralvelia.oa.android.util;

import java.util.regex.Pattern;

public class StringValidateUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	public static boolean validateEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}
}
