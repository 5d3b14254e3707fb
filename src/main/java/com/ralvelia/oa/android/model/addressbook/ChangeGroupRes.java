/*
 * Response type that Gson fills with the string under the JSON key "return", a Java keyword.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.ResBase;
import com.google.gson.annotations.SerializedName;

public class ChangeGroupRes extends ResBase<ChangeGroupRes> {
    @SerializedName("return")
    public String return_value;
}
