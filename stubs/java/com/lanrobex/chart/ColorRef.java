package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ColorRef {
    public int value() { return 0; }
    public int getScheme() { return 0; }
    public int getValue() { return 0; }
    public int getThemeIndex() { return 0; }
}
