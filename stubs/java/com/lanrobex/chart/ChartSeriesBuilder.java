package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartSeriesBuilder {
    public ChartSeriesBuilder(ElementMeta a, String b) {}
    protected PieSeries newInstance(ParseContext a, ElementMeta b, String c) { return null; }
    public PieSeries create(ParseContext a) { return null; }
}
