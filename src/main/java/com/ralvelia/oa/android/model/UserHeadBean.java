/*
 * Holds a single URL for a user's head picture.
 */
package com.ralvelia.oa.android.model;

public class UserHeadBean {
	public String url;
}
