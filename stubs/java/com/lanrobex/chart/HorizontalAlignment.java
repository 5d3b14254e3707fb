package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum HorizontalAlignment {
    Left, Center, Right, Inside, Outside, Absolute;
    public String getValue() { return null; }
}
