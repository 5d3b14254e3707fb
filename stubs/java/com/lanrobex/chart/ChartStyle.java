package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The graphics a chart element draws with: one TextMetrics for all its text, whichever name asks;
// line widths (EMU) in pixels by UnitConverter.
public class ChartStyle {
    private final TextMetrics metrics = new TextMetrics();
    public TextMetrics textMetrics() { return metrics; }
    public TextMetrics getTextMeasurer() { return metrics; }
    public Object resolveFont(Object objectValue) { return objectValue; }
    public float toDeviceWidth(float value) { return UnitConverter.toPixels((long) value); }
    public TextMetrics getMetrics() { return metrics; }
    public TextMetrics getFontMetrics() { return metrics; }
    public float getDimension(int value) { return UnitConverter.toPixels(value); }
}
