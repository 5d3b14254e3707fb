/*
 * One case returned by the server in a conflict check: name, case number, status code and label,
 * audit apply time, case id, and an authority flag.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

public class CaseConflictRes {
	
	
	@SerializedName("name")
	public String name;
	@SerializedName("casenum")
	public String casenum;
	
	@SerializedName("status")
	public int status; // 状态
	@SerializedName("statusstr")
	public String statusstr; // 状态字符串
	@SerializedName("audit_apply_time")
	public String audit_apply_time; // 发起审批时间
	@SerializedName("law_case_id")
	public String law_case_id; // 案件id
	@SerializedName("authority")
	public boolean authority; // 是否有查看权限
}
