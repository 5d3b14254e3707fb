/*
 * One audit step of a seal-use application: its sequence number, a pass flag, the comment, the
 * auditor and the time, plus a numeric status with its display text, all read by Gson.
 */
package com.ralvelia.oa.android.model.chapter;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用印申请审核情况
 */
public class ChapterApplyItem extends ResBase<ChapterApplyItem> implements Serializable {

	public ChapterApplyItem() {
	}

	@SerializedName("num")
	public String num;
	@SerializedName("result")
	public boolean result;
	@SerializedName("auditcontent")
	public String auditcontent;
	@SerializedName("auditname")
	public String auditname;
	@SerializedName("audittime")
	public String audittime;

	@SerializedName("status")
	public int status;
	@SerializedName("statusStr")
	public String statusStr;
}
