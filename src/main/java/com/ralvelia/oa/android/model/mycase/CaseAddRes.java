/*
 * Result of adding a case, carrying only the new case id read from key caseid.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 添加案件结果
 *
 */
public class CaseAddRes implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("caseid")
	public String caseid;

	
	/**
	 * Public no-arg constructor that Gson can use to build the instance.
	 */
	public CaseAddRes() {
		super();
	} 
}
