package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartAxisSpec {
    public AxisOrientation orientation;
    public int getAxisId() { return 0; }
    public int getGroupCount() { return 0; }
    public ChartOptions.TickPlacement getXTickPlacement() { return null; }
    public ChartOptions.TickPlacement getYTickPlacement() { return null; }
    public double getOffset(SeriesCollection seriesCollection) { return 0; }
}
