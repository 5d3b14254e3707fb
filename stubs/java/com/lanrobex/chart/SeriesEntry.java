package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class SeriesEntry extends SeriesItem {
    public int seriesIndex;
    public int index;
    public LineSpec line;
    public LineSpec lineSpec;
    public StrokeSpec getStroke() { return null; }
}
