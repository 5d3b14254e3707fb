/*
 * Serializable contact label that Gson fills with a name, a groupId and the member contacts. It
 * also keeps three per-instance maps and lists for checked children, child visibility and
 * selection by position. These start empty, and the getters return the stored collections, so
 * changes made through a getter persist on this object. Labels sort by name.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人标签
 */
public class GroupContactsBean implements Serializable, Comparable<GroupContactsBean> {


    @SerializedName("name")
    public String name;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("members")
    public List<ContactsBean> members;

    /**
     * Starts as an empty map per instance; setCheckedChildHaspMap replaces it with the caller's
     * map rather than copying it.
     */
    private HashMap<String, String> checkedChildHaspMap = new HashMap<String, String>();

    private ArrayList<Boolean> visibleChildList = new ArrayList<Boolean>();

    private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

    public HashMap<String, String> getCheckedChildHaspMap() {
        return checkedChildHaspMap;
    }

    public void setCheckedChildHaspMap(HashMap<String, String> checkedChildHaspMap) {
        this.checkedChildHaspMap = checkedChildHaspMap;
    }

    public ArrayList<Boolean> getVisibleChildList() {
        return visibleChildList;
    }

    public void setVisibleChildList(ArrayList<Boolean> visibleChildList) {
        this.visibleChildList = visibleChildList;
    }

    public HashMap<Integer, Boolean> getIsSeclected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Uses case-sensitive String order on name, so "Zeta" sorts before "alpha"; name must be
     * non-null on both sides.
     */
    @Override
    public int compareTo(GroupContactsBean another) {
        return this.name.compareTo(another.name);
    }
}
