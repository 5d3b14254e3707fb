/*
 * A group of causes under one letter; the child list has no annotation, so Gson would use the
 * field name child as its key.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 案由分组
 */
public class CaseReasonGroup implements Serializable,Comparable<CaseReasonGroup> {

	private static final long serialVersionUID = 1L;
	@SerializedName("letter")
	public String letter;
	public List<CaseReasonChild> child;
	
	/**
	 * Uses case-sensitive String order, so B sorts before a, and both letters must be non-null or
	 * this throws NullPointerException.
	 */
	@Override
	public int compareTo(CaseReasonGroup another) {
		return letter.compareTo(another.letter);
	}
 
	
}
