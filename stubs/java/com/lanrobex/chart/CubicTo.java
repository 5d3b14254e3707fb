package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A path command that keeps its two control points and its end point.
public class CubicTo implements PathCommand {
    public final double x1, y1, x2, y2, x, y;

    public CubicTo(double x1, double y1, double x2, double y2, double x, double y) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x = x;
        this.y = y;
    }
}
