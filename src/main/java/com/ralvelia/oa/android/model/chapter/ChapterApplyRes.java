/*
 * One page of seal-use applications, read from key chapterlist, together with its paging counters.
 */
package com.ralvelia.oa.android.model.chapter;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 用印申请列表
 */
public class ChapterApplyRes extends ResBase<ChapterApplyRes> {

	public ChapterApplyRes() {
	}


	@SerializedName("chapterlist")
	public ArrayList<ChapterApplyBean> chapters;

	/**
	 * Starts at 1, so a reply without pageNum still reads as the first page, because Gson builds
	 * the object through the no-arg constructor and leaves absent keys untouched.
	 */
	@SerializedName("pageNum")
	public int currentPage = 1; // 当前页

	@SerializedName("totalPage")
	public int totalPage; // 总页数

	@SerializedName("totleNum")
	public int totalSize; // 总条数

	@SerializedName("hasNextPage")
	public boolean hasNextPage;
}
