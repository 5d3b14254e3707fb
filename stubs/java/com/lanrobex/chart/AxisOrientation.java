package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisOrientation {
    public ChartOptions.ScaleDirection getDirection() { return null; }
}
