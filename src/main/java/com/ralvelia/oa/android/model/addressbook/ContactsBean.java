/*
 * Serializable address book contact that Gson fills from JSON, holding a name, an index letter, a
 * unit flag and several lists of InfoItem entries. getAllInfoItems flattens those lists into one
 * ordered list and adds placeholder entries where data is missing. The list getters create an
 * empty list on first call and store it, so callers can add to the result. Sorting uses only the
 * first character of the name, and equality and hashing use only id.
 */
package com.ralvelia.oa.android.model.addressbook;

import com.ralvelia.oa.android.model.InfoItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsBean implements Serializable, Comparable<ContactsBean> {

    @SerializedName("id")
    public String id;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("letter")
    public String letter;

    @SerializedName("name")
    public String name;
    @SerializedName("isUnit")
    public boolean isUnit;

    @SerializedName("legals")
    public List<InfoItem> legals;
    @SerializedName("phones")
    public List<InfoItem> phones;
    @SerializedName("address")
    public List<InfoItem> address;
    @SerializedName("emails")
    public List<InfoItem> emails;
    @SerializedName("notes")
    public List<InfoItem> notes;
    @SerializedName("linknames")
    public List<InfoItem> linknames;

    private String groupName;


    /**
     * Builds a fresh list in a fixed order: legals, phones, emails, addresses, then notes;
     * linknames are never included. A missing or empty section gets one new placeholder InfoItem
     * with value "无" instead, except notes, which add nothing. The placeholders are not stored
     * back into the fields.
     */
    public List<InfoItem> getAllInfoItems() {
        List<InfoItem> infoItems = new ArrayList<>();
        if (legals != null && legals.size() > 0) {
            infoItems.addAll(legals);
        } else if (isUnit) {
            InfoItem item = new InfoItem();
            item.setItemName("董事长");
            item.setItemValue("无");
            infoItems.add(item);
        }
        // Each phone item is tagged with type "1" in place, so the stored items stay changed after
        // this call.
        if (phones != null && phones.size() > 0) {
            for (int i = 0; i < phones.size(); i++) {
                phones.get(i).setItemType("1");
            }
            infoItems.addAll(phones);
        } else {
            InfoItem item = new InfoItem();
            item.setItemName("手机");
            item.setItemValue("无");
            infoItems.add(item);
        }

        if (emails != null && emails.size() > 0) {
            infoItems.addAll(emails);
        } else {
            InfoItem item = new InfoItem();
            item.setItemName("电子邮箱");
            item.setItemValue("无");
            infoItems.add(item);
        }


        if (address != null && address.size() > 0) {
            infoItems.addAll(address);
        } else {
            InfoItem item = new InfoItem();
            item.setItemName("地址");
            item.setItemValue("无");
            infoItems.add(item);
        }

        if (notes != null && notes.size() > 0) {
            infoItems.addAll(notes);
        }
        return infoItems;
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUnit() {
        return isUnit;
    }

    public void setUnit(boolean unit) {
        isUnit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The lazy getters replace a null field with an empty list and keep it; code that reads the
     * public field directly still sees null until a getter has run.
     */
    public List<InfoItem> getLegals() {
        if (legals == null)
            legals = new ArrayList<>();
        return legals;
    }

    public void setLegals(List<InfoItem> legals) {
        this.legals = legals;
    }

    public List<InfoItem> getPhones() {
        if (phones == null)
            phones = new ArrayList<>();
        return phones;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPhones(List<InfoItem> phones) {
        this.phones = phones;
    }

    public List<InfoItem> getAddress() {
        if (address == null)
            address = new ArrayList<>();
        return address;
    }

    public void setAddress(List<InfoItem> address) {
        this.address = address;
    }

    public List<InfoItem> getNotes() {
        if (notes == null)
            notes = new ArrayList<>();
        return notes;
    }

    public void setNotes(List<InfoItem> notes) {
        this.notes = notes;
    }

    public List<InfoItem> getEmails() {
        if (emails == null) {
            emails = new ArrayList<>();
        }
        return emails;
    }

    public void setEmails(List<InfoItem> emails) {
        this.emails = emails;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Orders by the first character of each name, ignoring case, with later characters ignored.
     * For "bob" against "Alice", "a" is less than "b", so first < 0 and this returns 1, placing
     * bob after Alice. A null or empty name on either side gives 0.
     */
    @Override
    public int compareTo(ContactsBean another) {
        if (another.getName() != null && another.getName().length() != 0 && getName() != null && getName().length() != 0) {
            int first = another.getName().substring(0, 1).compareToIgnoreCase(getName().substring(0, 1));
            if (first > 0)
                return -1;
            else if (first < 0)
                return 1;
        }
        return 0;
    }

    /**
     * Two contacts are equal when their ids match, regardless of any other field, which agrees
     * with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        ContactsBean target = (ContactsBean) o;
        return id.equals(target.id);
    }

    /**
     * A null id hashes to 0, so contacts without ids share one bucket.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public List<InfoItem> getLinknames() {
        if (linknames == null)
            linknames = new ArrayList<>();
        return linknames;
    }

    public void setLinknames(List<InfoItem> linknames) {
        this.linknames = linknames;
    }
}
