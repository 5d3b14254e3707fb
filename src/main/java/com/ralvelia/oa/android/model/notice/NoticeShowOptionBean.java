/*
 * A user name with a creation date, bound by Gson to the annotated keys.
 */
package com.ralvelia.oa.android.model.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeShowOptionBean {
    @SerializedName(value = "username")
    public String username;

    @SerializedName(value = "createdate")
    public String createdate;
}
