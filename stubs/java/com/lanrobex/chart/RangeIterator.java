package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RangeIterator<T> {
    public boolean hasNext() { return false; }
    public StyleRun next() { return null; }
}
