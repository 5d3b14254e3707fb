package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RangeCollection {
    // A range [start, end) of the text and the value it carries.
    public static class RangeHandle<T> {
        public final int start, end;
        public final T value;

        public RangeHandle(int start, int end, T value) {
            this.start = start;
            this.end = end;
            this.value = value;
        }

        public int getStart() { return start; }
        public int getEnd() { return end; }
    }
}
