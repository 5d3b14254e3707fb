package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A document's text with its bookmarks, style runs (later runs over earlier ones), the style ranges
// being edited and the properties applied to ranges; nothing is shifted by edits.
public class TextStore {
    public final StringBuilder text;
    public final List<RangeCollection.RangeHandle<RangeMark>> marks = new ArrayList<RangeCollection.RangeHandle<RangeMark>>();
    public final List<StyleRun> styles = new ArrayList<StyleRun>();
    public final List<RangeCollection.RangeHandle<StyleRun>> ranges = new ArrayList<RangeCollection.RangeHandle<StyleRun>>();
    public final List<RangeCollection.RangeHandle<PropertyMap>> properties = new ArrayList<RangeCollection.RangeHandle<PropertyMap>>();

    public TextStore(CharSequence text) {
        this.text = new StringBuilder(text);
    }

    public void delete(int start, int length) {
        text.delete(start, start + length);
    }

    public void copyTo(int start, int end, Transaction transaction, boolean cut) {}

    public void applyStyle(int start, int length, String style) {
        styles.add(new StyleRun(start, start + length, style));
    }

    public void applyProperties(int start, int length, PropertyList props) {
        applyProperties(start, length, (PropertyMap) props);
    }

    public void applyProperties(int start, int length, PropertyMap props) {
        properties.add(new RangeCollection.RangeHandle<PropertyMap>(start, start + length, props));
    }

    public RangeCollection.RangeHandle<RangeMark> findBookmark(String name) {
        for (RangeCollection.RangeHandle<RangeMark> mark : marks) {
            if (mark.value.name.equals(name)) {
                return mark;
            }
        }
        return null;
    }

    public void removeMark(RangeCollection.RangeHandle<RangeMark> mark) {
        marks.remove(mark);
    }

    // The runs that end after offset, in order.
    public RangeIterator<StyleRun> iterateStyles(int offset) {
        List<StyleRun> runs = new ArrayList<StyleRun>();
        for (StyleRun run : styles) {
            if (run.end > offset) {
                runs.add(run);
            }
        }
        return new RangeIterator<StyleRun>(runs.iterator());
    }

    public RangeCollection.RangeHandle<StyleRun> addRange(StyleRun run, int offset) {
        RangeCollection.RangeHandle<StyleRun> range = new RangeCollection.RangeHandle<StyleRun>(run.start, run.end, run);
        ranges.add(range);
        return range;
    }

    public void removeRange(RangeCollection.RangeHandle<StyleRun> range) {
        ranges.remove(range);
    }
}
