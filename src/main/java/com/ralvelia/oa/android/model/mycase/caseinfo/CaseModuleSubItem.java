package com.ralvelia.oa.android.model.mycase.caseinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Module下一层
 */
public class CaseModuleSubItem {
    /* 信息项    */
    @SerializedName(value = "infoList")
    public List<CaseInfoItem> infoList;
    /* 流程项    */
    @SerializedName(value = "stepItems")
    public List<CaseStepItem> stepItems;
    /* 文件收集项   */
    @SerializedName(value = "annexItem")
    public List<CaseAnnexItem> annexItem;
}
