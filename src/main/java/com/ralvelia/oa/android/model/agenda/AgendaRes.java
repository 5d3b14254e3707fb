/*
 * Agenda list response: agendaList holds the entries and agendaDayList holds day values as plain
 * strings, both read by Gson from keys of the same name.
 */
package com.ralvelia.oa.android.model.agenda;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 日程列表
 */
public class AgendaRes extends ResBase<AgendaRes>  {

	public AgendaRes() {
	}

	@SerializedName("agendaList")
	public List<AgendaListRes> agendaList;
	@SerializedName("agendaDayList")
	public List<String> agendaDayList;


}
