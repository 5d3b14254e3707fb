package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface AxisRefView {
    float getSize();
    Object getFontRef();
    Object getBold();
    Object getItalic();
    Object getUnderline();
    Object getStrike();
    Object resolveColor(DrawingContext drawingContext);
    Object getAlignment();
    Object resolveFace(DrawingContext drawingContext);
}
