/*
 * One page of delivery records with hasNextPage and page counters. currentPage stays 1 when the
 * reply leaves out pageNum, because Gson keeps the value set when the object is built.
 */
package com.ralvelia.oa.android.model.express;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 快递列表
 */
public class ExpressRes extends ResBase<ExpressRes> {

	public ExpressRes() {
	}

	@SerializedName("expresslist")
	public ArrayList<ExpressBean> expresslist;
	@SerializedName("hasNextPage")
	public boolean hasNextPage;
	@SerializedName("pageNum")
	public int currentPage = 1; // 当前页
	@SerializedName("totalPage")
	public int totalPage; // 总页数
	@SerializedName("totleNum")
	public int totalSize; // 总条数
}
