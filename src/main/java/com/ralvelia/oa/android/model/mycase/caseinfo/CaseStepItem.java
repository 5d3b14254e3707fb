/*
 * Holds one process step of a case with its nested sub-steps, filled by Gson from the keys named
 * in the annotations; the accessors only read and write the public fields, which Gson sets
 * directly without calling them.
 */
package com.ralvelia.oa.android.model.mycase.caseinfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程Item
 */
public class CaseStepItem {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "key")
    public String key;
    public boolean isNewGroup = false;
    public boolean isInitView = false;
    @SerializedName(value = "beforeCaseInfoKey")
    public String beforeCaseInfoKey;
    @SerializedName(value = "stepSubItem")
    public ArrayList<CaseStepSubItem> stepSubItem;


    public boolean isNewGroup() {
        return isNewGroup;
    }

    public void setNewGroup(boolean newGroup) {
        isNewGroup = newGroup;
    }
    public String getBeforeCaseInfoKey() {
        return beforeCaseInfoKey;
    }

    public void setBeforeCaseInfoKey(String beforeCaseInfoKey) {
        this.beforeCaseInfoKey = beforeCaseInfoKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CaseStepSubItem> getStepSubItem() {
        return stepSubItem;
    }

    public void setStepSubItem(ArrayList<CaseStepSubItem> stepSubItem) {
        this.stepSubItem = stepSubItem;
    }
}
