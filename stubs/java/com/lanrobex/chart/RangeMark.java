package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A named mark (a bookmark).
public class RangeMark {
    public final String name;

    public RangeMark(String name) {
        this.name = name;
    }
}
