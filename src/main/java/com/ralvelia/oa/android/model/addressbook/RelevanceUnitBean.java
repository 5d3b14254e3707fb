/*
 * Serializable related-unit record that Gson fills with the unit's id, index character, name and
 * contact fields. Units sort by headChar so that they can be listed under index letters with the
 * "#" group last.
 */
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
     * Plain string order on headChar, except that "#" sorts after every other headChar, so
     * "B" sorts before "#". headChar must be non-null.
     */
    @Override
    public int compareTo(RelevanceUnitBean another) {
        // When both headChars are "#", the result is 0, so those units tie; any other headChar
        // compared with "#" gives -1.
        if (another.headChar.equals("#"))
            return  this.headChar.equals("#") ? 0 : -1;
        else if (this.headChar.equals("#"))
            return  1;
        else
            return  this.headChar.compareTo(another.headChar);
    }
}
