package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapePart extends DrawingPart {
    public ShapePart(DrawingShape shape) {
        this.shape = shape;
    }
}
