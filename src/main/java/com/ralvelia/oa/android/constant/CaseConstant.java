/*
 * Holds constants for the case-creation flow: eleven integer request codes, one for each selection
 * screen, and nineteen string keys built on the case-add activity's fully qualified name. The
 * request codes identify which screen a result belongs to. The string keys name the values passed
 * to and returned from those screens.
 */
package com.ralvelia.oa.android.constant;

/**
 *案件常量类
 * 
 */
public class CaseConstant {
	/**
	 * All eleven codes are distinct. After 1008613 they step by two, so even values such as
	 * 1008614 and 1008616 are taken by no constant here; a new code must avoid every value listed.
	 */
	public static final int CASE_REQUEST_CODE_ADD_LINK_MAN = 1008611;
	public static final int CASE_REQUEST_CODE_CASE_NATURE = 1008612;
	public static final int CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE = 1008613;
	public static final int CASE_REQUEST_CODE_CASE_TRIAL_PROCEDURE_ROLE = 1008615;
	public static final int CASE_REQUEST_CODE_CASE_REASON = 1008617;
	public static final int CASE_REQUEST_CODE_CASE_UNDERTAKE_LAWYER = 1008619;
	public static final int CASE_REQUEST_CODE_CASE_SOURCE_OF_LAWYERS = 1008621;
	public static final int CASE_REQUEST_CODE_CASE_CHARGE = 1008623;
	public static final int CASE_REQUEST_CODE_AUDIT_LAYWER = 1008625;
	public static final int CASE_REQUEST_CODE_COURTS = 1008627;
	public static final int CASE_REQUEST_CODE_CASE_HELPER = 1008629;
	
	/**
	 * CASE_EXTRAS is the bare class name. Every other key is that name plus a dot and its own
	 * constant name, so each key is unique and begins with CASE_EXTRAS.
	 */
	public static final String CASE_EXTRAS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity";
	public static final String CASE_LINK_MAN_SUBMIT_DATAS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_LINK_MAN_SUBMIT_DATAS";
	public static final String CASE_CHOOSED_DATAS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSED_DATAS";
	public static final String CASE_CASE_DATAS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CASE_DATAS";
	public static final String CASE_GET_CASE_NATURE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_NATURE";
	/**
	 * GET_ and SEND_ keys use different suffixes even for the same item, such as the hearing
	 * procedure, so a value stored under one is not found under the other.
	 */
	public static final String CASE_GET_CASE_MYCASEHEARPROCEDURE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE";
	public static final String CASE_GET_CASE_MYCASEHEARPROCEDURE_ROLE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_GET_CASE_MYCASEHEARPROCEDURE_ROLE";
	public static final String CASE_CHOOSE_TITLE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_CHOOSE_TITLE";
	public static final String CASE_SEND_NATURE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_NATURE";
	public static final String CASE_SEND_MYCASEHEARPROCEDURE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE";
	public static final String CASE_SEND_MYCASEHEARPROCEDURE_ID = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ID";
	/**
	 * The _ROLE and _ROLE_ID keys are separate entries, so a role's name and its id travel under
	 * different keys.
	 */
	public static final String CASE_SEND_MYCASEHEARPROCEDURE_ROLE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ROLE";
	public static final String CASE_SEND_MYCASEHEARPROCEDURE_ROLE_ID = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_MYCASEHEARPROCEDURE_ROLE_ID";
	public static final String CASE_SEND_CASE_CHARGE = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_CASE_CHARGE";
	public static final String CASE_SEND_AUDIT_LAYWER = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_AUDIT_LAYWER";
	public static final String CASE_SEND_COURTS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_SEND_COURTS";
	public static final String CASE_REASON_DATAS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_DATAS";
	public static final String CASE_REASON_SUBMIT_DATAS = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_SUBMIT_DATAS";
	public static final String CASE_REASON_NATURE_ID = "com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_NATURE_ID";
}
