/*
 * Notice detail for the manager view, bound by Gson to the annotated keys: text, vote options and
 * deadline, attached files and the reply tree that getReplyCount counts.
 */
package com.ralvelia.oa.android.model.notice;

import com.ralvelia.oa.android.model.FileBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManagerNoticeDetailBean {
    /*公文公告detail*/
    @SerializedName(value = "noticeId")
    public String noticeid;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "department")
    public String department;

    @SerializedName(value = "creatdate")
    public String created;

    @SerializedName(value = "optionstype")
    public String optionstype;

    @SerializedName(value = "votecount")
    public int votecount;

    @SerializedName(value = "voteoptions")
    public List<VoteOptionBean> options;

    @SerializedName(value = "noReadNum")
    public int noReadNum;

    @SerializedName(value = "replynum")
    public int replycount;

    @SerializedName(value = "seeoptions")
    public boolean seeoptions;
    @SerializedName(value = "lastOptionsTime")
    public String lastOptionsTime;//最后投票时间
    @SerializedName(value = "annexList")
    public List<FileBean> annexList;
    @SerializedName(value = "replylist")
    public List<NoticeReplyBean> replylist;

    /**
     * Counts every top-level reply plus every reply nested under it, taken from replylist rather
     * than the replycount field; two replies, one with three sub-replies and one with a null list,
     * give 1 + 3 + 1 = 4, and a null or empty replylist gives 0.
     */
    public int getReplyCount() {
        int count = 0;
        if (replylist == null) {
            return count;
        }
        for (NoticeReplyBean bean : replylist) {
            count++;
            if (bean.noticeReplyUserList != null) {
                count += bean.noticeReplyUserList.size();
            }
        }
        return count;
    }
}
