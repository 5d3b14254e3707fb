/*
 * Gson maps the JSON key "return", a Java keyword, onto return_value.
 */
package com.ralvelia.oa.android.model;

import com.google.gson.annotations.SerializedName;

public class CommonRes {
	@SerializedName("return")
	public String return_value;
}
