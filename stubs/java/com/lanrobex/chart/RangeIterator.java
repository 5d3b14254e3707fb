package com.lanrobex.chart;

import java.util.Iterator;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RangeIterator<T> {
    private final Iterator<T> items;

    public RangeIterator(Iterator<T> items) {
        this.items = items;
    }

    public boolean hasNext() { return items.hasNext(); }
    public T next() { return items.next(); }
}
