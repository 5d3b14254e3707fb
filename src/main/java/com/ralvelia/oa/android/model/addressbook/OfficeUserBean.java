package com.ralvelia.oa.android.model.addressbook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfficeUserBean implements Comparable<OfficeUserBean>, Serializable{
    @SerializedName("icon")
    public String icon;
    @SerializedName("userId")
    public String userId;
    @SerializedName("headChar")
    public String headChar;
    @SerializedName("name")
    public String name;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("contactTelephone")
    public String contactTelephone;
    @SerializedName("email")
    public String email;

    /**
     * Plain string order on headChar, except that "#" sorts after every other headChar, so "A"
     * sorts before "#". headChar must be non-null.
     */
    @Override
    public int compareTo(OfficeUserBean another) {
        if (another.headChar.equals("#") != this.headChar.equals("#"))
            return  this.headChar.equals("#") ? 1 : -1;
        else
            return  this.headChar.compareTo(another.headChar);
    }
}
