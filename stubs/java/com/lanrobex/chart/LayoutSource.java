package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class LayoutSource {
    public DrawingContext getContext() { return null; }
    public StyleRef getStyle() { return null; }
    public ShapeFormat getLineFormat() { return null; }
    public ShapeFormat getShadowFormat() { return null; }
    public ShapeFormat getFillFormat() { return null; }
}
