/*
 * Plain record of a user's name, id and icon.
 */
package com.ralvelia.oa.android.model;

public class UserBean {
	public String name;
	public String userId;
	public String icon;
}
