package com.ralvelia.oa.android.model;

/**
 * A case that can be linked.
 */
public class LawCaseBean {
	public String lawCaseId;
	public String name;
}
