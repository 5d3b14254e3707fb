/*
 * One agenda reminder as Gson reads it, with its id, date, type code and type name all kept as
 * strings.
 */
package com.ralvelia.oa.android.model.agenda;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 日程提醒时间实体
 * 
 */
public class AgendaTipModel implements Serializable  {

	private static final long serialVersionUID = 1L;

	public AgendaTipModel() {
	}

	@SerializedName("remindId")
	public String remindId;

	@SerializedName("reminddate")
	public String reminddate;
	@SerializedName("remindtype")
	public String remindtype;
	@SerializedName("remindtypename")
	public String remindtypename;
	/**
	 * Joins date, type, id and type name with no separator, and a null field shows up as the text
	 * null, e.g. 09:00, 1, 7 and no name give 09:0017null.
	 */
	@Override
	public String toString() {
		return reminddate+remindtype+remindId+remindtypename;
	}

	
	
}
