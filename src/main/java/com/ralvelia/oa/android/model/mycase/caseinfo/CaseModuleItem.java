package com.ralvelia.oa.android.model.mycase.caseinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 案件详情的一个模块
 */
public class CaseModuleItem {
    /* 标题    */
    @SerializedName(value = "title")
    public String title;
    /* 标题备注    */
    @SerializedName(value = "titleRemark")
    public String titleRemark;
    /* 模块下一层    */
    @SerializedName(value = "subItems")
    public List<CaseModuleSubItem> subItems;
}
