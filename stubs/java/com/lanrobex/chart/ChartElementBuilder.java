package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartElementBuilder {
    public ChartElementBuilder(ElementMeta elementMeta, String text) {}
    protected AxisChartElement newInstance(ParseContext parseContext, ElementMeta elementMeta, String text) { return null; }
    public AxisChartElement build(ParseContext parseContext) { return null; }
}
