/*
 * One delivery record parsed by Gson, with its times kept as the strings the server sends. The
 * class is Serializable so a record can be passed on whole.
 */
package com.ralvelia.oa.android.model.express;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 快递信息明细
 * 
 */
public class ExpressBean extends ResBase<ExpressBean> implements
		Serializable {

	public ExpressBean() {
	}

	@SerializedName("fastmailid")
	public String fastmailid; // 快递id
	@SerializedName("expressno")
	public String expressno; // 快递编号
	@SerializedName("receivetime")
	public String receivetime; // 接收时间
	@SerializedName("sendusername")
	public String sendusername; // 快递发送人
	/**
	 * The Java field receivename is filled from key receivelawyername.
	 */
	@SerializedName("receivelawyername")
	public String receivename; // 快递接收人
	@SerializedName("content")
	public String content;  // 快递描述

}
