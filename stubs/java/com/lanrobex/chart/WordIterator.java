package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class WordIterator {
    public char[] chars;
    public void load(ImageProvider imageProvider, ImageLoader imageLoader, int value1, int value2) {}
    public boolean isBoundary(int value) { return false; }
}
