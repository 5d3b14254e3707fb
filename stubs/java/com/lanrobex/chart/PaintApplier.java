package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PaintApplier {
    public void apply(android.graphics.Paint a, StyleFill b, Theme c, DrawingContext d, float e, float f, Document g, ChartStyle h) {}
    public void apply(android.graphics.Paint a, LineSpec b, DrawingContext c, float d, float e, Document f, ChartStyle g) {}
}
