/*
 * Holds one file-collection entry of a case as read by Gson, each annotated field taking the JSON
 * key named in its annotation; the getters and setters just read and write the same public fields.
 */
package com.ralvelia.oa.android.model.mycase.caseinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文件收集Item
 */
public class CaseAnnexItem implements Serializable {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "key")
    public String key;
    @SerializedName(value = "annexCount")
    public int annexCount;
    @SerializedName(value = "remark")
    public String remark;
    @SerializedName(value = "isNewGroup")
    public boolean isNewGroup = false;
    @SerializedName(value = "beforeCaseInfoKey")
    public String beforeCaseInfoKey;
    public boolean isInitView = false;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAnnexCount() {
        return annexCount;
    }

    public void setAnnexCount(int annexCount) {
        this.annexCount = annexCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeforeCaseInfoKey() {
        return beforeCaseInfoKey;
    }

    public void setBeforeCaseInfoKey(String beforeCaseInfoKey) {
        this.beforeCaseInfoKey = beforeCaseInfoKey;
    }
}
