/*
 * One case in the close-case list: id and name, a numeric status with its label, the applicant,
 * and the close apply and close times as strings read by Gson.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

public class EndCaseBean {
	@SerializedName("law_case_id")
	public String law_case_id;
	@SerializedName("name")
	public String name;

	@SerializedName("relateTime")
	public String relateTime;
	@SerializedName("apply_user")
	public String apply_user;
	@SerializedName("status")
	public int status;
	@SerializedName("statusstr")
	public String statusstr;
	@SerializedName("close_apply_time")
	public String close_apply_time;
	@SerializedName("close_time")
	public String close_time;
}
