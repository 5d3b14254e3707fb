package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// An axis (the older names of ChartAxisSpec's members): its scale, label/tick interval, major and
// minor tick placement and where the other axis crosses it.
public class BarAxis {
    public AxisOrientation scale;
    public int barIndex;
    public ChartOptions.TickPlacement majorTick;
    public ChartOptions.TickPlacement minorTick;
    public double baseValue;
    public int getBarIndex() { return barIndex; }
    public ChartOptions.TickPlacement getMajorTick() { return majorTick; }
    public ChartOptions.TickPlacement getMinorTick() { return minorTick; }
    public double getBaseValue(SeriesCollection seriesCollection) { return baseValue; }
}
