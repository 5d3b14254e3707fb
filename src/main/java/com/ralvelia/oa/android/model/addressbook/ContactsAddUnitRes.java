/*
 * Response type that Gson fills with the string under the JSON key user_unit_id.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

public class ContactsAddUnitRes extends ResBase<ContactsAddUnitRes> {
    @SerializedName("user_unit_id")
    public String user_unit_id;
}
