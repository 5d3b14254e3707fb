package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class WordIterator {
    public char[] chars;
    public void load(ImageProvider a, ImageLoader b, int c, int d) {}
    public boolean isBoundary(int a) { return false; }
}
