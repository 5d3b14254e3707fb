package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawingOutline extends ShapeOutline {
    public DrawingOutline(DrawingPart drawingPart, Transaction transaction, ImageLoader imageLoader) {}
}
