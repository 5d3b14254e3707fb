package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class SpanTable<T> {
    public SpanTable.BookmarkCell<T> find(String text) { return null; }
    public static class BookmarkCell<T> {
        public int getStart() { return 0; }
        public int getEnd() { return 0; }
    }
}
