/*
 * Detail of one seal-use application as Gson parses it, including attachments, stamped files, the
 * audit trail, the seal type and the auditor. Several Java field names differ from their JSON
 * keys, so code reads the field while the server sends the key in the annotation.
 */
package com.ralvelia.oa.android.model.chapter;

import com.ralvelia.oa.android.model.FileBean;
import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用印申请详情
 */
public class ChapterApplyBean extends ResBase<ChapterApplyBean> implements Serializable {

	public ChapterApplyBean() {
	}

	@SerializedName("applyname")
	public String applyuser;
	@SerializedName("applytime")
	public String applytime;
	@SerializedName("chapterapplyId")
	public String chapterapplyid;
	/**
	 * relevancecase receives the case name and content receives the title, even though the field
	 * names do not match these keys.
	 */
	@SerializedName("casename")
	public String relevancecase;
	@SerializedName("title")
	public String content;
	@SerializedName("filelist")
	public ArrayList<FileBean> filelist;
	/**
	 * Audit steps in the order the server lists them, read from key situation into detailslist.
	 */
	@SerializedName("situation")
	public ArrayList<ChapterApplyItem> detailslist;
	@SerializedName("sealtime")
	public String sealtime;
	@SerializedName("typename")
	public String chapterType;
	@SerializedName("status")
	public int status;
	@SerializedName("statusStr")
	public String statusStr;
	@SerializedName("caseId")
	public String caseId;
	@SerializedName("chapterTypeId")
	public String chapterTypeId;
	/**
	 * filesize and sealfilesize arrive as their own keys, and nothing here keeps them equal to the
	 * sizes of filelist and sealfilelist.
	 */
	@SerializedName("filesize")
	public int filesize;
	@SerializedName("sealfilelist")
	public ArrayList<FileBean> sealfilelist;
	@SerializedName("sealfilesize")
	public int sealfilesize;


	/**
	 * 审核人
	 */
	@SerializedName("auditName")
	public String auditName;
	/**
	 * 审核人id
	 */
	@SerializedName("auditUserId")
	public String auditUserId;
	 /**
	 * 用印单位
	 */
	@SerializedName("purpose")
	public String purpose;
}
