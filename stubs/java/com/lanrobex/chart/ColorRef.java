package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A numbered reference (a chart colour style, an axis id, a series index): its value.
public class ColorRef {
    public int value;
    public ColorRef(int value) { this.value = value; }
    public int value() { return value; }
    public int getScheme() { return value; }
    public int getValue() { return value; }
    public int getThemeIndex() { return value; }
}
