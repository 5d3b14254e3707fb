/*
 * One page of close-case entries, where key caselist fills field data next to pageNum and
 * totalPage.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 待结案案件
 */
public class EndCasePageBean {
	@SerializedName("totalPage")
	public int totalPage;
	@SerializedName("caselist")
	public List<EndCaseBean> data;
	@SerializedName("pageNum")
	public int pageNum;
}
