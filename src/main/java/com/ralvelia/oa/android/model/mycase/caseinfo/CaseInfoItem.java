package com.ralvelia.oa.android.model.mycase.caseinfo;

import com.google.gson.annotations.SerializedName;

/**
 * 信息项: one name and value row
 */
public class CaseInfoItem {
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "value")
    public String value;
    /* links steps and annexes through their beforeCaseInfoKey */
    @SerializedName(value = "key")
    public String key;
    /* "#RRGGBB" or empty */
    @SerializedName(value = "color")
    public String color;
    /* 0 a single-height row, otherwise a tall one */
    @SerializedName(value = "heightType")
    public int heightType;
}
