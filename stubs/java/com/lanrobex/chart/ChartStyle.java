package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The graphics a chart element draws with: one TextMetrics for all its text, whichever name asks.
public class ChartStyle {
    private final TextMetrics metrics = new TextMetrics();
    public TextMetrics textMetrics() { return metrics; }
    public TextMetrics getTextMeasurer() { return metrics; }
    public Object resolveFont(Object objectValue) { return objectValue; }
    public float toDeviceWidth(float value) { return 0; }
    public TextMetrics getMetrics() { return metrics; }
    public TextMetrics getFontMetrics() { return metrics; }
    public float getDimension(int value) { return 0; }
}
