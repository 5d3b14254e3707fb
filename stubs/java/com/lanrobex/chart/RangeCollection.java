package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RangeCollection {
    public static class RangeHandle<T> {
        public int getStart() { return 0; }
        public int getEnd() { return 0; }
    }
}
