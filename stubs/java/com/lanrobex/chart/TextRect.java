package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The text rectangle of a shape: left, top, right and bottom edges.
public class TextRect extends PathShape {
    public final int left, top, right, bottom;

    public TextRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
