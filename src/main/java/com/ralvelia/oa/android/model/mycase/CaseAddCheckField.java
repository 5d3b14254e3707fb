/*
 * The case fields sent to or read from the server when a case is added, each a string bound to the
 * JSON key in its annotation. Money amounts, dates and yes/no flags all travel as text, with no
 * checks here.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 添加案件及一些附加字段
 * 
 */
public class CaseAddCheckField implements Serializable {

	private static final long serialVersionUID = 1L;
	@SerializedName("customer")
	public String customer;// 委托人
	@SerializedName("prosecutor")
	public String prosecutor;// 原告
	@SerializedName("accuser")
	public String accuser;// 被告
	@SerializedName("third_party")
	public String third_party; // 第三人
	/**
	 * A yes/no answer kept as a string, and nothing here limits which values it takes.
	 */
	@SerializedName("iscontract")
	public String iscontract; // 是否签约
	@SerializedName("caseno")
	public String caseno; // 案号,
	@SerializedName("casename")
	public String casename; // 案件名称
	@SerializedName("cause")
	public String cause; // 案由
	/**
	 * The chosen charge method as text, and nothing here ties it to the CaseCharge options.
	 */
	@SerializedName("law_charge_type")
	public String law_charge_type; // 收费方式选项
 

	@SerializedName("startdate")
	public String startdate; // 开始日期
	@SerializedName("endtime")
	public String endtime; // 结束时间，
	@SerializedName("all_court_id")
	public String all_court_id; // 法院id
	@SerializedName("judgename")
	public String judgename; // 法官, 
	/**
	 * Amounts are strings, so a value such as 1,000.50 passes through unchanged and has to be
	 * parsed by whoever needs a number.
	 */
	@SerializedName("targetmoney")
	public String targetmoney; // 目标金额，
	@SerializedName("contractmoney")
	public String contractmoney; // 合同金额，
	@SerializedName("undertakeLawyer")
	public String undertakeLawyer; // 承办律师
	@SerializedName("helplawyer")
	public String helplawyer; // 协办律师
	@SerializedName("caserole")
	public String caserole; // 诉讼角色
	@SerializedName("otherparty")
	public String otherparty; // 案件其他当事方
	
	@SerializedName("description")
	public String description;// 案件描述
	@SerializedName("procedure")
	public String procedure; // 审理程序
	@SerializedName("remark")
	public String remark; // 案件备注
	/**
	 * 是否出具委托函
	 */
	@SerializedName("isofficeletter")
	public String isofficeletter;
	
	@SerializedName("sourcelawyer")
	public String sourcelawyer; // 案源律师信息
	
	
	@SerializedName("auditUserName")
	public String auditUserName;
	
	
 
	
}
