/*
 * Response reading a boolean from the JSON key "return" into return_value; an absent key leaves
 * false.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

public class DeleteContactsRes extends ResBase<DeleteContactsRes> {
    @SerializedName("return")
    public boolean return_value;
}
