/*
 * One notice option bound by Gson; isSelect, unannotated, starts false and is mapped under its own
 * field name by default.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 公告选项
 */
public class NoticeOptionBean implements Serializable {
    @SerializedName(value = "optionId")
    public String sysNoticeOptionId;
    @SerializedName(value = "option")
    public String option;
    @SerializedName(value = "url")
    public String url;
    public boolean isSelect = false;
}
