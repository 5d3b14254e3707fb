/*
 * Notice detail with voting data, adding option type, vote total, options, deadline and vote state
 * to the NoticeDetailBean fields.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公告详情实体
 */
public class VoteNoticeDetailBean extends NoticeDetailBean{
    @SerializedName(value = "optionstype")
    public String optionstype;
    @SerializedName(value = "votecount")
    public int votecount;
    @SerializedName(value = "voteoptions")
    public List<VoteOptionBean> voteoptions;
    /**
     * Starts true, so a response without the isend key leaves isCloseVote true.
     */
    @SerializedName(value = "isend")
    public boolean isCloseVote=true;
    @SerializedName(value = "votestatus")
    public int votestatus;//投票状态
    @SerializedName(value = "lastOptionsTime")
    public String lastOptionsTime;
}
