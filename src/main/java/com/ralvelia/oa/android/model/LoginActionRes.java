/*
 * Login answer: besides the result code it carries the user's ids, name, head and background
 * pictures, signature and permission list.
 */
package com.ralvelia.oa.android.model;

import java.util.ArrayList;

/**
 * login: 0 unknown account, 1 wrong password, 2 OK.
 */
public class LoginActionRes {
	public int login;
	public String office_user_id;
	public String name;
	public String office_information_id;
	public String lawyerUserId;
	public String headUrl;
	public String definedImage;
	public String signature;
	public ArrayList<String> permission;
}
