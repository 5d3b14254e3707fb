package com.ralvelia.oa.android.model.addressbook;

import java.util.List;

public class OfficeUserGroupBean implements Comparable<OfficeUserGroupBean>{
    public String letter;
    public List<OfficeUserBean> beans;
    /**
     * Same rule as OfficeUserBean, on letter. The sign flips when the other letter is "#".
     */
    @Override
    public int compareTo(OfficeUserGroupBean another) {
        if (another.letter.equals("#"))
            return  -this.letter.compareTo(another.letter);
        else
            return  this.letter.compareTo(another.letter);
    }

}
