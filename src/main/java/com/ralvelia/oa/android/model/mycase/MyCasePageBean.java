/*
 * One page of the user's cases, where key caselist fills data next to pageNum and totalPage.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCasePageBean {
	@SerializedName("totalPage")
	public int totalPage;
	@SerializedName("caselist")
	public List<MyCaseBean> data;
	@SerializedName("pageNum")
	public int pageNum;
}
