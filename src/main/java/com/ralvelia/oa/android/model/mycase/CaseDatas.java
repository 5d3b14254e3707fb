/*
 * Collects what is entered for a new case: parties, lawyers, amounts, dates, chosen option ids, a
 * set of isShow flags, and local files with a progress listener. Fields with @SerializedName use
 * the key they name, and the others use their Java names under Gson's default naming. Multi-choice
 * picks such as client, undertakeLawyerId and caseReasonId are lists of id strings, while
 * auditLawyers is a single string.
 */
package com.ralvelia.oa.android.model.mycase;

import com.ralvelia.oa.android.app.upload.UploadFileProgressListener;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 添加案件
 * 
 */
public class CaseDatas implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This field has no annotation, so Gson uses accountmoney as its key.
     */
    public List<MyCaseMoney> accountmoney; // 财产保全
    public String accuser;// 被告

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 联系电话
     */
    @SerializedName("clientPhone")
    public String clientPhone;
    /**
     * 委托人id
     */
    @SerializedName("client")
    public List<String> client;

    /**
     * 对手方
     */
    @SerializedName("adversary")
    public String adversary;

    /**
     * 协办律师id
     */
    public List<String> helperIds;
    /**
     * 收费方式id
     */
    @SerializedName("chargeTypeId")
    public String chargeTypeId;
    /**
     * 目标金额
     */
    @SerializedName("targetAmount")
    public String targetAmount;
    /**
     * 收费金额
     */
    @SerializedName("chargeAmount")
    public String chargeAmount;
    /**
     * 立案时间
     */
    @SerializedName("caseDate")
    public String caseDate;
    /**
     * 承办律师id
     */
    @SerializedName("undertakeLawyerId")
    public List<String> undertakeLawyerId;
    /**
     * 案源律师id
     */
    @SerializedName("caseDate")
    public List<String> sourceOfLawyersId;

    /**
     * 开始时间
     */
    @SerializedName("startTime")
    public String startTime;
    /**
     * 结束时间
     */
    @SerializedName("endTime")
    public String endTime;

    @SerializedName("mechanismId")
    public String mechanismId;
    @SerializedName("litigationRoleId")
    public String litigationRoleId;
    @SerializedName("procedureId")
    public String procedureId;
    @SerializedName("natureId")
    public String natureId;
    @SerializedName("caseReasonId")
    public List<String> caseReasonId;

    public String caseno; // 案号
    public String iscontract; // 是否签约
    public String isofficeletter;
    public String judgename;
    public String prosecutor;
    public String remark;
    public String third_party;
    public String description;
    /**
     * Each isShow flag is a plain boolean that defaults to false, and nothing in this class sets
     * them or links them to the matching value fields.
     */
    public boolean isShowCaseReason;
    public boolean isShowProcedureId;
    public boolean isShowLitigationRoleId;
    public boolean isShowStartTime;
    public boolean isShowEndTime;
    public boolean isShowAdversary;
    public boolean isShowMechanismId;
    /**
     * Defaults to null, and this class only holds it without calling it.
     */
    public UploadFileProgressListener progressListen = null;
    @SerializedName("auditLawyers")
    public String auditLawyers;//审核律师ids
    /**
     * Files on the device as java.io.File objects; the list is null until something assigns it.
     */
    public List<File> locaFiles;
}
