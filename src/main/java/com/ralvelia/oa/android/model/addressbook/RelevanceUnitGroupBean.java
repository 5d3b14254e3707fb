package com.ralvelia.oa.android.model.addressbook;

import java.util.List;

public class RelevanceUnitGroupBean implements Comparable<RelevanceUnitGroupBean>{
    public String letter;
    public List<RelevanceUnitBean> beans;
    /**
     * Same rule as RelevanceUnitBean, on letter. The sign flips when the other letter is "#".
     */
    @Override
    public int compareTo(RelevanceUnitGroupBean another) {
        if (another.letter.equals("#"))
            return  -this.letter.compareTo(another.letter);
        else
            return  this.letter.compareTo(another.letter);
    }

}
