package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// One series' entry: its index, line/fill specs and stroke.
public class SeriesEntry extends SeriesItem {
    public int seriesIndex;
    public int index;
    public LineSpec line;
    public LineSpec lineSpec;
    public StrokeSpec stroke;
    public StrokeSpec getStroke() { return stroke; }
}
