package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextSection {
    public DisplayMode getDisplayMode() { return null; }
    public TextLine getLine(int value) { return null; }
}
