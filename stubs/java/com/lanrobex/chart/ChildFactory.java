package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChildFactory {
    public static ChartElement<?> create(ChartContext a, SlideElement b, GroupChild c, GroupRenderer d) { return null; }
}
