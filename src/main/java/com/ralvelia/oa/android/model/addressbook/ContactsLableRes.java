/*
 * Response that Gson fills from the JSON key groupId, stored in the field user_contacts_group_id.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

public class ContactsLableRes extends ResBase<ContactsLableRes> {
    @SerializedName("groupId")
    public String user_contacts_group_id;
}
