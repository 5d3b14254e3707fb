/*
 * One court option as an item name and item id pair, Serializable so it can be passed on whole.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 法院实体类
 * 
 * 
 */
public class Courts implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("itemname")
	public String itemname;
	@SerializedName("itemId")
	public String itemId;
}
