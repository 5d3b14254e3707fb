package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartStyle {
    public TextMetrics textMetrics() { return null; }
    public TextMetrics getTextMeasurer() { return null; }
    public Object resolveFont(Object objectValue) { return null; }
    public float toDeviceWidth(float value) { return 0; }
    public TextMetrics getMetrics() { return null; }
    public TextMetrics getFontMetrics() { return null; }
}
