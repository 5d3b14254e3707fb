/*
 * One case in the audit list as the server sends it: id and name, a numeric status with its text
 * label, the applicant, and the apply and audit times as strings.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

public class AuditCaseBean {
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
	@SerializedName("audit_apply_time")
	public String audit_apply_time;
	@SerializedName("audit_time")
	public String audit_time;
}
