package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum VerticalAlignment {
    Top, Center, Bottom, Inside, Outside, Absolute;
    public String getValue() { return null; }
}
