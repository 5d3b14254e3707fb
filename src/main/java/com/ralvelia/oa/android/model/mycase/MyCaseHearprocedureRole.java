/*
 * One role option as an item name and item id pair, Serializable so a choice can be passed on
 * whole.
 */
package com.ralvelia.oa.android.model.mycase;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 审理程序角色实体类
 */
public class MyCaseHearprocedureRole implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName("itemname")
    public String itemname;
    @SerializedName("itemId")
    public String itemId;
}
