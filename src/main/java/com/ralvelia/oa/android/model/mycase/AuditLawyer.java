/*
 * A lawyer who can be chosen as a case auditor, with headChar, name, user id, avatar url and
 * avatar file id, Serializable so it can be passed on whole.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 审核律师实体
 */
public class AuditLawyer implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("headChar")
    public String headChar;
    @SerializedName("name")
    public String name;
    @SerializedName("userId")
    public String userId;
    @SerializedName("url")
    public String url; // 头像
    @SerializedName("allFileId")
    public String allFileId; // 头像id
}
