package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class LineStyles {
    public enum LineCap {
        Flat, Round, Square;
    }
    public enum LineJoin {
        Bevel, Miter, Round;
    }
}
