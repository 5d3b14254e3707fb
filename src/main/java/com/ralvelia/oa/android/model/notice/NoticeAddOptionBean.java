/*
 * Response to adding a vote option, carrying only the new option's id.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

/**公告新增投票选项返回值*/
public class NoticeAddOptionBean {
    @SerializedName(value = "optionId")
    public String optionId;
}
