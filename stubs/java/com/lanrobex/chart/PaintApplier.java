package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PaintApplier {
    public void apply(android.graphics.Paint paint, StyleFill styleFill, Theme theme, DrawingContext drawingContext, float value1, float value2, Document document, ChartStyle chartStyle) {}
    public void apply(android.graphics.Paint paint, LineSpec lineSpec, DrawingContext drawingContext, float value1, float value2, Document document, ChartStyle chartStyle) {}
}
