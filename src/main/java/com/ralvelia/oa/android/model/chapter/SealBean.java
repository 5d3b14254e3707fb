/*
 * One stamping record of a seal: when it took place, the file count as text, a numeric status with
 * its label, and a boolean result, all mapped by Gson.
 */
package com.ralvelia.oa.android.model.chapter;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 印章用印记录
 */
public class SealBean extends ResBase<SealBean> implements Serializable {

	public SealBean() {
	}

	@SerializedName("sealtime")
	public String sealtime;
	@SerializedName("sealfilenum")
	public String sealfilenum;


	@SerializedName("status")
	public int status;


	@SerializedName("statusStr")
	public String statusStr;

	@SerializedName("result")
	public boolean result;
}
