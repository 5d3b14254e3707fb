/*
 * Holds constants for the agenda feature: two integer result codes for the add and modify
 * outcomes, and a set of string keys. Every string key is the agenda management activity's fully
 * qualified name plus a dot and a short suffix, which keeps the keys apart from ones built on
 * other class names.
 */
package com.ralvelia.oa.android.constant;

/**
 * 安排常量类
 * 
 */
public class AgendaConstant {

	/**
	 * The two codes differ by one, so a new code must not reuse either value.
	 */
	public static final int AGENDA_ADD_RESULTCODE = 10086;
	public static final int AGENDA_MODIFY_RESULTCODE = 10087;

	/**
	 * Each suffix below is different, so no two keys here are equal; a new key needs a suffix not
	 * yet taken.
	 */
	public static final String AGENDA_ADD = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.add";
	public static final String AGENDA_MODIFY = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.modify";
	public static final String AGENDA_PUSH = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.push";

	public static final String CURRENTUSERID = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.currentUserId";

	public static final String AGENDA_DETAIL_AGENDAID = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId";
	public static final String AGENDA_DETAIL_LAWCASEID = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.lawCaseId";
	public static final String AGENDA_DETAIL_CASENAME = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.casename";
	public static final String AGENDA_DETAIL_CONTENT = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.content";
	public static final String AGENDA_DETAIL_STARTDATE = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.startdate";
	public static final String AGENDA_DETAIL_REMINDLIST = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.remindList";
	public static final String AGENDA_DETAIL_ISSHARE = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.isshare";
	public static final String AGENDA_DETAIL_USERNAME = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.username";
	public static final String AGENDA_ENTER_TYPE = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.entertype";
	
	/**
	 * 当前时间
	 */
	public static final String AGENDA_CURRENT_TIME = "com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.time";

}
