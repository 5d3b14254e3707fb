package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawingCache extends DrawingContext {
    public DrawingCache(DrawingContext.Provider provider) {}
}
