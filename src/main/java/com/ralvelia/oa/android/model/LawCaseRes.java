package com.ralvelia.oa.android.model;

import java.util.List;

/**
 * A page of linkable cases.
 */
public class LawCaseRes {
	public List<LawCaseBean> lawcases;
	public int totalPage;
}
