package com.ralvelia.oa.android.model;

/**
 * result: 0 unknown phone, 1 code sent, 2 three tries a day reached, 3 less than a minute since the
 * last code, 4 the SMS failed.
 */
public class FindPassWordRes {
	public int result;
	public String account;
}
