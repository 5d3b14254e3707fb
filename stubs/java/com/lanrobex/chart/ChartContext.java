package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartContext {
    public Document document;
    public Theme getColorScheme() { return null; }
    public Theme getTheme() { return null; }
    public DrawingContext getDefaultDrawingContext() { return null; }
    public Theme getColorResolver() { return null; }
}
