/*
 * One page of CommonNoticeBean rows with page number and page total; a missing data key leaves
 * data null.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonNoticePageBean {
    @SerializedName(value = "totalPage")
    public int totalPage;

    @SerializedName(value = "pageNum")
    public int pageNum;

    @SerializedName(value = "data")
    public List<CommonNoticeBean> data;

}
