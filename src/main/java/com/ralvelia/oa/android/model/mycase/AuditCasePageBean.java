/*
 * One page of audit cases, where key caselist fills field data next to pageNum and totalPage.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 待审核案件
 */
public class AuditCasePageBean {
	@SerializedName("totalPage")
	public int totalPage;
	@SerializedName("caselist")
	public List<AuditCaseBean> data;
	@SerializedName("pageNum")
	public int pageNum;
}
