/*
 * One money entry that pairs an amount with its time, both plain strings as the server sends them.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyCaseMoney implements Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("money")
	public String money;
	@SerializedName("moneytime")
	public String moneytime;
}
