package com.ralvelia.oa.android.model.addressbook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RelevanceUnitBean implements Comparable<RelevanceUnitBean>, Serializable{
    @SerializedName("unitsId")
    public String unitsId;
    @SerializedName("headChar")
    public String headChar;
    @SerializedName("name")
    public String name;
    @SerializedName("linkman")
    public String linkman;
    @SerializedName("phone")
    public String phone;
    @SerializedName("fax")
    public String fax;
    @SerializedName("email")
    public String email;
    @SerializedName("address")
    public String address;
    /**
     * Plain string order on headChar, but the sign flips when the other headChar is "#". "B"
     * against "#" gives 31, negated to -31, so "B" sorts first. headChar must be non-null.
     */
    @Override
    public int compareTo(RelevanceUnitBean another) {
        if (another.headChar.equals("#"))
            return  -this.headChar.compareTo(another.headChar);
        else
            return  this.headChar.compareTo(another.headChar);
    }
}
