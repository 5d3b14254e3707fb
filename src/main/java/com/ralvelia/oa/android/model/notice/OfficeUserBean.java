/*
 * One selectable staff member with id and name; letter is read from the JSON key headChar, and
 * isSelect starts false.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*政务筛选工作人员*/
public class OfficeUserBean implements Serializable {

    @SerializedName(value = "userId")
    public String userId;
    @SerializedName(value = "headChar")
    public String letter;

    @SerializedName(value = "name")
    public String name;

    public boolean isSelect=false;

}
