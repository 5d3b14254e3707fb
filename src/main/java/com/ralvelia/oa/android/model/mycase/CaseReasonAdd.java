/*
 * A new cause type to add: its name plus a natureId, both strings sent under keys causename and
 * natureId.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 添加案由类型
 * 
 */
public class CaseReasonAdd implements Serializable {
	private static final long serialVersionUID = 1L;

	@SerializedName("causename")
	public String causename;

	@SerializedName("natureId")
	public String natureId;

}
