/*
 * Response to adding a reply: the new reply id and a success flag.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeReplyReplyBean {
    @SerializedName(value = "noticeReplyId")
    public String noticeReplyId;//添加评论id
    @SerializedName(value = "result")
    public boolean result;
}
