/*
 * Plain Gson bean, not a ResBase subclass, reading a boolean "result" and a customerId string.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.google.gson.annotations.SerializedName;

/**
 * 添加联系人返回
 */
public class ContactsAddResBean {
    @SerializedName("result")
    public boolean res;

    @SerializedName("customerId")
    public String customerId;
}
