/*
 * Result of adding a notice reply: new reply id, success flag and attached files, bound by Gson to
 * the annotated JSON keys.
 */
package com.ralvelia.oa.android.model.notice;

import com.ralvelia.oa.android.model.FileBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** 公文管理 评论成功实体*/
public class CommonNoticeAddReplyResultBean {
    @SerializedName("noticeReplyId")
    public String replyId;
    @SerializedName("result")
    public boolean res;
    @SerializedName("relpyAnnexList")
    public List<FileBean> fileBeans;
}
