/*
 * Holds one agenda entry as Gson reads it from JSON. Each public field takes the key named in its
 * @SerializedName, and the class extends ResBase parameterised with itself.
 */
package com.ralvelia.oa.android.model.agenda;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 日程详情
 */
public class AgendaAddRes extends ResBase<AgendaAddRes> {

	public AgendaAddRes() {
	}

	@SerializedName("agendaId")
	public String agendaId;
	@SerializedName("startdate")
	public String startdate;
	@SerializedName("content")
	public String content;
	@SerializedName("casename")
	public String casename; // 案件名
	@SerializedName("lawCaseId")
	public String lawCaseId; // 案件id
	/**
	 * Each element holds one reminder as an AgendaTipModel.
	 */
	@SerializedName("remindList")
	public List<AgendaTipModel> remindList;
	@SerializedName("isshare")
	public String isshare;
	@SerializedName("username")
	public String username;

}
