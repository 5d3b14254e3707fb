package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A path command that keeps its point.
public class LineTo implements PathCommand {
    public final double x, y;

    public LineTo(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
