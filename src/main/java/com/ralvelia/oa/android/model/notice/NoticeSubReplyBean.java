/*
 * One reply nested under a NoticeReplyBean, bound by Gson to the annotated keys, holding user,
 * reply ids, face path, content and date.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeSubReplyBean {

    @SerializedName(value = "noticereplyid")
    public String noticereplyid;

    @SerializedName(value = "userid")
    public String userid;

    @SerializedName(value = "replyname")
    public String replyname;

    @SerializedName(value = "username")
    public String username;

    @SerializedName(value = "replyid")
    public String replyId;

    @SerializedName(value = "facepath")
    public String facepath;

    /**
     * replycontent takes the JSON key content, not replycontent.
     */
    @SerializedName(value = "content")//回复的回复 内容
    public String replycontent;

    @SerializedName(value = "replydate")
    public String replydate;
}
