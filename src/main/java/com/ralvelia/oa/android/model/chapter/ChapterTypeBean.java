/*
 * One seal type offered for choice: its id, read from key chaptertypeid, and its display name.
 */
package com.ralvelia.oa.android.model.chapter;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

/**
 * 用印类型
 */
public class ChapterTypeBean extends ResBase<ChapterTypeBean> {

	public ChapterTypeBean() {
	}

	@SerializedName("chaptertypeid")
	public String chapterTypeId;

	// 类型名称
	@SerializedName("name")
	public String name;
}
