package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartGroup {
    public ChartGroupTitle title;
    public StyleRegistry registry;
    public Object layout;
    public Object fallback;
    public AxisSide getAxisSide() { return null; }
    public AxisSide getPosition() { return null; }
    public AxisRef getEntry(int value) { return null; }
    public ChartDataModel getModel(int value) { return null; }
    public AxisRef getEntryStyle(int value) { return null; }
}
