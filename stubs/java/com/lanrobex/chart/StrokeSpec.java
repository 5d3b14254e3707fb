package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A stroke: its fill, widths (and width key), miter limit, dash, cap and join.
public class StrokeSpec {
    public LineSpec fill;
    public int miterLimit;
    public int width;
    public int widthKey;
    public LineDash dash;
    public LineStyles.LineCap cap;
    public LineStyles.LineJoin join;
    public LineSpec getFill() { return fill; }
    public int getMiterLimit() { return miterLimit; }
    public int getWidth() { return width; }
    public int getWidthKey() { return widthKey; }
    public LineDash getDash() { return dash; }
    public LineStyles.LineCap getCap() { return cap; }
    public LineStyles.LineJoin getJoin() { return join; }
}
