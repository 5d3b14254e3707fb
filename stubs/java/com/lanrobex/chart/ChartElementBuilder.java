package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Keeps the element's meta and type; build() makes the element through newInstance.
public class ChartElementBuilder {
    private final ElementMeta elementMeta;
    private final String text;
    public ChartElementBuilder(ElementMeta elementMeta, String text) {
        this.elementMeta = elementMeta;
        this.text = text;
    }
    protected AxisChartElement newInstance(ParseContext parseContext, ElementMeta elementMeta, String text) { return null; }
    public AxisChartElement build(ParseContext parseContext) { return newInstance(parseContext, elementMeta, text); }
}
