package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公告详情实体
 */
public class CommonNoticeDetailBean extends NoticeDetailBean{
    /*投票列表*/
    @SerializedName(value = "voteoptions")
    public List<OfficeNoticeOptionsBean> options;
}
