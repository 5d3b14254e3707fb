package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChildFactory {
    public static ChartElement<?> create(ChartContext chartContext, SlideElement slideElement, GroupChild groupChild, GroupRenderer groupRenderer) { return null; }
}
