package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartElementBuilder {
    public ChartElementBuilder(ElementMeta a, String b) {}
    protected AxisChartElement newInstance(ParseContext a, ElementMeta b, String c) { return null; }
    public AxisChartElement build(ParseContext a) { return null; }
}
