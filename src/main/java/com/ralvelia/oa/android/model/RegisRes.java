package com.ralvelia.oa.android.model;

/**
 * res: 1 sent, 2 mail failed, 3 the e-mail already exists (officeName names its office).
 */
public class RegisRes {
	public int res;
	public String officeName;
}
