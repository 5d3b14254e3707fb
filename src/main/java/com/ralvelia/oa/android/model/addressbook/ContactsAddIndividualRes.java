/*
 * Response type that Gson fills with the string under the JSON key user_individual_id.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

public class ContactsAddIndividualRes extends ResBase<ContactsAddIndividualRes> {
    @SerializedName("user_individual_id")
    public String user_individual_id;
}
