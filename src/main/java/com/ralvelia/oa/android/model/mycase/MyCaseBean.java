/*
 * One entry of the user's case list: id, name, relateTime, a numeric status with its label, and
 * the case number read from key casenum into caseNum.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

/**
 * 个人案件列表
 */
public class MyCaseBean {
	@SerializedName("law_case_id")
	public String law_case_id;
	@SerializedName("name")
	public String name;
	
	@SerializedName("relateTime")
	public String relateTime;

	@SerializedName("status")
	public int status;
	@SerializedName("statusstr")
	public String statusstr;
	@SerializedName("casenum")
	public String caseNum; // 案号
}
