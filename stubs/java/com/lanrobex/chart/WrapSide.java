package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum WrapSide {
    Both, Left, Right, Largest;
    public String getValue() { return null; }
}
