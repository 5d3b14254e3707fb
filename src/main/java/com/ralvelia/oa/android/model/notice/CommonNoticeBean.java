/*
 * One notice row in a notice list, bound by Gson to the JSON keys in the annotations and
 * Serializable so a row can go through Java serialization.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonNoticeBean implements Serializable {
    /*公文公告bean实体*/
    @SerializedName(value = "noticeid")
    public String noticeid;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "departmentid")
    public String departmentid;//发布部门

    @SerializedName(value = "created")
    public String created;

    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "realtop")
    public int realtop;

    /**
     * The reply count arrives as a String here, not an int.
     */
    @SerializedName(value = "replycount")
    public String replycount;

    @SerializedName(value = "content")
    public String content;

}
