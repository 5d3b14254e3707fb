/*
 * One top-level reply to a notice, bound by Gson to the annotated keys, with its own attached
 * files and the replies made to it.
 */
package com.ralvelia.oa.android.model.notice;

import com.ralvelia.oa.android.model.FileBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeReplyBean {

    @SerializedName(value = "noticereplyid")//评论id
    public String noticereplyid;

    @SerializedName(value = "userid")//用户id
    public String userid;

    @SerializedName(value = "facepath")
    public String facepath;

    @SerializedName(value = "username")
    public String username;

    @SerializedName(value = "replycontent")
    public String replycontent;

    @SerializedName(value = "replydate")
    public String replydate;

    /**
     * Each entry adds one to getReplyCount in the notice detail beans; a null list adds nothing
     * there.
     */
    @SerializedName(value = "noticeReplyUserList")
    public List<NoticeSubReplyBean> noticeReplyUserList;//评论的回复

    @SerializedName(value = "relpyAnnexList")
    public List<FileBean> relpyAnnexList;
}
