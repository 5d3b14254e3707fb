/*
 * One vote option as listed in CommonNoticeDetailBean, with its text, id, an int ifenroll and a
 * url, bound by Gson.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

public class OfficeNoticeOptionsBean {
    @SerializedName(value = "options")
    public String options;

    @SerializedName(value = "noticeOptionsId")
    public String noticeOptionsId;
    @SerializedName(value = "ifenroll")
    public int ifenroll;
    @SerializedName(value = "url")
    public  String url;

}
