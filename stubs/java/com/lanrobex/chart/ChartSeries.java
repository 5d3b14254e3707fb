package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartSeries {
    public ChartSeries(ParseContext parseContext, ElementMeta elementMeta, String text) {}
}
