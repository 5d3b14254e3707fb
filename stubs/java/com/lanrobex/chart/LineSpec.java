package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A line or fill specification: its scheme colour.
public class LineSpec {
    public SchemeColor color;
}
