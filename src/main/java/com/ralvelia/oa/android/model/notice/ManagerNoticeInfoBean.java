/*
 * One notice row in the manager's notice list, bound by Gson to the annotated keys and
 * Serializable, with vote options held as VoteOptionBean, itself Serializable.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 管理员公告详情
 * */
public class ManagerNoticeInfoBean  implements Serializable {
    @SerializedName(value = "noticeid")
    public String noticeid;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "departmentid")
    public String departmentid;

    @SerializedName(value = "created")
    public String created;

    /**
     * status and istop are short here, where CommonNoticeBean reads its status as int.
     */
    @SerializedName(value = "status")
    public short status;

    @SerializedName(value = "istop")
    public short istop;

    @SerializedName(value = "replycount")
    public String replycount;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "options")
    public List<VoteOptionBean> options;

}
