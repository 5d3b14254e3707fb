package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Span {
    public int getStart() { return 0; }
    public int getEnd() { return 0; }
}
