package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A document's text; styles, bookmarks and properties belong to the engine.
public class TextStore {
    public final StringBuilder text;

    public TextStore(CharSequence text) {
        this.text = new StringBuilder(text);
    }

    public void delete(int start, int length) {
        text.delete(start, start + length);
    }

    public void copyTo(int start, int end, Transaction transaction, boolean cut) {}
    public void applyStyle(int start, int length, String style) {}
    public void applyProperties(int start, int length, PropertyList props) {}
    public void applyProperties(int start, int length, PropertyMap props) {}
    public RangeCollection.RangeHandle<RangeMark> findBookmark(String name) { return null; }
    public void removeMark(RangeCollection.RangeHandle<RangeMark> mark) {}
    public RangeIterator<StyleRun> iterateStyles(int style) { return null; }
    public RangeCollection.RangeHandle<StyleRun> addRange(StyleRun run, int style) { return null; }
    public void removeRange(RangeCollection.RangeHandle<StyleRun> range) {}
}
