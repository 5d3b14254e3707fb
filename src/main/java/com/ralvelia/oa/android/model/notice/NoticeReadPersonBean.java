/*
 * One person who has read a notice, with read time and phone number; isSelect is unannotated and
 * starts false.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

/**
 * 已阅读人
 * */
public class NoticeReadPersonBean {
    @SerializedName(value = "username")
    public String username;

    @SerializedName(value = "readtime")
    public String readtime;
    @SerializedName(value = "phonenumber")
    public String Phonenumber;
    public boolean isSelect = false;
}
