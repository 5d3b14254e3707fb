package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartSeriesBuilder {
    public ChartSeriesBuilder(ElementMeta elementMeta, String text) {}
    protected PieSeries newInstance(ParseContext parseContext, ElementMeta elementMeta, String text) { return null; }
    public PieSeries create(ParseContext parseContext) { return null; }
}
