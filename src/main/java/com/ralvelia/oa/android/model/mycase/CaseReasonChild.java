/*
 * One case cause with its id, name, natureId and headChar. Equality depends only on the id, while
 * ordering depends only on the first letter of headChar, so two causes with the same letter
 * compare as 0 even when equals is false.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 案由，按 all_dic_cause_id 判断相等，按首字母排序
 * 
 */
public class CaseReasonChild implements Serializable,Comparable<CaseReasonChild> {

	private static final long serialVersionUID = 1L;
	@SerializedName("causeId")
	public String all_dic_cause_id;

	@SerializedName("name")
	public String name;

	@SerializedName("natureId")
	public String natureId;
	@SerializedName("headChar")
	public String headChar;

	/**
	 * Uses only the id, giving 31 plus the id's hash, or 31 when the id is null, which keeps it
	 * consistent with equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((all_dic_cause_id == null) ? 0 : all_dic_cause_id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CaseReasonChild other = (CaseReasonChild) obj;
		if (all_dic_cause_id == null) {
			if (other.all_dic_cause_id != null)
				return false;
		} else if (!all_dic_cause_id.equals(other.all_dic_cause_id))
			return false;
		return true;
	}

	/**
	 * A null or empty headChar on either side gives 0. Otherwise the first characters are compared
	 * ignoring case: this b against another a gives a negative inner result, so this returns 1 and
	 * sorts after.
	 */
	@Override
	public int compareTo(CaseReasonChild another) {
		if((another.headChar==null)||(another.headChar.length()==0)){
			return 0;
		}
		if((headChar==null)||(headChar.length()==0)){
			return 0;
		}
		int fisrt = another.headChar.substring(0,1).compareToIgnoreCase(headChar.substring(0,1));
		if(fisrt>0){
			return -1;
		}else{
			if(fisrt<0){
				return 1;
			}
		}
		return 0;
	}

}
