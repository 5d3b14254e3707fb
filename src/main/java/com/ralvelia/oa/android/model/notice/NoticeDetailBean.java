/*
 * Base notice detail extended by CommonNoticeDetailBean and VoteNoticeDetailBean, which add their
 * own option fields; Gson fills these fields together with theirs, so a subclass field must not
 * reuse one of these JSON keys, or Gson rejects the class for declaring the same JSON field twice.
 */
package com.ralvelia.oa.android.model.notice;

import com.ralvelia.oa.android.model.FileBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeDetailBean {
    /*公文公告detail*/
    @SerializedName(value = "noticeId")
    public String noticeid;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "department")
    public String department;

    @SerializedName(value = "creatdate")
    public String created;

    @SerializedName(value = "status")
    public int status;

    @SerializedName(value = "realtop")
    public int realtop;

    @SerializedName(value = "replynum")
    public int replycount;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "annexList")
    public List<FileBean> annexList;
    @SerializedName(value = "replylist")
    public List<NoticeReplyBean> replylist;

    /**
     * Sums each top-level reply and its nested replies from replylist, ignoring replycount; a null
     * replylist gives 0.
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
