/*
 * One charge method option as an item name and item id pair, Serializable so the chosen option can
 * be passed on.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收费方式实体类
 */
public class CaseCharge implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("itemname")
    public String itemname;
    @SerializedName("itemId")
    public String itemId;
}
