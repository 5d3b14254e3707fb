/*
 * One publishing department as an id and a name, bound by Gson to the annotated keys.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

/**
 * 发布部门
 */
public class NoticeDepartmentBean {
    /*
     * 发布部门
     *
     * */

    @SerializedName(value = "departmentId")
    public String departmentId;

    @SerializedName(value = "name")
    public String name;


}
