/*
 * Response whose two integer counts come from the JSON keys add and modify; absent keys leave them
 * at zero.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

public class ContactsImportRes extends ResBase<ContactsImportRes> {
    @SerializedName("add")
    public int addCount;

    @SerializedName("modify")
    public int modifyCount;
}
