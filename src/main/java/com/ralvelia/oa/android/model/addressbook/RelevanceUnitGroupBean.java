package com.ralvelia.oa.android.model.addressbook;

import java.util.List;

public class RelevanceUnitGroupBean implements Comparable<RelevanceUnitGroupBean>{
    public String letter;
    public List<RelevanceUnitBean> beans;
    /**
     * Plain string order on letter, but the sign flips when either letter is "#", so "#" sorts last.
     */
    @Override
    public int compareTo(RelevanceUnitGroupBean another) {
        if (another.letter.equals("#") || this.letter.equals("#"))
            return  -this.letter.compareTo(another.letter);
        else
            return  this.letter.compareTo(another.letter);
    }

}
