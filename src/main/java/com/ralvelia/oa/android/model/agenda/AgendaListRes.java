/*
 * One agenda entry inside a list response, filled by Gson from the keys in its annotations. The
 * class is Serializable so an entry can be stored or passed on whole.
 */
package com.ralvelia.oa.android.model.agenda;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 日程列表
 */
public class AgendaListRes extends ResBase<AgendaListRes> implements
		Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public AgendaListRes() {
	}

	@SerializedName("agendaId")
	public String agendaId; // 日程id
	@SerializedName("startdate")
	public String startdate; // 日程开始时间
	@SerializedName("content")
	public String content; // 内容
	@SerializedName("casename")
	public String casename; // 案件名
	@SerializedName("lawCaseId")
	public String lawCaseId; // 案件id
	/**
	 * The elements are AgendaTipModel, which is also Serializable, so the whole entry with its
	 * reminders can be serialized.
	 */
	@SerializedName("remindList")
	public List<AgendaTipModel> remindList; // 提醒时间集合
	@SerializedName("isshare")
	public String isshare; // 是否共享
	@SerializedName("username")
	public String username; // 日程创建人

}
