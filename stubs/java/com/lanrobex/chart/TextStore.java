package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextStore {
    public void copyTo(int a, int b, Transaction c, boolean d) {}
    public void delete(int a, int b) {}
    public void applyStyle(int a, int b, String c) {}
    public void applyProperties(int a, int b, PropertyList c) {}
    public void applyProperties(int a, int b, PropertyMap c) {}
    public RangeCollection.RangeHandle<RangeMark> findBookmark(String a) { return null; }
    public void removeMark(RangeCollection.RangeHandle<RangeMark> a) {}
    public RangeIterator<StyleRun> iterateStyles(int a) { return null; }
    public RangeCollection.RangeHandle<StyleRun> addRange(StyleRun a, int b) { return null; }
    public void removeRange(RangeCollection.RangeHandle<StyleRun> a) {}
}
