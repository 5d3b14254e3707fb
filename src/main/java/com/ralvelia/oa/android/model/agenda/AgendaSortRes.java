/*
 * Sorted agenda response that pairs a list of AgendaListRes entries with the day they belong to,
 * which dateString carries as the server sends it.
 */
package com.ralvelia.oa.android.model.agenda;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 日程排序列表
 */
public class AgendaSortRes extends ResBase<AgendaSortRes>  {

	public AgendaSortRes() {
	}

	@SerializedName("agendaList")
	public List<AgendaListRes> agendaList;
	//当天日期
	@SerializedName("dateString")
	public String dateString;


}
