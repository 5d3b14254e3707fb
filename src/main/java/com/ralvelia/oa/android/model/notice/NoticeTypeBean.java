/*
 * One notice type as an id and a name, bound by Gson to the annotated keys.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

/**
 * 公告类型
 */
public class NoticeTypeBean {

    /*公文公告类型*/

    @SerializedName(value = "noticeKindId")
    public String noticeKindId;

    @SerializedName(value = "name")
    public String name;

}
