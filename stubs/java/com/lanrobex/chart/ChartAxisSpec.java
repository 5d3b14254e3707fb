package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// An axis: its id, orientation, text style, axis line, major and minor grids; the tick
// placements, offset and group count are BarAxis' ticks, crossing and interval.
public class ChartAxisSpec extends BarAxis {
    public int axisId;
    public AxisOrientation orientation;
    public SpecialValue majorValue = SpecialValue.UNSET;
    public SpecialValue minorValue = SpecialValue.UNSET;
    public AxisRef styleRef;
    public StrokeSpec axisLine;
    public boolean majorGrid;
    public StrokeSpec majorStroke;
    public boolean minorGrid;
    public StrokeSpec minorStroke;
    public int getAxisId() { return axisId; }
    public int getGroupCount() { return getBarIndex(); }
    public ChartOptions.TickPlacement getXTickPlacement() { return getMajorTick(); }
    public ChartOptions.TickPlacement getYTickPlacement() { return getMinorTick(); }
    public double getOffset(SeriesCollection seriesCollection) { return getBaseValue(seriesCollection); }
    public StrokeSpec getAxisLine() { return axisLine; }
    public boolean hasMajorGrid() { return majorGrid; }
    public StrokeSpec getMajorStroke() { return majorStroke; }
    public boolean hasMinorGrid() { return minorGrid; }
    public StrokeSpec getMinorStroke() { return minorStroke; }
}
