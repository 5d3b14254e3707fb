package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// An axis' scale orientation: its direction.
public class AxisOrientation {
    public ChartOptions.ScaleDirection direction;
    public AxisOrientation(ChartOptions.ScaleDirection direction) { this.direction = direction; }
    public ChartOptions.ScaleDirection getDirection() { return direction; }
}
