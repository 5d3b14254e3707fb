package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeTransform {
    public Distance getWidth() { return null; }
    public Distance getHeight() { return null; }
}
