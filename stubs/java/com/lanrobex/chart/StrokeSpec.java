package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StrokeSpec {
    public LineSpec getFill() { return null; }
    public int getMiterLimit() { return 0; }
    public int getWidth() { return 0; }
    public LineDash getDash() { return null; }
    public LineStyles.LineCap getCap() { return null; }
    public LineStyles.LineJoin getJoin() { return null; }
}
