package com.ralvelia.oa.android.model.addressbook;

import java.util.List;

public class OfficeUserGroupBean implements Comparable<OfficeUserGroupBean>{
    public String letter;
    public List<OfficeUserBean> beans;
    /**
     * Plain string order on letter, but the sign flips when either letter is "#", so "#" sorts last.
     */
    @Override
    public int compareTo(OfficeUserGroupBean another) {
        if (another.letter.equals("#") || this.letter.equals("#"))
            return  -this.letter.compareTo(another.letter);
        else
            return  this.letter.compareTo(another.letter);
    }

}
