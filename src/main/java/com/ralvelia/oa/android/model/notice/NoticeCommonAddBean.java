/*
 * Data for adding a notice: notice id, publishing department and vote options, bound by Gson to
 * the annotated keys.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeCommonAddBean {
    @SerializedName(value = "noticeId")
    public String noticeid;

    @SerializedName(value = "department")
    public String department;

    @SerializedName(value = "options")
    public List<VoteOptionBean> options;


}
