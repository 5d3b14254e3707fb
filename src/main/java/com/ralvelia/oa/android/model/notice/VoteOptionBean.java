/*
 * One vote option with its id, vote count, percent text, selected state and url, bound by Gson and
 * Serializable for Java serialization.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoteOptionBean implements Serializable {
    @SerializedName(value = "allFileId")
    public String allFileId;//选项Id
    @SerializedName(value = "count")
    public int count;
    /**
     * percent is a String taken as sent, not computed from count.
     */
    @SerializedName(value = "percent")
    public String percent;
    @SerializedName(value = "select")
    public boolean select;//判断是否选中
    @SerializedName(value = "noticeOptionsId")
    public String noticeOptionsId;
    @SerializedName(value = "options")
    public String options;
    @SerializedName(value = "url")
    public  String url;

}
