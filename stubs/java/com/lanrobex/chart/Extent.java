package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A width and height in one unit (a Distance unit code).
public class Extent {
    public long width;
    public long height;
    public int unit;

    public Distance getWidth() {
        return Distance.of(unit, width);
    }

    public Distance getHeight() {
        return Distance.of(unit, height);
    }
}
