/*
 * Holds a single string answer, res, from the server.
 */
package com.ralvelia.oa.android.model;

public class StringRes {
	public String res;
}
