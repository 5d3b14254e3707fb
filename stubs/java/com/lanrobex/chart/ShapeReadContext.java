package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeReadContext {
    public void setShapeId(int value) {}
    public TempFileProvider getTempFileProvider() { return null; }
}
